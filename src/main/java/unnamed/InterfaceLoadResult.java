/*
 * What loadInterface returns: the parsed config, its sites that have an api, and the
 * fetch-and-parse time in ms.
 */
package unnamed;

import java.util.ArrayList;

public final class InterfaceLoadResult {
    public final SourceConfig config;
    public final ArrayList apis;
    public final long loadTime;

    public InterfaceLoadResult(SourceConfig config, ArrayList apis, long loadTime) {
        this.config = config;
        this.apis = apis;
        this.loadTime = loadTime;
    }
}
