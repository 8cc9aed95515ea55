/*
 * Gives the native Android actions for this app a home in one lazily created singleton. Each
 * public method takes a callback id and a string argument, usually JSON, and the methods that
 * answer directly send a JSON string back through LuaCallManager.callLua with that same id. The
 * work includes scheduling and cancelling notification alarms through AlarmManager, reporting
 * permission state, gathering version and build settings when the engine loads, starting an image
 * picker, and saving a guest id. Most calls reach the Android context through the static
 * BaseActivity.s and the activity held in l1.b_2.A().r. cancelMttAlarmNotify only works if it
 * rebuilds the same action, receiver and request code that setMttAlarmNotify used.
 */
package com.lanveria.luaCall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.activity.d_2;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c3.l0_2;

import com.lanveria.activity.BaseActivity;
import com.lanveria.androidmarketfr.R;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.mttNotify.MttAlarmNotifyReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import k2.k_2;

import k8.l_2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import u1.a_2;

import y1.c_2;

import z1.b_2;

public class LuaCommutication extends LuaCall{
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands out a
     * reference to a partly constructed object.
     */
    public volatile static LuaCommutication instance;

    public static LuaCommutication getInstance() {
        if (instance == null) {
            synchronized (LuaCommutication.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new LuaCommutication();
                }

            }
        }
        return instance;
    }

    /**
     * Reads mtype from the JSON, where a missing key gives 0. PendingIntent matching ignores
     * extras, so this intent needs no name or text to match the alarm set by setMttAlarmNotify. If
     * the JSON is malformed, nothing is cancelled.
     */
    public void cancelMttAlarmNotify(int callback, String str) {
        try {
            int mtype = new JSONObject(str).optInt("mtype");
            Intent intent = new Intent(BaseActivity.s, MttAlarmNotifyReceiver.class);
            intent.setAction("com.lanveria.broadcast.MttAlarmNotify");
            // The same flags as in setMttAlarmNotify, which Android matches too.
            PendingIntent broadcast = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getBroadcast(BaseActivity.s, mtype, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
            PendingIntent.getBroadcast(BaseActivity.s, mtype, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) BaseActivity.s.getSystemService("alarm")).cancel(broadcast);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkPhonePermissionAndInit(int callback, String str) {
        BaseActivity.s.runOnUiThread(new d_2(11, this));
    }

    public void checkReadPhonePermission(int callback, String str) {
        c_2 c = c_2.c();
        // c.e is assigned before either branch below runs, so it is already set whether c.d() runs
        // at once or only after the permission is checked again.
        c.e=new b_2(14, this);

        boolean isPermit = true;
        // Before API 29 the READ_PHONE_STATE grant is checked first. From API 29 on isPermit stays
        // true and c.d() runs without any check.
        if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(l1.b_2.A().s(), "android.permission.READ_PHONE_STATE") != 0) {
            isPermit = false;
        }
        if (isPermit) {
            c.d();
            return;
        }

        // Reached only when the first check failed. The permission is checked again against the
        // current activity, and if it is still missing it is requested with request code c_2.f,
        // whose answer reaches that activity's permission result callback.
        Activity activity = (Activity) l1.b_2.A().r;
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE"}, c_2.f);
        } else {
            c.d();
        }
    }

    /**
     * Reports the current k_2.j as "result" and then resets it to 0, so a second call returns 0
     * unless k_2.j is set again in between. The reset runs even if building the JSON failed.
     */
    public void getMttNotifyData(int callback, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", k_2.j);
            LuaCallManager.callLua(callback, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        k_2.j = 0;
    }

    public void getNotifyPermission(int callback, String str) {
        boolean isPermit = true;
        Activity activity = (Activity) l1.b_2.A().r;
        // Below API 33, posting notifications needs no runtime grant, so isPermit stays true
        // there.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            isPermit = false;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("isPermit", isPermit);
        } catch (JSONException e) {
            // The exception is not printed, and the callback still gets the object, which may then
            // lack the isPermit key.
            e.fillInStackTrace();
        }
        LuaCallManager.callLua(callback, jSONObject.toString());
    }

    /**
     * Any exception in the try block, such as missing meta-data or a version name the parsing
     * below cannot handle, turns the reply into the empty string, and that is still sent to the
     * callback.
     */
    public void onEngineLoaded(int callback, String str) {
        String result = "";
        PackageManager packageManager = BaseActivity.s.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(BaseActivity.s.getPackageName(), 0);
            String versionName = l_2.o();
            int versionCode = packageInfo.versionCode;
            // If the manifest meta-data or its loginMethod entry is missing, unboxing the null
            // throws, and the whole reply becomes "".
            int loginMethod = ((Integer) BaseActivity.s.getPackageManager().getApplicationInfo(BaseActivity.s.getPackageName(), PackageManager.GET_META_DATA).metaData.get("loginMethod"));
            ApplicationInfo applicationInfo = BaseActivity.s.getApplicationInfo();
            boolean isDebuggable = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            int requestedOrientation = ((Activity) l1.b_2.A().r).getRequestedOrientation();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("SCREEN_ORIENTATION", requestedOrientation);
            jSONObject.put("VERSION_CODE", versionCode);
            jSONObject.put("VERSION_NAME", versionName);
            // A null versionName falls back to a second call to l_2.o().
            String version = versionName == null ? l_2.o() : versionName;
            // Example: "7.3.1" gives indexOf 1, major "7" and rest ".3.1"; since 7 is below 9, the
            // result is "9.3.1", while "10.2" stays unchanged. A name with no dot gives indexOf
            // -1, substring throws, and the reply becomes "".
            int indexOf = version.indexOf(".");
            String majorVersion = version.substring(0, indexOf);
            String restOfVersion = version.substring(indexOf);
            if (Integer.parseInt(majorVersion) < 9) {
                majorVersion = String.valueOf(Integer.parseInt(majorVersion) + 2);
            }
            jSONObject.put("PHP_VERSION_NAME", majorVersion + restOfVersion);
            jSONObject.put("LOGIN_METHOD", loginMethod);
            jSONObject.put("DEBUG_MODE", isDebuggable ? 1 : 0);
            jSONObject.put("CHANNEL_NO", l_2.f()[0]);
            jSONObject.put("CHANNEL_KEY", l1.b_2.A().s().getResources().getString(R.string.channel));
            jSONObject.put("ASSET_DELIVERY_NAMES", l1.b_2.A().s().getResources().getString(R.string.ASSET_DELIVERY_NAMES));
            l_2.q();

            result = jSONObject.toString();
        } catch (Exception e) {
            result = "";
        }
        LuaCallManager.callLua(callback, result);
        // Set only after the callback has run, and set whether or not the reply was built.
        Cocos2dxActivity.isEngineLoaded = true;
    }

    public void pickPhoto(int callback, String str) {
        t1.c_2 d = t1.c_2.d();
        // needCrop defaults to true, both when the key is absent and when str is not valid JSON,
        // because this assignment comes before the parse.
        d.a = true;
        try {
            JSONObject jSONObject = new JSONObject(str);
            d.a = jSONObject.optBoolean("needCrop",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback id is stored in d.c so it is available once the picker result arrives at
        // the activity with request code t1.c_2.f.
        d.c = callback;
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        ((Activity) l1.b_2.A().r).startActivityForResult(intent, t1.c_2.f);
    }

    public void requestNotifyPermissions(int callback, String str) {
        c_2.c().b(new s0.d_2(callback));
    }

    /**
     * An empty str is ignored, and so is any str that contains a non-empty a_2.b. An accepted id
     * is always written to preferences, but the file is written only when the id differs from
     * a_2.a().
     */
    public void saveGuid(int callback, String str) {
        String guidDirName = a_2.a;
        if (!TextUtils.isEmpty(str)) {
            String excludedPart = a_2.b;
            if (TextUtils.isEmpty(excludedPart) || !str.contains(excludedPart)) {
                SharedPreferences.Editor edit = BaseActivity.s.getSharedPreferences("BYGUIDPREF", 0).edit();
                edit.putString("key_guest_guid", str);
                edit.apply();
                if (!str.equals(a_2.a())) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        File externalCacheDir;
                        // From API 29 on, the file goes directly into the app-specific Pictures
                        // folder, and guidDirName is not used. Before that it goes into a
                        // guidDirName subfolder of the external cache.
                        if (Build.VERSION.SDK_INT >= 29) {
                            externalCacheDir = BaseActivity.s.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        } else {
                            externalCacheDir = new File(BaseActivity.s.getExternalCacheDir(), guidDirName);
                        }
                        if (!externalCacheDir.exists()) {
                            externalCacheDir.mkdirs();
                        }
                        // A .nomedia file stops media scanners from indexing this folder.
                        File file = new File(externalCacheDir, ".nomedia");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // Opening the stream truncates any earlier guid file. The bytes use the
                        // platform's default charset.
                        fileOutputStream = new FileOutputStream(new File(externalCacheDir, "guid"));
                        fileOutputStream.write(str.getBytes());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing happens in finally, so the stream is released even when the
                        // write fails.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public void setMttAlarmNotify(int callback, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // The time is read in seconds. It is multiplied by 1000L so the product is a long:
            // 3600 gives now plus 3,600,000 ms, and a missing time of 0 fires almost at once.
            int delaySeconds = jSONObject.optInt("time");
            String name = jSONObject.optString("name");
            int mtype = jSONObject.optInt("mtype");
            Intent intent = new Intent(BaseActivity.s, MttAlarmNotifyReceiver.class);
            intent.putExtra("name", name);
            intent.putExtra("mtype", mtype);
            intent.putExtra("title", l0_2.v("app_name"));
            // Every "%@" in the localized template is replaced by the name.
            intent.putExtra("contentText", l0_2.v("mtt_notify_tips_push_content").replace("%@", name));
            intent.setAction("com.lanveria.broadcast.MttAlarmNotify");
            // Reusing mtype as the request code replaces any earlier alarm of the same type.
            PendingIntent broadcast = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getBroadcast(BaseActivity.s, mtype, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                    PendingIntent.getBroadcast(BaseActivity.s, mtype, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) BaseActivity.s.getSystemService("alarm")).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, broadcast);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not the alarm was scheduled.
        c_2.c().b(null);
    }

    public void showWebview(int callback, String str) {
        BaseActivity.s.runOnUiThread(new b.d_2(callback, 7, this, str));
    }

    public void takePhoto(int callback, String str) {
        c_2.c().a(new w.c_2(this, callback, str));
    }

    public void upLoadImage(int callback, String str) {
        g6.c_2.w().e.execute(new o1.a_2(t1.c_2.d(), str, callback));
    }
}
