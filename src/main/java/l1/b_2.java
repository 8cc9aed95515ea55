/*
 * Singleton holding the current activity as an untyped Object r. s() casts it to Context and
 * returns the application context, so it throws while r is null.
 */
package l1;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public Object r;

    public static b_2 A() {
        return INSTANCE;
    }

    public Context s() {
        return ((Context) r).getApplicationContext();
    }
}
