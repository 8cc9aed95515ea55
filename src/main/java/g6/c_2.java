/*
 * Process-wide single-thread executor: tasks submitted to e run one at a time in submission order,
 * which the tests rely on when they wait for an empty task to finish.
 */
package g6;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public final ExecutorService e = Executors.newSingleThreadExecutor();

    public static c_2 w() {
        return INSTANCE;
    }
}
