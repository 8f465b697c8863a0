package pool;

public interface PoolResetter {
    /**
     * Called with an item the pool is about to reuse.
     */
    void reset(Object item);
}
