package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;

/**
 * Forward iterator over a read-only list; remove always throws.
 */
public class ReadOnlyIterator implements Iterator {
    private final AbstractList list;
    /**
     * Holds the position of the next element, from 0 up to size().
     */
    protected int index;

    public ReadOnlyIterator(AbstractList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        // The size is read on each call, so the iterator follows the list's current size.
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The index advances before get, so a throwing get still moves past that element.
        int current = this.index;
        this.index = current + 1;
        return this.list.get(current);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
