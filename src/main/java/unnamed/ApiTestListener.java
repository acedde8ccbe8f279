/*
 * On click, tests each API of one interface in turn on a background thread by requesting its URL.
 * Then, on the main thread, it saves all interfaces, redraws the API list and the interface list
 * behind it, and shows a toast. Results are written into the ApiEntry objects themselves, which
 * the saved list and both redraws read.
 */
package unnamed;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import com.example.diyvod.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** Tests every API of the entry off the main thread, then saves and shows the results. */
public final class ApiTestListener implements View.OnClickListener {
    public final MainActivity activity;
    public final InterfaceEntry entry;
    public final SubscriptionApiBinding apiBinding;
    public final Dialog apiDialog;
    /**
     * Binding and dialog of the interface list, redrawn after the test.
     */
    public final SubscriptionApiBinding ownerBinding;
    public final Dialog ownerDialog;

    public ApiTestListener(MainActivity activity, InterfaceEntry entry, SubscriptionApiBinding apiBinding, Dialog apiDialog, SubscriptionApiBinding ownerBinding, Dialog ownerDialog) {
        this.activity = activity;
        this.entry = entry;
        this.apiBinding = apiBinding;
        this.apiDialog = apiDialog;
        this.ownerBinding = ownerBinding;
        this.ownerDialog = ownerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A copy of the list, so the loop walks a fixed set; the ApiEntry objects inside are still
        // shared with entry.
        ArrayList apis = new ArrayList(this.entry.apis);
        new Thread(() -> {
            // One at a time, and with two 10-second timeouts each unreachable API can take up to
            // about 20 seconds.
            for (int i = 0; i < apis.size(); i++) {
                test((ApiEntry) apis.get(i));
            }
            this.activity.runOnUiThread(() -> {
                this.activity.interfaceRepository.save(this.activity.interfaces);
                this.activity.populateApiList(this.entry, this.apiBinding, this.apiDialog, this.ownerDialog);
                this.activity.refreshInterfaceList(this.ownerBinding, this.ownerDialog);
                this.activity.showToast(1200L, "API测试完成");
            });
        }).start();
    }

    // HTTP 200 → state 1 with the delay in ms; anything else → state 2, delay -1.
    private static void test(ApiEntry api) {
        long start = SystemClock.elapsedRealtime();
        // Preset to failure, so any exception below leaves state 2 and delay -1.
        api.state = 2;
        api.delay = -1L;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(api.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only exactly 200 counts; a 404, for instance, leaves the API failed.
            if (connection.getResponseCode() == 200) {
                api.state = 1;
                // The delay covers connecting and reading the status line.
                api.delay = SystemClock.elapsedRealtime() - start;
            }
            connection.disconnect();
        } catch (Exception e) {
            // Unreachable: failed, as set above.
        }
    }
}
