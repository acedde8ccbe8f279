/*
 * Robolectric tests that drive MainActivity through its buttons against a local HttpServer, whose
 * answers map each test edits. act performs a click, then idles the main looper until a new toast
 * or dialog shows, so background loads have landed before assertions run. Saved state is checked
 * through fresh activities or repositories reading the same preferences. The tests cover the main
 * screen, adding and refusing interfaces, reloading into the API list, and testing APIs. They also
 * cover making an interface current and then playing an episode of one of its sites.
 */
package com.example.diyvod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // What the local server answers by path and query; any other is a 404.
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base records the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The key is path plus query, e.g. "/a?ac=detail".
            String body = answers.get(exchange.getRequestURI().toString());
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            // Length -1 tells HttpServer there is no body, so a 404 sends headers only.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The default interface lists sites A and B at /a and /b, which answer 404 unless a test
        // adds answers for them.
        answers.put("/if", "{\"sites\":[{\"name\":\"A\",\"api\":\"" + base + "/a\"},{\"name\":\"B\",\"api\":\"" + base + "/b\"}]}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // Runs action, then the main looper until a new toast or dialog shows; answers the latest toast.
    private static String act(Runnable action) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        action.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // At most 500 rounds of 10 ms, about 5 seconds; if nothing new shows by then, the previous
        // toast text comes back.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts && ShadowDialog.getLatestDialog() == dialog; i++) {
            Thread.sleep(10);
            // Runs the tasks posted by runOnUiThread, which is how load's handlers reach the
            // views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private String add(String url) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etInterfaceUrl)).setText(url);
        return act(() -> activity.findViewById(R.id.btnAddInterface).performClick());
    }

    private static TextView row(Dialog dialog, int index) {
        return (TextView) ((LinearLayout) dialog.findViewById(R.id.apiListContainer)).getChildAt(index);
    }

    /**
     * findViewsWithText matches case-insensitively by containment, in view-tree order; index picks
     * among the matches.
     */
    private static View button(Dialog dialog, String text, int index) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(index);
    }

    @Test
    public void startsOnTheMainScreen() {
        assertNotNull(activity.findViewById(R.id.etInterfaceUrl));
        assertEquals("添加接口", ((Button) activity.findViewById(R.id.btnAddInterface)).getText().toString());
        assertEquals("接口管理", ((Button) activity.findViewById(R.id.btnManageInterfaces)).getText().toString());
        assertNotNull(activity.findViewById(R.id.videoView));
    }

    @Test
    public void addsAnInterfaceAndRefusesWhatIsNone() throws Exception {
        assertEquals("添加成功", add(base + "/if"));
        // The load time varies, so only the prefix is checked.
        assertTrue(row(ShadowDialog.getLatestDialog(), 0).getText().toString().startsWith(base + "/if\n有效 "));
        // A new activity reads the repository, which shows the entry was saved.
        InterfaceEntry saved = (InterfaceEntry) Robolectric.buildActivity(MainActivity.class).setup().get().interfaces.get(0);
        assertEquals(Boolean.TRUE, saved.valid);
        assertEquals(base + "/b", ((ApiEntry) saved.apis.get(1)).url);

        answers.put("/bad", "not json");
        answers.put("/noapi", "{\"sites\":[{\"name\":\"A\"}]}");
        // Non-JSON, JSON without a usable site, and a blank URL that fetch can't open.
        String[] urls = {base + "/bad", base + "/noapi", ""};
        for (int i = 0; i < urls.length; i++) {
            assertEquals("不是有效的接口类型不可添加。", add(urls[i]));
        }
        // Three refusals leave both the list and the store at one entry.
        assertEquals(1, activity.interfaces.size());
        assertEquals(1, new InterfaceRepository(activity).load().size());
    }

    @Test
    public void reloadsAnInterfaceIntoItsApiList() throws Exception {
        add(base + "/if");
        Dialog manage = ShadowDialog.getLatestDialog();
        ApiEntry tested = (ApiEntry) ((InterfaceEntry) activity.interfaces.get(0)).apis.get(0);
        // Marks A as tested so the reload can be checked for keeping that state.
        tested.state = 1;
        tested.delay = 7;
        // The new A URL differs only in case and a trailing slash, which normalizeKey removes. The
        // expected row still shows 可用 7ms, while the new site C starts untested.
        answers.put("/if", "{\"sites\":[{\"name\":\"A\",\"api\":\"" + base + "/A/\"},{\"name\":\"C\",\"api\":\"" + base + "/c\"}]}");
        act(() -> row(manage, 0).performClick());
        Dialog apis = ShadowDialog.getLatestDialog();
        assertEquals("【" + base + "/if】API列表", ((TextView) apis.findViewById(R.id.tvApiDialogTitle)).getText().toString());
        assertEquals("A\n" + base + "/A/\n可用 7ms", row(apis, 0).getText().toString());
        assertEquals("C\n" + base + "/c\n未测试", row(apis, 1).getText().toString());
        apis.findViewById(R.id.btnCloseApiDialog).performClick();
        assertFalse(apis.isShowing());

        // Without an answer the fetch gets a 404, and the entry is then expected to be saved
        // invalid with loadTime -1.
        answers.remove("/if");
        assertEquals("API无效，未找到API影视资源", act(() -> row(manage, 0).performClick()));
        InterfaceEntry saved = (InterfaceEntry) new InterfaceRepository(activity).load().get(0);
        assertEquals(Boolean.FALSE, saved.valid);
        assertEquals(-1L, saved.loadTime);
    }

    @Test
    public void testsTheApisOfAnInterface() throws Exception {
        // Only A answers, so A should end reachable and B failed.
        answers.put("/a", "ok");
        add(base + "/if");
        act(() -> row(ShadowDialog.getLatestDialog(), 0).performClick());
        Dialog apis = ShadowDialog.getLatestDialog();
        assertEquals("API测试完成", act(() -> apis.findViewById(R.id.btnTestApis).performClick()));
        assertTrue(row(apis, 0).getText().toString().contains("可用 "));
        assertTrue(row(apis, 1).getText().toString().endsWith("失败"));
        assertEquals(-1L, ((ApiEntry) ((InterfaceEntry) new InterfaceRepository(activity).load().get(0)).apis.get(1)).delay);
    }

    @Test
    public void makesAnInterfaceCurrentAndPlaysAnEpisodeOfItsSite() throws Exception {
        // Two lines: line l1 has 第1集 on an m3u8 and 第2集 with no URL, and line l2 has 第1集 on a web
        // page.
        answers.put("/a?ac=detail", "{\"list\":[{\"vod_name\":\"N\",\"vod_play_from\":\"l1$$$l2\",\"vod_play_url\":\"第1集$" + base
                + "/1.m3u8#第2集$$$第1集$https://site/p.html\"}]}");
        add(base + "/if");
        act(() -> row(ShadowDialog.getLatestDialog(), 0).performLongClick());
        // getPreferences is per activity class, so a new instance reads the stored name.
        assertEquals(base + "/if", Robolectric.buildActivity(MainActivity.class).setup().get().currentInterfaceName());
        LinearLayout sites = activity.findViewById(R.id.siteContainer);
        assertEquals("B", ((Button) sites.getChildAt(1)).getText().toString());
        act(() -> sites.getChildAt(0).performClick());
        Dialog videos = ShadowDialog.getLatestDialog();

        // The second 第1集 is line l2's web page: it opens externally and leaves the dialog showing.
        button(videos, "第1集", 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://site/p.html", intent.getDataString());
        assertTrue(videos.isShowing());

        // The m3u8 episode plays in the VideoView and closes the dialog.
        button(videos, "第1集", 0).performClick();
        assertEquals(base + "/1.m3u8", shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals("N · 第1集", ((TextView) activity.findViewById(R.id.tvPlayingTitle)).getText().toString());
        assertFalse(videos.isShowing());

        // 第2集 has no URL; site B has no answer, so its load fails.
        assertEquals("影片地址失效,请选择其他线路尝试。", act(() -> button(videos, "第2集", 0).performClick()));
        assertEquals("站点加载失败，请选择其他站点尝试。", act(() -> sites.getChildAt(1).performClick()));
    }
}
