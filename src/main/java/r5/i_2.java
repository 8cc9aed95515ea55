package r5;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import c3.l0_2;

public class i_2 {
    public static NotificationChannel c() {
        return new NotificationChannel("default", l0_2.v("app_name"), NotificationManager.IMPORTANCE_DEFAULT);
    }
}
