/*
 * Read-through list view that applies mapper to an element of backingList on every get, iteration
 * step and removal, without caching results. Size, emptiness and removals go straight to the
 * backing list, so changes made on either side show through the other.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
    public final List backingList;
    public final Mapper mapper;

    public TransformedList(List list, Mapper mapper) {
        // Throws NullPointerException for a null list; mapper is not checked.
        list.getClass();
        this.backingList = list;
        this.mapper = mapper;
    }

    /**
     * The mapper runs on each call, so calling get(i) twice maps the same element twice.
     */
    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        return this.mapper.apply(this.backingList.get(i));
    }

    @Override // java.util.AbstractCollection
    public final boolean isEmpty() {
        return this.backingList.isEmpty();
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return listIterator();
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return new TransformedListIterator(this, this.backingList.listIterator(i), 0);
    }

    /**
     * Removes from the backing list and returns the mapped form of the removed element.
     */
    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        Object remove = this.backingList.remove(i);
        return this.mapper.apply(remove);
    }

    @Override // java.util.AbstractList
    public final void removeRange(int fromIndex, int toIndex) {
        // Clears [fromIndex, toIndex) through a subList view so the backing list drops the whole range in one
        // call.
        this.backingList.subList(fromIndex, toIndex).clear();
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return this.backingList.size();
    }
}
