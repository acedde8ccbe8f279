/*
 * Immutable bundle of the parts of one playable item. MainActivity.play reads only mediaItem's
 * uri, and the id, clipping, live, detail and request parts are kept as given.
 */
package unnamed;

/** Player-engine stand-in. */
public final class PlaybackItem {
    public final String mediaId;
    public final ClippingConfig clipping;
    public final MediaItem mediaItem;
    public final LiveConfig liveConfig;
    public final MediaDetails details;
    public final RequestInfo requestInfo;

    public PlaybackItem(String mediaId, ClippingConfig clipping, MediaItem mediaItem, LiveConfig liveConfig, MediaDetails details, RequestInfo requestInfo) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.mediaItem = mediaItem;
        this.liveConfig = liveConfig;
        this.details = details;
        this.requestInfo = requestInfo;
    }
}
