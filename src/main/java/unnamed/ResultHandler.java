/*
 * Takes a finished task's Outcome on the main thread; load ignores the return value.
 */
package unnamed;

public interface ResultHandler {
    Object apply(Object result);
}
