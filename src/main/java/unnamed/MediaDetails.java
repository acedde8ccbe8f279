/*
 * Holds no data; EMPTY is one shared instance.
 */
package unnamed;

/** Player-engine stand-in. */
public final class MediaDetails {
    public static final MediaDetails EMPTY = new MediaDetails();
}
