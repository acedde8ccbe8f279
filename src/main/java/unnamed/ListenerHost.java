/*
 * Holds one listener of any type, fixed at construction.
 */
package unnamed;

public final class ListenerHost {
    public final Object listener;

    public ListenerHost(Object listener) {
        this.listener = listener;
    }
}
