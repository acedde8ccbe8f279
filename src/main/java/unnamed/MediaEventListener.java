/*
 * Callbacks for upstream and downstream load events, each given an index, PeriodId and LoadData.
 */
package unnamed;

public interface MediaEventListener {
    void onUpstreamEvent(int index, PeriodId periodId, LoadData loadData);

    void onDownstreamEvent(int index, PeriodId periodId, LoadData loadData);
}
