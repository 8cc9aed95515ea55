/*
 * Looks up a string resource by name in the app's own package; a name with no such resource yields
 * id 0, and getString then throws Resources.NotFoundException.
 */
package c3;

import android.content.Context;

public class l0_2 {
    public static String v(String name) {
        Context context = l1.b_2.A().s();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
