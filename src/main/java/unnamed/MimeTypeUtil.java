/*
 * Lower-cases with the root locale, so "Video/MP4" gives "video/mp4"; null stays null.
 */
package unnamed;

import java.util.Locale;

public final class MimeTypeUtil {
    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.toLowerCase(Locale.ROOT);
    }
}
