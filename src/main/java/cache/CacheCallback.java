package cache;

/**
 * This declares no methods and only marks a type.
 */
public interface CacheCallback {
}
