/*
 * Reflective dispatcher: Lua's method name selects a public (int, String) method of the runtime
 * class, inherited ones included. An unknown name throws NoSuchMethodException, and an exception
 * thrown inside the method arrives wrapped in InvocationTargetException.
 */
package com.lanveria.luaCall;

public class LuaCall {
    /** Runs this object's public method of that name with (callback id, JSON). */
    public void call(String method, int callback, String json) throws ReflectiveOperationException {
        getClass().getMethod(method, int.class, String.class).invoke(this, callback, json);
    }
}
