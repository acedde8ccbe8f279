/*
 * Checks four engine pieces in isolation: content equality of media items, a live mapped list
 * view, listener dispatch by variant, and codec adapter defaults. Robolectric supplies working
 * Android Uri and Pair objects on the JVM. Each test builds its own objects and shares no state
 * with the others.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.net.Uri;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class EnginePiecesTest {

    @Test
    public void mediaItemsAreEqualByContent() {
        Uri uri = Uri.parse("http://x/1.m3u8");
        List none = Collections.EMPTY_LIST;
        FixedList subtitles = FixedList.builder().add(new SubtitleEntry()).build();
        String hls = "application/x-mpegurl";
        MediaItem item = new MediaItem(uri, hls, null, none, subtitles, 5L);
        // The MIME type differs only in letter case, yet the items must be equal with equal hash
        // codes.
        MediaItem same = new MediaItem(uri, "Application/X-MPEGURL", null, none, subtitles, 5L);
        assertEquals(item, same);
        assertEquals(item.hashCode(), same.hashCode());
        assertNotEquals(item, new MediaItem(uri, hls, null, none, subtitles, 6L));
        assertNotEquals(item, new MediaItem(Uri.parse("http://x/2.m3u8"), hls, null, none, subtitles, 5L));
        // A null MIME type together with a null subtitle entry must be rejected with
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> new MediaItem(uri, null, null, none, FixedList.builder().add(null).build(), 5L));
    }

    @Test
    public void transformedListShowsTheBackingListMapped() {
        List backing = new ArrayList(asList(1, 2, 3, 4));
        TransformedList list = new TransformedList(backing, x -> (Integer) x * 10);
        assertEquals(asList(10, 20, 30, 40), new ArrayList(list));
        // Index 4 equals the size, so the iterator starts past the end and previous() yields the
        // last mapped value.
        ListIterator it = list.listIterator(4);
        assertEquals(40, it.previous());
        assertEquals(10, list.remove(0));
        list.subList(0, 2).clear();
        backing.add(5);
        // Removing 10 and clearing the sublist (20, 30) leaves backing as [4]; adding 5 afterwards
        // appears as 50, so the view reads the backing list on every access.
        assertEquals(asList(40, 50), list);
    }

    @Test
    public void dispatchRunnableCallsTheListenerByVariant() {
        List calls = new ArrayList();
        MediaEventListener listener = (MediaEventListener) Proxy.newProxyInstance(MediaEventListener.class.getClassLoader(), new Class[] {MediaEventListener.class},
                (proxy, method, args) -> calls.add(method.getName()) && calls.addAll(asList(args)));
        SourceEventHandler handler = new SourceEventHandler(new ListenerHost(listener));
        PeriodId period = new PeriodId();
        LoadData data = new LoadData();
        // The last argument selects the variant: 0 leads to onUpstreamEvent and 1 to
        // onDownstreamEvent.
        new DispatchRunnable(handler, Pair.create(3, period), data, 0).run();
        new DispatchRunnable(handler, Pair.create(4, period), data, 1).run();
        assertEquals(asList("onUpstreamEvent", 3, period, data, "onDownstreamEvent", 4, period, data), calls);
    }

    @Test
    public void codecAdapterDefaultsRefuseErrorsAndRunTasksAtOnce() {
        CodecAdapter adapter = (CodecAdapter) Proxy.newProxyInstance(CodecAdapter.class.getClassLoader(), new Class[] {CodecAdapter.class},
                (proxy, method, args) -> InvocationHandler.invokeDefault(proxy, method, args));
        assertFalse(adapter.onError(new CodecError()));
        boolean[] ran = {false};
        // The flag must already be set when the call returns, so the default runs the task
        // synchronously.
        adapter.dispatchRunnable(() -> ran[0] = true);
        assertTrue(ran[0]);
    }
}
