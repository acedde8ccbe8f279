/*
 * Wraps a task's result, either a value or a Failure; exceptionOrNull gives the Failure's
 * Throwable, and null for anything else.
 */
package unnamed;

public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOrNull(Object value) {
        if (value instanceof Failure) {
            return ((Failure) value).exception;
        }
        return null;
    }
}
