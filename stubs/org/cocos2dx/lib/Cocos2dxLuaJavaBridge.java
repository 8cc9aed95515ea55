// Stand-in for the engine's Lua side: keeps and prints what each Lua function was last called with.
package org.cocos2dx.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cocos2dxLuaJavaBridge {
    public static final Map<Integer, String> calls = new ConcurrentHashMap<>();

    /**
     * Records the value instead of calling into Lua, unlike the engine's bridge.
     */
    public static int callLuaFunctionWithString(int functionId, String value) {
        System.out.println("Lua function " + functionId + " got: " + value);
        calls.put(functionId, value);
        return 0;
    }
}
