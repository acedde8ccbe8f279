/*
 * Writes an int in base 36: 35 gives "z", 36 gives "10".
 */
package unnamed;

public final class FieldKeys {
    public static String keyFor(int field) {
        return Integer.toString(field, 36);
    }
}
