/*
 * Forwards a load event to the MediaEventListener held by the owner's host, packaged as a Runnable
 * so it can be posted for later execution. args carries an Integer index and a PeriodId; variant 0
 * reports an upstream event and any other value a downstream one.
 */
package unnamed;

import android.util.Pair;

public final class DispatchRunnable implements Runnable {
    public final Pair args;
    public final SourceEventHandler owner;
    public final LoadData token;
    public final int variant;

    public DispatchRunnable(SourceEventHandler owner, Pair args, LoadData token, int i) {
        this.variant = i;
        this.owner = owner;
        this.args = args;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadData loadData = this.token;
        Pair pair = this.args;
        SourceEventHandler handler = this.owner;
        switch (this.variant) {
            case 0:
                MediaEventListener listener = (MediaEventListener) handler.host.listener;
                int index = (Integer) pair.first;
                PeriodId periodId = (PeriodId) pair.second;
                // Throws NullPointerException right away if the PeriodId is null; the downstream
                // branch has no such check.
                periodId.getClass();
                listener.onUpstreamEvent(index, periodId, loadData);
                return;
            default:
                ((MediaEventListener) handler.host.listener).onDownstreamEvent(((Integer) pair.first).intValue(), (PeriodId) pair.second, loadData);
                return;
        }
    }
}
