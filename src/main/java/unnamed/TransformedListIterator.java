/*
 * Walks a backing ListIterator and passes each element returned by next or previous through the
 * list's mapper. hasNext, hasPrevious and the indices come straight from the backing iterator.
 * remove deletes from the backing list, while set and add always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class TransformedListIterator implements ListIterator {
    public final TransformedList list;
    public final ListIterator backingIterator;
    public final int kind;

    public TransformedListIterator(TransformedList list, ListIterator backingIterator, int kind) {
        this.list = list;
        this.backingIterator = backingIterator;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    public Object next() {
        // The mapper runs on every visit, so stepping back and forth over one element maps it
        // again each time.
        return this.list.mapper.apply(this.backingIterator.next());
    }

    @Override
    public boolean hasPrevious() {
        return this.backingIterator.hasPrevious();
    }

    @Override
    public Object previous() {
        return this.list.mapper.apply(this.backingIterator.previous());
    }

    @Override
    public int nextIndex() {
        return this.backingIterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return this.backingIterator.previousIndex();
    }

    @Override
    public void remove() {
        this.backingIterator.remove();
    }

    @Override
    public void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object obj) {
        throw new UnsupportedOperationException();
    }
}
