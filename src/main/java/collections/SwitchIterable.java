package collections;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import sequences.ElementSequence;

/**
 * One iterable type whose iterator source depends on kind; source must have the type that kind
 * expects or the cast fails.
 */
public final class SwitchIterable implements ElementSequence {
    public final int kind;
    public final Object source;

    public SwitchIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((Iterable) this.source).iterator();
            case 2:
                // The coroutine is created with the iterator as its own completion, so the builder
                // body runs lazily as elements are requested.
                return kotlin.sequences.SequencesKt.iterator((Function2) this.source);
            // Any kind other than 0 or 2 treats source as an already-made iterator, which can
            // then be walked only once.
            default:
                return (Iterator) this.source;
        }
    }
}
