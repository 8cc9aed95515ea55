/*
 * Runnable whose tag b selects the job. Tag 7 opens a fullscreen, title-less Dialog on the
 * activity held in l1.b_2 and shows a WebView loading the "url" field of the JSON string d. It
 * reports to the Lua callback id a once the dialog goes away. It builds views, so it belongs on
 * the UI thread.
 */
package b;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.lanveria.entity.luaManager.LuaCallManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 implements Runnable {
    private final int a;
    private final int b;
    private final Object d;

    public d_2(int a, int b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.d = d;
    }

    @Override
    public void run() {
        switch (b) {
            case 7:
                // showWebview: Lua hears when the page is closed.
                Dialog dialog = new Dialog((Activity) l1.b_2.A().r, android.R.style.Theme_NoTitleBar_Fullscreen);
                WebView webView = new WebView(dialog.getContext());
                try {
                    // A missing "url" or malformed JSON is only logged, so the dialog still opens
                    // with a blank WebView and still reports when it is closed.
                    webView.loadUrl(new JSONObject((String) d).getString("url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.setContentView(webView);
                // Fires on every dismissal, including a back-button cancel, and always sends Lua
                // an empty string, so Lua learns only that the page closed.
                dialog.setOnDismissListener(x -> LuaCallManager.callLua(a, ""));
                dialog.show();
                break;
        }
    }
}
