package com.lanveria.mttNotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import c3.l0_2;

import com.lanveria.androidmarketfr.R;

import r5.i_2;

import androidx.core.app.NotificationCompat;

public class MttAlarmNotifyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each missing extra falls back: name to empty, title to app_name, content text to the
        // name.
        String stringExtra = intent.getStringExtra("name");
        if (stringExtra == null) {
            stringExtra = "";
        }
        String stringExtra2 = intent.getStringExtra("title");
        if (stringExtra2 == null) {
            stringExtra2 = l0_2.v("app_name");
        }
        String stringExtra3 = intent.getStringExtra("contentText");
        if (stringExtra3 == null) {
            stringExtra3 = stringExtra;
        }
        // mtype is both the PendingIntent request code and the notification id, so a new alert of
        // one type replaces the previous one.
        int intExtra = intent.getIntExtra("mtype", 0);
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Marks the launch as coming from this notification.
        launchIntentForPackage.putExtra("mttNotify", 1);
        PendingIntent activity = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(context, intExtra, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivity(context, intExtra, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"default");
        builder.setContentTitle(stringExtra2);
        builder.setContentText(stringExtra3);
        builder.setSmallIcon(R.drawable.whirte_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(activity);
        Notification built = builder.build();
        built.defaults = Notification.DEFAULT_SOUND;
        built.flags = Notification.FLAG_AUTO_CANCEL | built.flags | Notification.FLAG_SHOW_LIGHTS;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // On API 26+ the channel must exist before notify, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(i_2.c());
        }
        notificationManager.notify(intExtra, built);
    }
}
