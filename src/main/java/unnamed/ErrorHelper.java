/*
 * Always throws NullPointerException with the given message; never returns.
 */
package unnamed;

public final class ErrorHelper {
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
