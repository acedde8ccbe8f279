/*
 * Keeps the added interfaces, read from InterfaceRepository at creation, and shows them in a
 * management dialog where a click reloads one and a long press also makes it current. Every fetch
 * goes through load, which runs a Callable on a new thread and hands an Outcome to a ResultHandler
 * on the main thread; the Outcome holds either the value or a Failure. applyConfig turns a
 * config's sites into buttons. Each button fetches that site's video list, which showVideos lays
 * out as lines of episode buttons. play and openExternally are the last step for an episode.
 */
package com.example.diyvod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.Callable;

import unnamed.*;

public class MainActivity extends Activity {
    public final HashMap configsByName = new HashMap();
    /**
     * Added interfaces in display order; row i of the management dialog is element i, and
     * ApiTestListener saves this whole list after a test.
     */
    public final ArrayList interfaces = new ArrayList();
    public InterfaceRepository interfaceRepository;
    /**
     * Starts as an empty object, so mergeConfig(baseConfig, c) yields a copy holding only c's
     * keys.
     */
    public final SourceConfig baseConfig = new SourceConfig(new JSONObject());
    public SourceConfig activeConfig;
    public PlayLine currentLine;
    public String currentUrl;
    public String currentEpisodeName;
    public ArrayList currentEpisodes;
    public int currentLineIndex;
    public int currentMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The repository must exist before interfaces is filled, and both happen before any button
        // can open a dialog.
        interfaceRepository = new InterfaceRepository(this);
        interfaces.addAll(interfaceRepository.load());
        final EditText urlField = findViewById(R.id.etInterfaceUrl);
        // The trimmed text is passed even when empty; a blank URL still goes through load, where
        // fetch throws and the task ends as a Failure.
        findViewById(R.id.btnAddInterface).setOnClickListener(v -> openInterfaceDialog(urlField.getText().toString().trim()));
        // null opens the list without loading anything.
        findViewById(R.id.btnManageInterfaces).setOnClickListener(v -> openInterfaceDialog(null));
    }

    // With a url, also loads it as a new interface.
    private void openInterfaceDialog(String url) {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_subscription_api, null, false);
        SubscriptionApiBinding binding = new SubscriptionApiBinding(root, root.findViewById(R.id.apiListContainer), root.findViewById(R.id.apiListScroll),
                root.findViewById(R.id.btnCloseApiDialog), root.findViewById(R.id.btnTestApis), root.findViewById(R.id.tvApiDialogTitle), root.findViewById(R.id.tvApiEmpty));
        Dialog dialog = createDialog(root);
        binding.tvApiDialogTitle.setText("接口管理");
        // This binding type also serves an interface's API list; while listing interfaces there is
        // nothing to test, so the button is hidden.
        binding.btnTestApis.setVisibility(View.GONE);
        // Kind 0 is the only kind DialogCloseListener acts on, and it dismisses the dialog.
        binding.btnCloseApiDialog.setOnClickListener(new DialogCloseListener(dialog, 0));
        // Rows are built before show, so the dialog opens already filled.
        refreshInterfaceList(binding, dialog);
        dialog.show();
        // Sized after show; the fraction applies to the screen width.
        setDialogWidth(dialog, 0.98f);
        if (url != null) {
            // The entry is not yet in interfaces. valid null and loadTime 0 mark it as never
            // loaded, and it goes to the handler together with the already shown dialog and its
            // binding.
            load(() -> loadInterface(url), new ApiListAction(new InterfaceEntry(url, null, 0L, new ArrayList()), this, binding, dialog));
        }
    }

    /**
     * Rebuilds the rows from interfaces; each row's listeners capture that row's entry object.
     */
    public void refreshInterfaceList(SubscriptionApiBinding binding, Dialog dialog) {
        // Cleared first so repeated refreshes don't stack duplicate rows.
        binding.apiListContainer.removeAllViews();
        for (int i = 0; i < interfaces.size(); i++) {
            InterfaceEntry entry = (InterfaceEntry) interfaces.get(i);
            // valid null reads 未检测; otherwise it is unboxed, e.g. TRUE with loadTime 42 gives 有效
            // 42ms and FALSE gives 无效.
            String state = entry.valid == null ? "未检测" : entry.valid ? "有效 " + entry.loadTime + "ms" : "无效";
            TextView row = addRow(binding.apiListContainer, entry.name + "\n" + state);
            row.setOnClickListener(v -> reload(entry, binding, dialog));
            // Makes it current, then reloads it as a click does.
            row.setOnLongClickListener(v -> {
                // Saved in this activity's own preferences, not in the repository's "interfaces"
                // file; apply updates memory at once and writes to disk in the background.
                getPreferences(MODE_PRIVATE).edit().putString("currentInterface", entry.name).apply();
                reload(entry, binding, dialog);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });
        }
        // The empty notice shows only when there are no interfaces.
        binding.tvApiEmpty.setVisibility(interfaces.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The entry's name is its URL, so reloading fetches it again; the handler gets this existing
     * entry rather than a new one.
     */
    private void reload(InterfaceEntry entry, SubscriptionApiBinding binding, Dialog dialog) {
        load(() -> loadInterface(entry.name), new ApiListAction(this, entry, binding, dialog));
    }

    /**
     * Lists the entry's APIs, one row each with name, URL and test state; these rows get no
     * listeners.
     */
    public void populateApiList(InterfaceEntry entry, SubscriptionApiBinding apiBinding, Dialog apiDialog, Dialog ownerDialog) {
        apiBinding.apiListContainer.removeAllViews();
        for (int i = 0; i < entry.apis.size(); i++) {
            ApiEntry api = (ApiEntry) entry.apis.get(i);
            // state 1 with delay 7 reads 可用 7ms, 2 reads 失败, and any other value, 0 included,
            // reads 未测试.
            String state = api.state == 1 ? "可用 " + api.delay + "ms" : api.state == 2 ? "失败" : "未测试";
            addRow(apiBinding.apiListContainer, api.name + "\n" + api.url + "\n" + state);
        }
    }

    /**
     * Appends a plain TextView and returns it so callers can attach listeners.
     */
    private TextView addRow(LinearLayout container, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        container.addView(row);
        return row;
    }

    // Runs task off the main thread and hands its Outcome to handler on the main thread.
    private void load(Callable task, ResultHandler handler) {
        // Each call starts a new thread, so calls run concurrently and their handlers may arrive
        // in any order.
        new Thread(() -> {
            Object result;
            try {
                result = task.call();
            } catch (Throwable e) {
                result = new Failure(e);
            }
            // Both cases share one wrapper; handlers tell them apart with Outcome.exceptionOrNull.
            Outcome outcome = new Outcome(result);
            // Posted to the main thread so the handler may touch views; its return value is
            // dropped.
            runOnUiThread(() -> handler.apply(outcome));
        }).start();
    }

    // An HTTP error status throws from getInputStream.
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A connect attempt gives up after 10 seconds, and a read gives up after 10 seconds
        // without data.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            // Reads until end of stream, 8192 bytes at a time, holding the whole body in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // Decoded as UTF-8 whatever charset the response declares.
        return out.toString("UTF-8");
    }

    /**
     * Runs off the main thread through load; any exception thrown here reaches the handler as a
     * Failure.
     */
    private static InterfaceLoadResult loadInterface(String url) throws Exception {
        // elapsedRealtime is monotonic, so the time covers fetch plus parse and is unaffected by
        // wall clock changes.
        long start = SystemClock.elapsedRealtime();
        // A body that isn't a JSON object, such as "not json", throws JSONException here.
        SourceConfig config = new SourceConfig(new JSONObject(fetch(url)));
        ArrayList apis = sitesOf(config);
        // A valid object with no usable site is refused too, e.g. {"sites":[{"name":"A"}]}, whose
        // only site lacks api.
        if (apis.isEmpty()) {
            throw new JSONException("no site with an api in " + url);
        }
        return new InterfaceLoadResult(config, apis, SystemClock.elapsedRealtime() - start);
    }

    /**
     * Collects an ApiEntry for every site with a non-blank api, keeping order; a missing or
     * non-array "sites" gives an empty list.
     */
    private static ArrayList sitesOf(SourceConfig config) {
        ArrayList sites = new ArrayList();
        JSONArray array = config.json.optJSONArray("sites");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject site = array.optJSONObject(i);
            // A site without api is skipped: optString then returns an empty string, which isBlank
            // rejects.
            String api = site.optString("api");
            if (!TextChecks.isBlank(api)) {
                // The name falls back to the api URL when a site has none.
                sites.add(new ApiEntry(site.optString("name", api), api));
            }
        }
        return sites;
    }

    /**
     * null until a long press has stored a name.
     */
    public String currentInterfaceName() {
        return getPreferences(MODE_PRIVATE).getString("currentInterface", null);
    }

    /**
     * Replaces the site buttons with one button per usable site of config, in order.
     */
    public void applyConfig(SourceConfig config) {
        LinearLayout container = findViewById(R.id.siteContainer);
        container.removeAllViews();
        ArrayList sites = sitesOf(config);
        for (int i = 0; i < sites.size(); i++) {
            ApiEntry site = (ApiEntry) sites.get(i);
            Button button = new Button(this);
            button.setText(site.name);
            // The detail query is appended as is; a missing "list" array or any fetch error
            // becomes a Failure that showVideos reports.
            button.setOnClickListener(v -> load(() -> new JSONObject(fetch(site.url + "?ac=detail")).getJSONArray("list"), this::showVideos));
            container.addView(button);
        }
    }

    /**
     * Builds a scrolling dialog from a fetched video list: each video's title, then for each play
     * line a header and one button per episode.
     */
    private Object showVideos(Object result) {
        Object value = ((Outcome) result).value;
        // On Failure only a toast shows and no dialog opens.
        if (Outcome.exceptionOrNull(value) != null) {
            showToast(1500L, "站点加载失败，请选择其他站点尝试。");
            return VoidResult.INSTANCE;
        }
        JSONArray videos = (JSONArray) value;
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        Dialog dialog = createDialog(scroll);
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            PlayLine playLine = new PlayLine(video.optString("vod_name"));
            addRow(list, playLine.title);
            String[] lineNames = video.optString("vod_play_from").split("\\$\\$\\$");
            String[] lines = video.optString("vod_play_url").split("\\$\\$\\$");
            for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                // A line without a matching name gets an empty header row.
                addRow(list, lineIndex < lineNames.length ? lineNames[lineIndex] : "");
                // The list is filled after VideoDetail is built; the detail holds this same list,
                // so it sees every episode of the line.
                ArrayList episodes = new ArrayList();
                VideoDetail videoDetail = new VideoDetail(episodes);
                // Splitting an empty line gives one empty part, so it still makes one unnamed
                // episode.
                String[] parts = lines[lineIndex].split("#");
                for (int j = 0; j < parts.length; j++) {
                    // An episode without "$" has a name and no url.
                    String[] nameAndUrl = parts[j].split("\\$", 2);
                    // The split limit of 2 keeps any further "$" inside the URL.
                    Episode episode = new Episode(nameAndUrl[0], nameAndUrl.length > 1 ? nameAndUrl[1] : "");
                    episodes.add(episode);
                    Button button = new Button(this);
                    button.setText(episode.name);
                    // Each listener gets the episode with its line index, the shared VideoDetail
                    // and the dialog it sits in.
                    button.setOnClickListener(new PlayUrlClickListener(this, episode, playLine, videoDetail, lineIndex, 0, dialog));
                    list.addView(button);
                }
            }
        }
        dialog.show();
        setDialogWidth(dialog, 0.98f);
        return VoidResult.INSTANCE;
    }

    public static String normalizeKey(String name) {
        String key = name.trim().toLowerCase(Locale.ROOT);
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return key;
    }

    public static boolean sameName(String a, String b) {
        return normalizeKey(a).equals(normalizeKey(b));
    }

    // base's keys, then config's keys over them.
    public static SourceConfig mergeConfig(SourceConfig base, SourceConfig config) {
        try {
            // A copy made through toString, so base's object is left unchanged.
            JSONObject merged = new JSONObject(base.json.toString());
            Iterator keys = config.json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Values are put as the same objects, so nested objects or arrays are shared with
                // config.
                merged.put(key, config.json.get(key));
            }
            return new SourceConfig(merged);
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    // A blank url is VIDEO, so that PlayUrlClickListener's own blank check answers it.
    public static UrlType detectUrlType(String url) {
        String lower = url.trim().toLowerCase(Locale.ROOT);
        if (lower.contains(".m3u8")) {
            return UrlType.M3U8;
        }
        if ((lower.startsWith("http://") || lower.startsWith("https://")) && lower.contains(".htm")) {
            return UrlType.WEB;
        }
        // Anything else, a scheme-less path ending in .html included, counts as VIDEO.
        return UrlType.VIDEO;
    }

    public Dialog createDialog(View view) {
        Dialog dialog = new Dialog(this);
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    public void setDialogWidth(Dialog dialog, float fraction) {
        // The width is the fraction of the screen width in pixels, truncated: 0.98 of 1080 gives
        // 1058. The height wraps the content.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * fraction), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showToast(long ms, String text) {
        // Only durations above 2000 ms give a long toast, so 1500 and 1200 both show short.
        Toast.makeText(this, text, ms > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void openExternally(String url) {
        // Hands the URI to whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // The platform's VideoView stands in for the player engine.
    public void play(PlaybackItem item, String title) {
        VideoView videoView = findViewById(R.id.videoView);
        // Playback starts at once on the new URI.
        videoView.setVideoURI(item.mediaItem.uri);
        videoView.start();
        ((TextView) findViewById(R.id.tvPlayingTitle)).setText(title);
    }
}
