/*
 * Maps each int through FieldKeys.keyFor in order, e.g. 10 and 11 give "a" and "b".
 */
package unnamed;

public final class KeyBatch {
    public static String[] keysFor(int... fields) {
        String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            keys[i] = FieldKeys.keyFor(fields[i]);
        }
        return keys;
    }
}
