/*
 * Static flag written by BaseActivity.onCreate from the launch intent's "mttNotify" extra.
 */
package k2;

public class k_2 {
    /** 1 after a launch from an alarm notification, until Lua reads it. */
    public static int j;
}
