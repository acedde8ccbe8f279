/*
 * Always throws IllegalStateException saying the named lateinit property is uninitialized.
 */
package unnamed;

public final class InitChecks {
    public static void failUninitialized(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
