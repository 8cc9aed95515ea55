/*
 * Game activity that registers itself where the rest of the app looks for it: the static s and
 * l1.b_2's r, which helpers cast to Activity or Context. On create it copies the launch intent's
 * int extra "mttNotify" into k2.k_2.j, storing 0 when the extra is absent. After the framework's
 * own handling, permission answers go on to y1.c_2 and activity results to t1.c_2.
 */
package com.lanveria.activity;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseActivity extends Cocos2dxActivity {
    public static BaseActivity s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s = this;
        // Set on every create, so after a relaunch the helpers use the newest activity rather than
        // a finished one.
        l1.b_2.A().r = this;
        k2.k_2.j = getIntent().getIntExtra("mttNotify", 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        y1.c_2.c().onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        t1.c_2.d().onActivityResult(requestCode, resultCode, data);
    }
}
