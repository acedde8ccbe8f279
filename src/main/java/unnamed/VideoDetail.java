/*
 * Holds one play line's episode list, sharing the list object it is given.
 */
package unnamed;

import java.util.ArrayList;

public final class VideoDetail {
    public final ArrayList episodes;

    public VideoDetail(ArrayList episodes) {
        this.episodes = episodes;
    }
}
