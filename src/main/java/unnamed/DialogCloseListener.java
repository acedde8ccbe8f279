/*
 * Click listener that dismisses its dialog when kind is 0; with any other kind, clicks do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.dialog.dismiss();
        }
    }
}
