/*
 * Value object describing a playable item: its uri, normalized MIME type, stream keys, subtitle
 * list and a time value, with equals and hashCode built over exactly those fields.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public final class MediaItem {
    public final Uri uri;
    public final String mimeType;
    public final List streams;
    public final FixedList subtitles;
    public final long timeUs;

    static {
        KeyBatch.keysFor(0, 1, 2, 3, 4);
        FieldKeys.keyFor(5);
        FieldKeys.keyFor(6);
        FieldKeys.keyFor(7);
    }

    public MediaItem(Uri uri, String mimeType, DrmConfig drmConfig, List streamKeys, FixedList fixedList, long timeUs) {
        this.uri = uri;
        // The MIME type is normalized before it is stored, so equals and hashCode compare the
        // normalized form.
        this.mimeType = MimeTypeUtil.normalize(mimeType);
        this.streams = streamKeys;
        this.subtitles = fixedList;
        FixedListBuilder builder = FixedList.builder();
        for (int i = 0; i < fixedList.size(); i++) {
            ((SubtitleEntry) fixedList.get(i)).getClass();
            builder.add(new SubtitleEntry());
        }
        builder.build();
        this.timeUs = timeUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem) obj;
                if (this.uri.equals(mediaItem.uri) && Objects.equals(this.mimeType, mediaItem.mimeType) && Objects.equals(null, null) && this.streams.equals(mediaItem.streams) && this.subtitles.equals(mediaItem.subtitles) && this.timeUs == mediaItem.timeUs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with powers of 31 (29791 is 31^3 and 961 is 31^2), and a null mimeType
        // counts as 0. The final sum adds timeUs as a long and is then truncated to int, so only
        // its low 32 bits are kept.
        int hashCode = this.uri.hashCode() * 31;
        String str = this.mimeType;
        int withMime = (hashCode + (str == null ? 0 : str.hashCode())) * 29791;
        int withStreams = (this.streams.hashCode() + withMime) * 961;
        return (int) ((this.subtitles.hashCode() + withStreams) * 31 * 31L + this.timeUs);
    }
}
