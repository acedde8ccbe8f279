/*
 * The three kinds detectUrlType assigns to a play URL.
 */
package unnamed;

public enum UrlType {
    M3U8,
    VIDEO,
    WEB
}
