/*
 * Holds one Lua callback id and answers it with the JSON object {"isPermit":true} or
 * {"isPermit":false}. y1.c_2 keeps one of these while a notification permission request is
 * pending.
 */
package s0;

import com.lanveria.entity.luaManager.LuaCallManager;

public class d_2 {
    private final int callback;

    public d_2(int callback) {
        this.callback = callback;
    }

    public void a(boolean isPermit) {
        LuaCallManager.callLua(callback, "{\"isPermit\":" + isPermit + "}");
    }
}
