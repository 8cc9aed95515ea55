/*
 * Singleton that asks for runtime permissions on the activity in l1.b_2 and acts on the answers
 * BaseActivity forwards. ask returns false when the permission is already held and otherwise
 * starts a request. So a and b either act at once or park their follow-up in a field until
 * onRequestPermissionsResult matches the request code. READ_PHONE_STATE's answer, whatever it is,
 * runs the init in e.
 */
package y1;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class c_2 {
    /** Request codes of READ_PHONE_STATE, CAMERA and POST_NOTIFICATIONS. */
    public static final int f = 101, CAMERA_CODE = 102, NOTIFY_CODE = 103;
    private static final c_2 INSTANCE = new c_2();

    /** The init to run once READ_PHONE_STATE is settled. */
    public Runnable e;
    /**
     * Parked by a; it runs only after a granted CAMERA answer and is never cleared.
     */
    private Runnable afterCamera;
    /**
     * Pending Lua answer for POST_NOTIFICATIONS, cleared after one answer.
     */
    private s0.d_2 notifyCallback;

    public static c_2 c() {
        return INSTANCE;
    }

    public void d() {
        // e stays set, so each call runs the init again.
        if (e != null) {
            e.run();
        }
    }

    /** Runs r once CAMERA is granted. */
    public void a(Runnable r) {
        // Stored before asking so a later grant can find it. If the permission is already held it
        // runs right away; after a denial it never runs.
        afterCamera = r;
        if (!ask("android.permission.CAMERA", CAMERA_CODE)) {
            r.run();
        }
    }

    /** Asks for POST_NOTIFICATIONS if needed; a callback waits for the user's answer. */
    public void b(s0.d_2 callback) {
        if (ask("android.permission.POST_NOTIFICATIONS", NOTIFY_CODE)) {
            // A null callback keeps the one already waiting, so a re-ask such as z1.b_2 tag 14
            // does not drop Lua's pending answer.
            notifyCallback = callback != null ? callback : notifyCallback;
        } else if (callback != null) {
            callback.a(true);
        }
    }

    private boolean ask(String permission, int code) {
        Activity activity = (Activity) l1.b_2.A().r;
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Only the first entry counts, since ask requests one permission at a time.
        boolean granted = grantResults.length > 0 && grantResults[0] == 0;
        if (requestCode == f) {
            // The init runs on grant and denial alike.
            d();
        } else if (requestCode == CAMERA_CODE && granted && afterCamera != null) {
            afterCamera.run();
        } else if (requestCode == NOTIFY_CODE && notifyCallback != null && grantResults.length > 0) {
            // Empty results cancel a request made while another one was showing.
            notifyCallback.a(granted);
            notifyCallback = null;
        }
    }
}
