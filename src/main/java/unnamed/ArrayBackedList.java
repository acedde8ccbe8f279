/*
 * Read-only List over an array: AbstractList's add and set throw UnsupportedOperationException,
 * and EMPTY is one shared empty instance.
 */
package unnamed;

public final class ArrayBackedList extends FixedList {
    public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0]);

    private final Object[] items;

    ArrayBackedList(Object[] items) {
        this.items = items;
    }

    @Override
    public final Object get(int i) {
        return this.items[i];
    }

    @Override
    public final int size() {
        return this.items.length;
    }
}
