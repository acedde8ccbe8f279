/*
 * Holds no state; the constructor takes a ClippingBuilder and ignores it.
 */
package unnamed;

/** Player-engine stand-in. */
public final class ClippingConfig {
    public ClippingConfig(ClippingBuilder builder) {
    }
}
