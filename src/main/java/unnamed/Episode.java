/*
 * One episode's display name and play URL, which may be empty.
 */
package unnamed;

public final class Episode {
    public final String name;
    public final String url;

    public Episode(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
