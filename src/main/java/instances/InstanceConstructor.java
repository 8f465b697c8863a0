package instances;

public interface InstanceConstructor {
    /**
     * Returns the built instance as an Object, and the caller casts it.
     */
    Object construct();
}
