/*
 * AbstractList base with no mutators; builder() starts a FixedListBuilder.
 */
package unnamed;

import java.util.AbstractList;

public abstract class FixedList extends AbstractList {
    public static FixedListBuilder builder() {
        return new FixedListBuilder();
    }
}
