/*
 * Collects items in order; build() copies them into an ArrayBackedList, so later adds don't change
 * lists already built.
 */
package unnamed;

import java.util.ArrayList;

public final class FixedListBuilder {
    private final ArrayList items = new ArrayList();

    public final FixedListBuilder add(Object item) {
        this.items.add(item);
        return this;
    }

    public final FixedList build() {
        return new ArrayBackedList(this.items.toArray());
    }
}
