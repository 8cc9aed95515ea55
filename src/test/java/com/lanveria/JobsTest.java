/*
 * Robolectric tests that play Lua against the Java side. lua() makes one call with a fresh
 * callback id, drains the main looper and returns what the bridge recorded for that id, which is
 * null while the answer is still pending. Start.answer then finishes executor work and answers
 * permission, picker and camera requests with a 40x20 image. Each test builds its own
 * BaseActivity, which re-registers itself in l1.b_2.
 */
package com.lanveria;

import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.calls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanveria.activity.BaseActivity;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.mttNotify.MttAlarmNotifyReceiver;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;

import upload.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private static final String TEXT = "Castle is ready!";
    /**
     * Static so that ids keep rising across tests; the bridge's calls map is never cleared, so a
     * fresh id cannot pick up an older answer.
     */
    private static int callback;
    private BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
    /**
     * Shadow of the alarm service, used to inspect, fire and consume scheduled alarms.
     */
    private ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

    private String lua(String method, String json) throws Exception {
        LuaCallManager.callJava(method, ++callback, json);
        // Runs only main-thread work; jobs on the g6.c_2 executor finish only inside Start.answer.
        shadowOf(Looper.getMainLooper()).idle();
        return calls.get(callback);
    }

    private String saved() throws Exception {
        // Decodes the JPEG whose "path" the last callback received; from a 40x20 source, "20x20"
        // means cropped and "40x20" means uncropped.
        Bitmap image = BitmapFactory.decodeStream(new FileInputStream(new JSONObject(calls.get(callback)).getString("path")));
        return image.getWidth() + "x" + image.getHeight();
    }

    @Test
    public void onEngineLoadedSendsTheAppInfo() throws Exception {
        assertEquals("{\"SCREEN_ORIENTATION\":-1,\"VERSION_CODE\":72,\"VERSION_NAME\":\"7.2.1\",\"PHP_VERSION_NAME\":\"9.2.1\","
                + "\"LOGIN_METHOD\":1,\"DEBUG_MODE\":0,\"CHANNEL_NO\":\"1001\",\"CHANNEL_KEY\":\"1001_googleplay\","
                + "\"ASSET_DELIVERY_NAMES\":\"base\"}", lua("onEngineLoaded", ""));
        // onEngineLoaded also sets the static flag checked here.
        assertTrue(Cocos2dxActivity.isEngineLoaded);
    }

    @Test
    public void setAndCancelMttAlarmNotifyKeepOneAlarmPerType() throws Exception {
        lua("setMttAlarmNotify", "{\"time\":3600,\"name\":\"Castle\",\"mtype\":2}");
        // time is in seconds, so 3600 s lands 3,600,000 ms ahead, with 5 s of slack for elapsed
        // test time.
        assertEquals(System.currentTimeMillis() + 3_600_000, alarms.peekNextScheduledAlarm().triggerAtTime, 5000);
        assertEquals("Bundle[{contentText=" + TEXT + ", name=Castle, mtype=2, title=Lanveria}]",
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getExtras().toString());
        // Same mtype again: the earliest alarm is now 30 days ahead, which proves the one-hour
        // alarm was replaced rather than joined.
        lua("setMttAlarmNotify", "{\"time\":2592000,\"mtype\":2}");
        assertEquals(System.currentTimeMillis() + 2_592_000_000L, alarms.peekNextScheduledAlarm().triggerAtTime, 5000);
        lua("setMttAlarmNotify", "{\"mtype\":3}");
        // One alarm per type: types 2 and 3.
        assertEquals(2, alarms.getScheduledAlarms().size());
        lua("cancelMttAlarmNotify", "{\"mtype\":2}");
        // With FLAG_NO_CREATE the lookup finds nothing once the type-2 intent is cancelled, using
        // request code 2, which equals mtype.
        assertNull(PendingIntent.getBroadcast(activity, 2, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent(), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE));
        // getNextScheduledAlarm removes what it returns, and only type 3 was left, so the queue is
        // then empty.
        assertEquals(3, shadowOf(alarms.getNextScheduledAlarm().operation).getRequestCode());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void firedAlarmPostsNotificationWhoseTapTellsLua() throws Exception {
        lua("setMttAlarmNotify", "{\"name\":\"Castle\",\"mtype\":2}");
        // Drops the registered activity, as when the app is not running, so the alarm path must
        // work without one.
        l1.b_2.A().r = null;
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager posted = shadowOf(activity.getSystemService(NotificationManager.class));
        // The notification id equals mtype.
        Notification notification = posted.getNotification(2);
        // FLAG_AUTO_CANCEL is 16, so "16" means a tap removes the notification.
        assertEquals("default 16 Lanveria " + TEXT, notification.getChannelId() + " " + (notification.flags & Notification.FLAG_AUTO_CANCEL) + " "
                + notification.extras.get("android.title") + " " + notification.extras.get("android.text"));
        // Relaunching with the notification's content intent carries the mttNotify extra into
        // k2.k_2.j.
        activity = Robolectric.buildActivity(BaseActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        // The flag reads 1 once and then 0, because reading resets it.
        assertEquals("{\"result\":1}", lua("getMttNotifyData", ""));
        assertEquals("{\"result\":0}", lua("getMttNotifyData", ""));
        // An intent without extras still posts, under id 0, with the default title.
        new MttAlarmNotifyReceiver().onReceive(activity, new Intent());
        assertEquals("Lanveria", posted.getNotification(0).extras.get("android.title"));
    }

    @Test
    public void notificationPermissionIsAskedAndReported() throws Exception {
        // Robolectric starts with permissions denied.
        assertEquals("{\"isPermit\":false}", lua("getNotifyPermission", ""));
        // null because the answer waits for the user.
        assertNull(lua("requestNotifyPermissions", ""));
        // Denying delivers false to the waiting callback.
        Start.answer(activity, false);
        assertEquals("{\"isPermit\":false}", calls.get(callback));
        lua("checkPhonePermissionAndInit", "");
        // Granting what the init asks for leaves notifications permitted, as the next calls show.
        Start.answer(activity, true);
        assertEquals("{\"isPermit\":true}", lua("getNotifyPermission", ""));
        // Permission already held: Lua is answered at once, and no new request activity is
        // started.
        assertEquals("{\"isPermit\":true}", lua("requestNotifyPermissions", ""));
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void pickPhotoSavesTheImageCroppedOrNot() throws Exception {
        lua("pickPhoto", "{\"needCrop\":true}");
        // The picker intent asks for any image type.
        assertEquals("image/*", shadowOf(activity).peekNextStartedActivityForResult().intent.getType());
        Start.answer(activity, true);
        assertEquals("20x20", saved());
        lua("pickPhoto", "{\"needCrop\":false}");
        Start.answer(activity, true);
        assertEquals("40x20", saved());
        lua("pickPhoto", "");
        // A cancelled result, code 0, sends Lua an empty string.
        shadowOf(activity).callOnActivityResult(t1.c_2.f, 0, null);
        assertEquals("", calls.get(callback));
    }

    @Test
    public void takePhotoStartsTheCameraOnlyOnceGranted() throws Exception {
        // The first request only asks for CAMERA; after a denial the camera is never started and
        // Lua gets no answer.
        lua("takePhoto", "{}");
        Start.answer(activity, false);
        assertNull(calls.get(callback));
        lua("takePhoto", "{}");
        // After a grant, answer's loop also answers the camera it started; "{}" keeps cropping on,
        // so the result is 20x20.
        Start.answer(activity, true);
        assertEquals("20x20", saved());
    }

    @Test
    public void upLoadImageSendsTheFileToTheServer() throws Exception {
        // Port 0 lets the server pick a free port, and each upload is saved in folder.
        File folder = Files.createTempDirectory("uploads").toFile();
        JSONObject json = new JSONObject().put("url", "http://127.0.0.1:" + UploadServer.start(0, folder).getAddress().getPort());
        // pom.xml is read relative to the working directory, so the test expects to run from the
        // project root.
        lua("upLoadImage", json.put("path", "pom.xml").toString());
        Start.answer(activity, true);
        // The server answers with the saved file's name, which locates the copy to compare byte
        // for byte.
        File kept = new File(folder, new JSONObject(calls.get(callback)).getString("file"));
        assertArrayEquals(Files.readAllBytes(Paths.get("pom.xml")), Files.readAllBytes(kept.toPath()));
        // An unreadable path fails before connecting and yields an empty answer.
        lua("upLoadImage", json.put("path", "missing.jpg").toString());
        Start.answer(activity, true);
        assertEquals("", calls.get(callback));
    }

    @Test
    public void saveGuidKeepsTheLastRealGuid() throws Exception {
        // Of these four values, the last two leave guest-5678 in place.
        for (String guid : new String[]{"guest-1234", "guest-5678", "", "00000000-0000-0000-0000-000000000000"}) {
            lua("saveGuid", guid);
        }
        // The guid is kept both in shared preferences and in the file that u1.a_2.a reads.
        assertEquals("guest-5678", activity.getSharedPreferences("BYGUIDPREF", 0).getString("key_guest_guid", null));
        assertEquals("guest-5678", u1.a_2.a());
    }

    @Test
    public void showWebviewShowsThePageUntilClosed() throws Exception {
        // null because Lua is answered only when the page closes.
        assertNull(lua("showWebview", "{\"url\":\"https://example.org/notice\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // setContentView puts the WebView as the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/notice", shadowOf(page).getLastLoadedUrl());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing answers the waiting callback with an empty string.
        assertEquals("", calls.get(callback));
    }
}
