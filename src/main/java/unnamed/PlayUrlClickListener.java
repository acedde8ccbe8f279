/*
 * Starts playback of one episode when its row is clicked. The url's detected type decides the
 * route. Types 0 and 1 record the line, url, episode name, episode list, line index and mode on
 * the activity and play in-app. Type 2 hands the url to openExternally, and any other type throws.
 * Failures while building or starting playback are caught and shown as a toast, and the dialog is
 * then dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.example.diyvod.MainActivity;

import java.util.Collections;
import java.util.List;

public final class PlayUrlClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final VideoDetail info;
    public final Episode item;
    public final int lineIndex;
    public final PlayLine line;
    public final int mode;
    public final Dialog dialog;

    public PlayUrlClickListener(MainActivity mainActivity, Episode episode, PlayLine playLine, VideoDetail videoDetail, int lineIndex, int mode, Dialog dialog) {
        this.activity = mainActivity;
        this.item = episode;
        this.line = playLine;
        this.info = videoDetail;
        this.lineIndex = lineIndex;
        this.mode = mode;
        this.dialog = dialog;
    }

    /**
     * The external route returns before dismiss(), so the dialog stays open in that case.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Episode episode = this.item;
        String url = episode.url;
        String name = episode.name;
        int ordinal = MainActivity.detectUrlType(url).ordinal();
        MainActivity mainActivity = this.activity;
        // Types 0 and 1 play in the app, type 2 is opened externally
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                throw new UnmatchedBranchException();
            }
            mainActivity.openExternally(url);
            return;
        }
        // The activity's current-playback fields are set before the try, so they keep the new
        // values even when building or starting playback fails.
        PlayLine playLine = mainActivity.currentLine = this.line;
        mainActivity.currentUrl = url;
        mainActivity.currentEpisodeName = name;
        mainActivity.currentEpisodes = this.info.episodes;
        mainActivity.currentLineIndex = this.lineIndex;
        mainActivity.currentMode = this.mode;
        UrlType urlType = MainActivity.detectUrlType(url);
        Object result;
        try {
            // A blank url throws inside the try, so it becomes a Failure and a toast rather than
            // an uncaught exception.
            if (TextChecks.isBlank(url)) {
                throw new IllegalStateException("empty url");
            }
            ClippingBuilder clippingBuilder = new ClippingBuilder();
            List streamKeys = Collections.EMPTY_LIST;
            ArrayBackedList subtitles = ArrayBackedList.EMPTY;
            LiveConfigBuilder liveBuilder = new LiveConfigBuilder();
            RequestInfo requestInfo = RequestInfo.EMPTY;
            Uri uri = Uri.parse(url);
            String suffix = null;
            // Only M3U8 urls get an explicit HLS MIME type; every other type passes null.
            String mimeType = urlType == UrlType.M3U8 ? "application/x-mpegURL" : null;
            if (TextChecks.isBlank(name)) {
                name = null;
            }
            if (name != null) {
                suffix = " \u00b7 ".concat(name);
            }
            String label = suffix == null ? "" : suffix;
            MediaItem source = uri != null ? new MediaItem(uri, mimeType, null, streamKeys, subtitles, -9223372036854775807L) : null;
            mainActivity.play(new PlaybackItem("", new ClippingConfig(clippingBuilder), source, new LiveConfig(liveBuilder), MediaDetails.EMPTY, requestInfo),
                    playLine.title + label);
            result = VoidResult.INSTANCE;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // Any exception from parsing, item construction or play() ends here as a toast instead of
        // propagating.
        if (Outcome.exceptionOrNull(result) != null) {
            mainActivity.showToast(1500L,
                    "\u5f71\u7247\u5730\u5740\u5931\u6548,\u8bf7\u9009\u62e9\u5176\u4ed6\u7ebf\u8def\u5c1d\u8bd5\u3002");
        }
        this.dialog.dismiss();
    }
}
