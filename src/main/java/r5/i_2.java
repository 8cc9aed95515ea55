/*
 * Builds the notification channel with id and name "default" at default importance. The caller
 * must still register it with NotificationManager, and the class exists only from API 26.
 */
package r5;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public class i_2 {
    /** Needs no activity: an alarm may fire while the app is not running. */
    public static NotificationChannel c() {
        return new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
