package unnamed;

/** state: 0 untested, 1 reachable, 2 failed; delay in ms. */
public final class ApiEntry {
    public final String name;
    public final String url;
    public int state;
    public long delay;

    public ApiEntry(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
