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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = answers.get(exchange.getRequestURI().toString());
            byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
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
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts && ShadowDialog.getLatestDialog() == dialog; i++) {
            Thread.sleep(10);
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
}
