/*
 * Runnable that chooses its action from the int tag a. Only tag 11 does anything: it calls
 * checkReadPhonePermission(0, "") on b, so b must then be a LuaCommutication.
 */
package androidx.activity;

import com.lanveria.luaCall.LuaCommutication;

public final class d_2 implements Runnable {
    private final int a;
    private final Object b;

    public d_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (a) {
            case 11:
                ((LuaCommutication) b).checkReadPhonePermission(0, "");
                break;
        }
    }
}
