/*
 * Runnable whose tag 14 asks for POST_NOTIFICATIONS through y1.c_2.b(null), keeping any callback
 * already waiting; other tags do nothing.
 */
package z1;

public final class b_2 implements Runnable {
    private final int a;

    public b_2(int a, Object b) {
        this.a = a;
    }

    @Override
    public void run() {
        switch (a) {
            case 14:
                y1.c_2.c().b(null);
                break;
        }
    }
}
