/*
 * Runnable that defers t1.c_2.upload(b, c), the JSON request followed by the Lua callback id, to
 * whatever thread runs it.
 */
package o1;

public final class a_2 implements Runnable {
    private final t1.c_2 a;
    private final String b;
    private final int c;

    public a_2(t1.c_2 a, String b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        a.upload(b, c);
    }
}
