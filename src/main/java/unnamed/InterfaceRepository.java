/*
 * Stores every interface and its APIs as one JSON array under "list" in the "interfaces"
 * preferences file. save rewrites the whole array from the given list on each call. load rebuilds
 * fresh InterfaceEntry and ApiEntry objects from that array and gives an empty list when nothing
 * was saved. A null valid round-trips as null, since load reads valid only when the key is
 * present.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the interfaces with their APIs as JSON in SharedPreferences. */
public final class InterfaceRepository {
    public final SharedPreferences prefs;

    public InterfaceRepository(Context context) {
        this.prefs = context.getSharedPreferences("interfaces", Context.MODE_PRIVATE);
    }

    public final void save(List list) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                InterfaceEntry entry = (InterfaceEntry) list.get(i);
                JSONArray apis = new JSONArray();
                for (int j = 0; j < entry.apis.size(); j++) {
                    ApiEntry api = (ApiEntry) entry.apis.get(j);
                    apis.put(new JSONObject().put("name", api.name).put("url", api.url).put("state", api.state).put("delay", api.delay));
                }
                // A null valid leaves the key out.
                array.put(new JSONObject().put("name", entry.name).put("valid", entry.valid).put("loadTime", entry.loadTime).put("apis", apis));
            }
        } catch (JSONException e) {
            // JSONException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // apply updates the in-memory preferences at once, so a load right after sees the new
        // list; the disk write follows in the background.
        this.prefs.edit().putString("list", array.toString()).apply();
    }

    public final ArrayList load() {
        ArrayList result = new ArrayList();
        try {
            // "[]" as the default makes a first load return an empty list.
            JSONArray array = new JSONArray(this.prefs.getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Every key but valid is required; a missing one throws, which surfaces as
                // IllegalStateException.
                JSONArray apis = item.getJSONArray("apis");
                ArrayList entries = new ArrayList();
                for (int j = 0; j < apis.length(); j++) {
                    JSONObject api = apis.getJSONObject(j);
                    ApiEntry entry = new ApiEntry(api.getString("name"), api.getString("url"));
                    entry.state = api.getInt("state");
                    entry.delay = api.getLong("delay");
                    entries.add(entry);
                }
                result.add(new InterfaceEntry(item.getString("name"), item.has("valid") ? item.getBoolean("valid") : null, item.getLong("loadTime"), entries));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
