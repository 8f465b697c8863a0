/*
 * Bidirectional iterator over a Kotlin AbstractList that adds backward movement to
 * ReadOnlyIterator and rejects add and set with UnsupportedOperationException. The inherited index
 * field is a cursor sitting between elements, so nextIndex returns it and previousIndex returns
 * one less.
 */
package collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    public final kotlin.collections.AbstractList list;

    public ReadOnlyListIterator(kotlin.collections.AbstractList list, int index) {
        super(list);
        this.list = list;
        // A position check accepts index equal to size, so the iterator can start past the end;
        // for size 3, index 3 passes and 4 throws.
        IndexChecks.checkPositionIndex(index, list.size());
        this.index = index;
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // The cursor steps back before the read, so a previous call right after next returns the
        // same element.
        int previous = this.index - 1;
        this.index = previous;
        return this.list.get(previous);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
