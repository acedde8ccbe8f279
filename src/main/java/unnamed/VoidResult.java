/*
 * The one instance that handlers such as showVideos return when they have no value.
 */
package unnamed;

public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();
}
