/*
 * Boots BaseActivity, makes each requested call with callback ids 1, 2 and so on, and answers its
 * dialogs with a grant. It then fires every scheduled alarm at once and prints the alarm extras
 * and each posted notification. answer is shared with JobsTest, which calls it after each Lua call
 * that waits on background work or a dialog.
 */
package com.lanveria;

import static android.content.pm.PackageManager.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.lanveria.activity.BaseActivity;
import com.lanveria.entity.luaManager.LuaCallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;

/** Plays the engine: boots the app and makes the Lua calls of -Dcalls="method json;method json". */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        int callback = 0;
        // Calls are split on ";" and each call on its first space, so a JSON argument may hold
        // spaces but no ";". Without the property, only onEngineLoaded runs.
        for (String call : System.getProperty("calls", "onEngineLoaded").split(";")) {
            String[] part = call.trim().split(" ", 2);
            LuaCallManager.callJava(part[0], ++callback, part.length > 1 ? part[1] : "");
            answer(activity, true);
        }
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Fires each alarm now, whatever its trigger time.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            System.out.println("alarm at " + alarm.triggerAtTime + ", fired now: " + shadowOf(alarm.operation).getSavedIntent().getExtras());
            alarms.fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Notification posted : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + posted.extras);
        }
    }

    /** Ends background work and answers dialogs as the user would, a picker or camera with a 40x20 image. */
    static void answer(BaseActivity activity, boolean grant) throws Exception {
        // An empty task finishes only after all earlier tasks on the single-thread executor, so
        // get() waits for pending jobs. Idling then runs what those jobs posted to the main
        // thread.
        g6.c_2.w().e.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Loops until nothing is left, so a request started while answering another, such as the
        // camera after a CAMERA grant, is answered too.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            // Non-null only for permission requests; a picker or camera intent has no such extra.
            String[] asked = started.intent.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
            Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            // One reply fits every kind of request: a content URI for the picker, a Bitmap extra
            // for the camera and permission extras for requests.
            Intent data = new Intent().setData(Uri.parse("content://photos/1")).putExtra("data", image);
            if (asked != null && grant) {
                // Granting before the reply makes checkSelfPermission agree with the reported
                // result.
                shadowOf(activity.getApplication()).grantPermissions(asked);
            }
            // 0 means granted and -1 means denied.
            data.putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, asked).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant ? 0 : -1});
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            // Registers the PNG bytes of the same 40x20 image under the URI, so the picker path
            // decodes it through openInputStream.
            shadowOf(activity.getContentResolver()).registerInputStream(data.getData(), new ByteArrayInputStream(png.toByteArray()));
            // -1 is Activity.RESULT_OK. The activity's result dispatch turns a permission
            // request's reply into onRequestPermissionsResult, read from the permission extras.
            shadowOf(activity).receiveResult(started.intent, -1, data);
        }
    }
}
