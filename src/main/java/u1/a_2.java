/*
 * Reads the saved guid back from a plain file named "guid" in the app's external storage. On API
 * 29 and later the folder is the app-specific Pictures directory; before that it is a subfolder of
 * the external cache directory, named by field a. The content is returned as text, and a missing
 * or unreadable file gives an empty string rather than an exception.
 */
package u1;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class a_2 {
    /** The guid's folder before API 29, and what marks a guid not to keep. */
    public static String a = ".guid";
    public static String b = "00000000-0000-0000-0000-000000000000";

    public static String a() {
        Context context = l1.b_2.A().s();
        File folder = Build.VERSION.SDK_INT >= 29 ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : new File(context.getExternalCacheDir(), a);
        try {
            // Decodes with the platform default charset and returns the text unchanged, with no
            // trimming of whitespace or newlines.
            return new String(Files.readAllBytes(new File(folder, "guid").toPath()));
        } catch (IOException e) {
            return "";
        }
    }
}
