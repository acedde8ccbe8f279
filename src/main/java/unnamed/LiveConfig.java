/*
 * Holds no state; the constructor takes a LiveConfigBuilder and ignores it.
 */
package unnamed;

/** Player-engine stand-in. */
public final class LiveConfig {
    public LiveConfig(LiveConfigBuilder builder) {
    }
}
