package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequenceScope;

import org.junit.Test;

public class CollectionsTest {
    /**
     * A fixed list of "a", "b", "c"; only size, get and the lookups are written out.
     */
    private static final AbstractList ABC = new AbstractList() {
        @Override
        public int getSize() {
            return 3;
        }

        @Override
        public Object get(int index) {
            return "abc".substring(index, index + 1);
        }

        @Override
        public int indexOf(Object o) {
            return "abc".indexOf((String) o);
        }

        @Override
        public int lastIndexOf(Object o) {
            return indexOf(o);
        }

        @Override
        public boolean contains(Object o) {
            return indexOf(o) >= 0;
        }
    };

    @Test
    public void elementIndexMustNameASlot() {
        // An element index must lie in 0..size-1, so 3 fails on size 3, and any index fails on an
        // empty list.
        IndexChecks.checkElementIndex(2, 3);
        assertEquals("index: 3, size: 3",
                assertThrows(IndexOutOfBoundsException.class, () -> IndexChecks.checkElementIndex(3, 3)).getMessage());
        assertThrows(IndexOutOfBoundsException.class, () -> IndexChecks.checkElementIndex(0, 0));
    }

    @Test
    public void positionIndexMayEqualSize() {
        // A position index may lie in 0..size, so 3 passes on size 3 while 4 and -1 fail. The
        // message gives both index and size.
        IndexChecks.checkPositionIndex(3, 3);
        assertEquals("index: 4, size: 3",
                assertThrows(IndexOutOfBoundsException.class, () -> IndexChecks.checkPositionIndex(4, 3)).getMessage());
        assertEquals("index: -1, size: 3",
                assertThrows(IndexOutOfBoundsException.class, () -> IndexChecks.checkPositionIndex(-1, 3)).getMessage());
    }

    @Test
    public void listIteratorWalksBothWays() {
        // Starting at 2, previous returns "b" and moves the cursor back to 1, so next returns "b"
        // again.
        ReadOnlyListIterator it = new ReadOnlyListIterator(ABC, 2);
        assertTrue(it.hasPrevious());
        assertEquals("b", it.previous());
        assertEquals(1, it.nextIndex());
        assertEquals(0, it.previousIndex());
        assertEquals("b", it.next());

        // Starting at size is allowed: there is no next element, but previous gives the last one.
        ReadOnlyListIterator end = new ReadOnlyListIterator(ABC, 3);
        assertFalse(end.hasNext());
        assertThrows(NoSuchElementException.class, end::next);
        assertEquals("c", end.previous());

        assertThrows(NoSuchElementException.class, () -> new ReadOnlyListIterator(ABC, 0).previous());
        // The start position is checked as a position index, so 4 on size 3 fails.
        assertEquals("index: 4, size: 3",
                assertThrows(IndexOutOfBoundsException.class, () -> new ReadOnlyListIterator(ABC, 4)).getMessage());
    }

    @Test
    public void listIteratorRejectsChanges() {
        ReadOnlyListIterator it = new ReadOnlyListIterator(ABC, 0);
        // All three mutators throw with this same message.
        String message = "Operation is not supported for read-only collection";
        assertEquals(message, assertThrows(UnsupportedOperationException.class, () -> it.add("x")).getMessage());
        assertEquals(message, assertThrows(UnsupportedOperationException.class, () -> it.set("x")).getMessage());
        assertEquals(message, assertThrows(UnsupportedOperationException.class, it::remove).getMessage());
    }

    @Test
    public void switchIterableTakesItsIteratorByKind() {
        // Kind 0 iterates the given collection.
        Iterator<?> plain = new SwitchIterable(0, Arrays.asList(1, 2)).iterator();
        assertEquals(1, plain.next());
        assertEquals(2, plain.next());
        assertFalse(plain.hasNext());

        int[] started = {0};
        // The block counts its starts and yields a single value.
        Function2<SequenceScope<String>, Continuation<Object>, Object> block = (scope, completion) -> {
            started[0]++;
            return scope.yield("x", completion);
        };
        Iterator<?> lazy = new SwitchIterable(2, block).iterator();
        // With kind 2 the sequence is lazy: the block does not run until the first hasNext.
        assertEquals(0, started[0]);
        assertTrue(lazy.hasNext());
        assertEquals("x", lazy.next());
        assertFalse(lazy.hasNext());

        Iterator<Integer> given = Arrays.asList(3).iterator();
        // Kinds 3 and 1 return the given iterator itself, not a wrapper.
        assertSame(given, new SwitchIterable(3, given).iterator());
        assertSame(given, new SwitchIterable(1, given).iterator());
    }
}
