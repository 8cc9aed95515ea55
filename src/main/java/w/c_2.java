/*
 * Runnable that starts the camera for Lua. It loads t1.c_2's shared crop flag and callback id,
 * then launches the image-capture activity with CAMERA_CODE. BaseActivity forwards that activity's
 * result to t1.c_2.onActivityResult, which answers the callback.
 */
package w;

import android.app.Activity;
import android.content.Intent;

import com.lanveria.luaCall.LuaCommutication;

import org.json.JSONException;
import org.json.JSONObject;

public final class c_2 implements Runnable {
    private final int callback;
    private final String json;

    public c_2(LuaCommutication luaCommutication, int callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        t1.c_2 d = t1.c_2.d();
        // Cropping defaults to on: "{}" keeps true through optBoolean, and text that is not JSON
        // keeps the true set here because parsing throws first.
        d.a = true;
        try {
            d.a = new JSONObject(json).optBoolean("needCrop", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // t1.c_2 keeps only one pending request, so starting another capture or pick before this
        // result returns replaces a and c, and the result then goes to the newer callback.
        d.c = callback;
        ((Activity) l1.b_2.A().r).startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), t1.c_2.CAMERA_CODE);
    }
}
