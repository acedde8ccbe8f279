/*
 * Holds the ListenerHost given at construction.
 */
package unnamed;

public final class SourceEventHandler {
    public final ListenerHost host;

    public SourceEventHandler(ListenerHost host) {
        this.host = host;
    }
}
