package unnamed;

import java.util.ArrayList;

/** An added interface; valid is null before its first load, loadTime -1 after a failed one. */
public final class InterfaceEntry {
    public final String name;
    public Boolean valid;
    public long loadTime;
    public final ArrayList apis;

    public InterfaceEntry(String name, Boolean valid, long loadTime, ArrayList apis) {
        this.name = name;
        this.valid = valid;
        this.loadTime = loadTime;
        this.apis = apis;
    }
}
