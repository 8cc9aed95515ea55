/*
 * Singleton that finishes photo requests and uploads for Lua. A caller such as w.c_2 sets the crop
 * flag a and the callback c, then starts an activity; BaseActivity forwards the result here. The
 * image is decoded, optionally center-cropped, saved as JPEG in the cache folder, and its path is
 * sent to c. upload posts a file's bytes to a URL and passes the response text to its own
 * callback. Both paths answer Lua exactly once, with an empty string on any failure.
 */
package t1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanveria.entity.luaManager.LuaCallManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

public class c_2 {
    /**
     * Request codes for results: f marks an image picked from a content URI, and any other code is
     * read as a camera result carrying a Bitmap in the "data" extra.
     */
    public static final int f = 201, CAMERA_CODE = 202;
    private static final c_2 INSTANCE = new c_2();

    /** Whether to crop, and the Lua callback waiting. */
    public boolean a;
    public int c;

    public static c_2 d() {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays empty for a cancelled result or any exception, so Lua always gets an answer.
        String result = "";
        if (resultCode == Activity.RESULT_OK) {
            try {
                Context context = l1.b_2.A().s();
                Bitmap bitmap = requestCode == f
                        ? BitmapFactory.decodeStream(context.getContentResolver().openInputStream(data.getData()))
                        : (Bitmap) data.getExtras().get("data");
                if (a) {
                    // Center crop to a square of the shorter side: a 40x20 image gives side 20,
                    // left offset (40-20)/2 = 10 and top offset 0, hence 20x20.
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                }
                // Each result gets a new uniquely named file, so paths already given to Lua stay
                // valid.
                File file = File.createTempFile("photo", ".jpg", context.getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    // The try-with-resources closes the stream before the path is sent, so the
                    // file is complete when Lua reads it.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result = new JSONObject().put("path", file.getPath()).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for every forwarded result, whatever its request code, and always reports to the
        // callback stored last.
        LuaCallManager.callLua(c, result);
    }

    /**
     * Blocks on file and network I/O, so it belongs off the main thread. The JSON needs "path" and
     * "url"; a missing key, an unreadable file or a connection error leaves the answer empty.
     */
    public void upload(String json, int callback) {
        String answer = "";
        try {
            JSONObject request = new JSONObject(json);
            byte[] body = Files.readAllBytes(Paths.get(request.getString("path")));
            URLConnection connection = new URL(request.getString("url")).openConnection();
            // For an HTTP URL, enabling output makes the request a POST with the file as its body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response as one token; an empty response throws and yields "".
            answer = new Scanner(connection.getInputStream()).useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LuaCallManager.callLua(callback, answer);
    }
}
