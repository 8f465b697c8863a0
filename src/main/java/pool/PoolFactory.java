package pool;

public interface PoolFactory {
    /**
     * Makes a new item for the pool.
     */
    Object create();
}
