/*
 * Two-way gate between Lua and Java. callJava hands Lua's method name, callback id and JSON to the
 * LuaCommutication singleton's call and lets reflection errors escape to the bridge. callLua
 * delivers a string answer to the Lua function with that id through the engine bridge. The jobs in
 * these files answer Lua through callLua, using the id they were given.
 */
package com.lanveria.entity.luaManager;

import com.lanveria.luaCall.LuaCommutication;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaCallManager {
    /** Lua's entry through the engine's Java bridge. */
    public static void callJava(String method, int callback, String json) throws ReflectiveOperationException {
        LuaCommutication.getInstance().call(method, callback, json);
    }

    public static void callLua(int callback, String value) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, value);
    }
}
