/*
 * Holds no data; EMPTY is one shared instance.
 */
package unnamed;

/** Player-engine stand-in. */
public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();
}
