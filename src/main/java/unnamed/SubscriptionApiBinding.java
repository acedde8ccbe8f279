/*
 * Holds the views of one inflated subscription dialog so code reaches them by field; MainActivity
 * builds it from findViewById on the root. The same type serves the interface list and an
 * interface's API list. In both, apiListContainer receives the rows and tvApiEmpty shows when
 * there are none.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class SubscriptionApiBinding {
    public final LinearLayout root;
    public final LinearLayout apiListContainer;
    public final ScrollView apiListScroll;
    public final ImageButton btnCloseApiDialog;
    public final TextView btnTestApis;
    public final TextView tvApiDialogTitle;
    public final TextView tvApiEmpty;

    public SubscriptionApiBinding(LinearLayout root, LinearLayout apiListContainer, ScrollView apiListScroll, ImageButton btnCloseApiDialog, TextView btnTestApis, TextView tvApiDialogTitle, TextView tvApiEmpty) {
        this.root = root;
        this.apiListContainer = apiListContainer;
        this.apiListScroll = apiListScroll;
        this.btnCloseApiDialog = btnCloseApiDialog;
        this.btnTestApis = btnTestApis;
        this.tvApiDialogTitle = tvApiDialogTitle;
        this.tvApiEmpty = tvApiEmpty;
    }
}
