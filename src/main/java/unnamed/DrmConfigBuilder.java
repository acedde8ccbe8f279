package unnamed;

/** Player-engine stand-in. */
public final class DrmConfigBuilder {
}
