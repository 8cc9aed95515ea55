/*
 * App facts read through the application context in l1.b_2. o gives the installed versionName, or
 * null if the package lookup fails. f splits the R.string.channel resource on underscores, so
 * "1001_googleplay" would give ["1001", "googleplay"]. q logs both.
 */
package k8;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lanveria.androidmarketfr.R;

public class l_2 {
    public static String o() {
        Context context = l1.b_2.A().s();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String[] f() {
        return l1.b_2.A().s().getString(R.string.channel).split("_");
    }

    public static void q() {
        // f()[0] always exists, because split returns at least one element even for an empty
        // string; a null version prints as "null".
        Log.i("l_2", "sent to Lua: version " + o() + ", channel " + f()[0]);
    }
}
