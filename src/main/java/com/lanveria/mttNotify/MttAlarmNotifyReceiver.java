/*
 * Turns the alarm broadcast set in LuaCommutication.setMttAlarmNotify into a status-bar
 * notification. Missing extras fall back to the app name or the name extra. Tapping the
 * notification opens the app's launch activity with the extra mttNotify set to 1. mtype serves
 * both as the PendingIntent request code and as the notification id, so a later alarm of the same
 * type replaces the shown notification.
 */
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
        String name = intent.getStringExtra("name");
        if (name == null) {
            name = "";
        }
        String title = intent.getStringExtra("title");
        if (title == null) {
            title = l0_2.v("app_name");
        }
        String contentText = intent.getStringExtra("contentText");
        if (contentText == null) {
            // Falls back to name, which is itself "" when that extra is missing.
            contentText = name;
        }
        int mtype = intent.getIntExtra("mtype", 0);
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntentForPackage.putExtra("mttNotify", 1);
        PendingIntent contentIntent = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(context, mtype, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivity(context, mtype, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"default");
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        builder.setSmallIcon(R.drawable.whirte_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(contentIntent);
        Notification built = builder.build();
        built.defaults = Notification.DEFAULT_SOUND;
        // OR-ing keeps the flags the builder already set, and adds auto-cancel so a tap dismisses
        // the notification.
        built.flags = Notification.FLAG_AUTO_CANCEL | built.flags | Notification.FLAG_SHOW_LIGHTS;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // Channels exist only from API 26 on. Creating an existing channel id again does not reset
        // the user's settings for it.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(i_2.c());
        }
        notificationManager.notify(mtype, built);
    }
}
