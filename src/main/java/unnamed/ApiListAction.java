/*
 * Handles the outcome of loading an interface source, either when a new one is added or when an
 * existing one is reloaded to show its API list. The constructor used picks the path: the
 * entry-first constructor sets kind 0 (add) and the activity-first constructor sets kind 1
 * (reload). On success, both paths mark the entry valid and store the loaded config in
 * configsByName under the normalized name. They then persist the activity's interface list through
 * interfaceRepository and refresh the list in the owning dialog. On failure, both paths mark the
 * entry invalid with load time -1.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.diyvod.MainActivity;
import com.example.diyvod.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ApiListAction implements ResultHandler {
    public final MainActivity activity;
    public final SubscriptionApiBinding dialogViews;
    public final Dialog dialog;
    public final InterfaceEntry entry;
    /**
     * Selects the branch in apply: 0 runs the add path, and any other value runs the reload path
     * (only 0 and 1 are ever set).
     */
    public final int kind;

    /**
     * Add-path constructor (kind 0): entry is the candidate being added, and binding and dialog
     * belong to the interface list that is refreshed afterwards.
     */
    public ApiListAction(InterfaceEntry entry, MainActivity mainActivity, SubscriptionApiBinding binding, Dialog dialog) {
        this.kind = 0;
        this.entry = entry;
        this.activity = mainActivity;
        this.dialogViews = binding;
        this.dialog = dialog;
    }

    /**
     * Takes an Outcome whose value is either a Failure or an InterfaceLoadResult; the success
     * block and then the exceptionOrNull block are checked in turn before VoidResult.INSTANCE is
     * returned.
     */
    @Override
    public final Object apply(Object result) {
        switch (this.kind) {
            case 0:
                Outcome outcome = (Outcome) result;
                Object value = outcome.value;
                boolean failed = value instanceof Failure;
                InterfaceEntry target = this.entry;
                MainActivity mainActivity = this.activity;
                SubscriptionApiBinding binding = this.dialogViews;
                Dialog ownerDialog = this.dialog;
                if (!failed) {
                    InterfaceLoadResult loadResult = (InterfaceLoadResult) value;
                    // The candidate is marked valid, but the list receives a new InterfaceEntry
                    // holding its own ArrayList copy of the loaded APIs, so later changes to
                    // loadResult.apis do not reach the stored entry.
                    target.valid = Boolean.TRUE;
                    target.loadTime = loadResult.loadTime;
                    mainActivity.configsByName.put(MainActivity.normalizeKey(target.name), loadResult.config);
                    mainActivity.interfaces.add(new InterfaceEntry(target.name, target.valid, loadResult.loadTime, new ArrayList(loadResult.apis)));
                    // Saving needs the repository to be initialized; a null repository fails with
                    // the field name instead of saving.
                    InterfaceRepository repository = mainActivity.interfaceRepository;
                    if (repository == null) {
                        InitChecks.failUninitialized("interfaceRepository");
                        throw null;
                    }
                    repository.save(mainActivity.interfaces);
                    mainActivity.refreshInterfaceList(binding, ownerDialog);
                    mainActivity.showToast(1200L, "添加成功");
                }
                // A failed add flags the entry invalid with load time -1 and refreshes the list,
                // but nothing is added to interfaces or saved on this path.
                Throwable error = Outcome.exceptionOrNull(value);
                if (error != null) {
                    target.valid = Boolean.FALSE;
                    target.loadTime = -1L;
                    mainActivity.refreshInterfaceList(binding, ownerDialog);
                    mainActivity.showToast(1700L, "不是有效的接口类型不可添加。");
                }
                return VoidResult.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                ArrayList interfaces = mainActivity2.interfaces;
                Object value2 = ((Outcome) result).value;
                boolean failed2 = value2 instanceof Failure;
                InterfaceEntry target2 = this.entry;
                SubscriptionApiBinding binding2 = this.dialogViews;
                Dialog ownerDialog2 = this.dialog;
                if (!failed2) {
                    InterfaceLoadResult loadResult2 = (InterfaceLoadResult) value2;
                    String name = target2.name;
                    ArrayList apis = target2.apis;
                    mainActivity2.configsByName.put(MainActivity.normalizeKey(name), loadResult2.config);
                    String currentName = mainActivity2.currentInterfaceName();
                    // Only when the reloaded interface is the one currently in use does its config
                    // become activeConfig and get applied merged over baseConfig; for other
                    // interfaces only the stored config is replaced.
                    if (currentName != null && MainActivity.sameName(currentName, name)) {
                        SourceConfig config = mainActivity2.activeConfig = loadResult2.config;
                        mainActivity2.applyConfig(MainActivity.mergeConfig(mainActivity2.baseConfig, config));
                    }
                    // The map is presized from the current API count with a floor of 16, so an
                    // empty or small list still gets at least that capacity.
                    int capacity = MapSizes.capacityFor(CollectionSizes.sizeOrDefault(apis));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    // Previous APIs by normalized url, so their test results carry over to the reloaded list
                    LinkedHashMap previousByUrl = new LinkedHashMap(capacity);
                    // The map must be built before apis.clear() below, because afterwards the old
                    // entries are reachable only through it; if two old urls normalize to the same
                    // key, the later entry wins.
                    Iterator it = apis.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        previousByUrl.put(MainActivity.normalizeKey(((ApiEntry) next).url), next);
                    }
                    target2.valid = Boolean.TRUE;
                    target2.loadTime = loadResult2.loadTime;
                    // The entry's own list is cleared and refilled in place rather than replaced,
                    // so any holder of this same ArrayList sees the reloaded APIs.
                    apis.clear();
                    ArrayList loadedApis = loadResult2.apis;
                    ArrayList merged = new ArrayList(CollectionSizes.sizeOrDefault(loadedApis));
                    Iterator it2 = loadedApis.iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        ApiEntry api = (ApiEntry) next2;
                        // A loaded API whose normalized url matches an old one inherits its state
                        // and delay, so an API tested earlier with delay 120 still shows 120 after
                        // reload; unmatched APIs keep whatever the loader gave them.
                        ApiEntry previous = (ApiEntry) previousByUrl.get(MainActivity.normalizeKey(api.url));
                        if (previous != null) {
                            api.state = previous.state;
                            api.delay = previous.delay;
                        }
                        merged.add(api);
                    }
                    apis.addAll(merged);
                    InterfaceRepository repository2 = mainActivity2.interfaceRepository;
                    if (repository2 == null) {
                        InitChecks.failUninitialized("interfaceRepository");
                        throw null;
                    }
                    // Saved after the merge, so the persisted list includes the carried-over state
                    // and delay.
                    repository2.save(interfaces);
                    mainActivity2.refreshInterfaceList(binding2, ownerDialog2);
                    // Builds the API list dialog by hand: each required view is looked up by id,
                    // and missingId is set before each lookup so that a missing view fails with
                    // that view's resource name.
                    View inflate = mainActivity2.getLayoutInflater().inflate(R.layout.dialog_subscription_api, null, false);
                    int missingId = R.id.apiListContainer;
                    LinearLayout linearLayout = (LinearLayout) ViewLookup.findChild(inflate, R.id.apiListContainer);
                    if (linearLayout == null) {
                        ErrorHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                        return null;
                    }
                    missingId = R.id.apiListScroll;
                    ScrollView scrollView = (ScrollView) ViewLookup.findChild(inflate, R.id.apiListScroll);
                    if (scrollView == null) {
                        ErrorHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                        return null;
                    }
                    missingId = R.id.btnCloseApiDialog;
                    ImageButton imageButton = (ImageButton) ViewLookup.findChild(inflate, R.id.btnCloseApiDialog);
                    if (imageButton == null) {
                        ErrorHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                        return null;
                    }
                    missingId = R.id.btnTestApis;
                    TextView testButton = (TextView) ViewLookup.findChild(inflate, R.id.btnTestApis);
                    if (testButton == null) {
                        ErrorHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                        return null;
                    }
                    missingId = R.id.tvApiDialogTitle;
                    TextView titleView = (TextView) ViewLookup.findChild(inflate, R.id.tvApiDialogTitle);
                    if (titleView == null) {
                        ErrorHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                        return null;
                    }
                    missingId = R.id.tvApiEmpty;
                    TextView emptyView = (TextView) ViewLookup.findChild(inflate, R.id.tvApiEmpty);
                    if (emptyView == null) {
                        ErrorHelper.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                        return null;
                    }
                    LinearLayout root = (LinearLayout) inflate;
                    SubscriptionApiBinding apiBinding = new SubscriptionApiBinding(root, linearLayout, scrollView, imageButton, testButton, titleView, emptyView);
                    // The close button dismisses only this new dialog, while the test listener
                    // also receives the outer list's binding and dialog; populateApiList fills the
                    // rows before show(), and setDialogWidth runs after it.
                    Dialog apiDialog = mainActivity2.createDialog(root);
                    titleView.setText("【" + name + "】API列表");
                    imageButton.setOnClickListener(new DialogCloseListener(apiDialog, 0));
                    testButton.setOnClickListener(new ApiTestListener(mainActivity2, target2, apiBinding, apiDialog, binding2, ownerDialog2));
                    mainActivity2.populateApiList(target2, apiBinding, apiDialog, ownerDialog2);
                    apiDialog.show();
                    mainActivity2.setDialogWidth(apiDialog, 0.98f);
                }
                Throwable error2 = Outcome.exceptionOrNull(value2);
                // Unlike the add path, a failed reload is persisted: the entry stays in the list
                // and is saved as invalid with load time -1.
                if (error2 != null) {
                    target2.valid = Boolean.FALSE;
                    target2.loadTime = -1L;
                    InterfaceRepository repository3 = mainActivity2.interfaceRepository;
                    if (repository3 == null) {
                        InitChecks.failUninitialized("interfaceRepository");
                        throw null;
                    }
                    repository3.save(interfaces);
                    mainActivity2.refreshInterfaceList(binding2, ownerDialog2);
                    mainActivity2.showToast(1800L, "API无效，未找到API影视资源");
                }
                return VoidResult.INSTANCE;
        }
    }

    /**
     * Reload-path constructor (kind 1): entry is an existing interface whose apis list is
     * refreshed in place.
     */
    public ApiListAction(MainActivity mainActivity, InterfaceEntry entry, SubscriptionApiBinding binding, Dialog dialog) {
        this.kind = 1;
        this.activity = mainActivity;
        this.entry = entry;
        this.dialogViews = binding;
        this.dialog = dialog;
    }
}
