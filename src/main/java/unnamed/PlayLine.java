/*
 * Holds a video's title, which showVideos takes from vod_name.
 */
package unnamed;

public final class PlayLine {
    public final String title;

    public PlayLine(String title) {
        this.title = title;
    }
}
