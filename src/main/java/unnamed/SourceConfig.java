/*
 * Wraps one interface's parsed JSON object; sitesOf reads its sites array.
 */
package unnamed;

import org.json.JSONObject;

public final class SourceConfig {
    public final JSONObject json;

    public SourceConfig(JSONObject json) {
        this.json = json;
    }
}
