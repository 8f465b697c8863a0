package sequences;

import java.util.Iterator;

public interface ElementSequence {
    /**
     * A raw Iterator, so elements come back as Object and need casting.
     */
    Iterator iterator();
}
