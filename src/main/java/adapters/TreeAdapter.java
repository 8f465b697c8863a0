package adapters;

import com.google.gson.Gson;

/**
 * Holds the Gson that the serialization and deserialization contexts use.
 */
public final class TreeAdapter {
    /**
     * Set once in the constructor; both contexts use this same instance.
     */
    public final Gson gson;

    public TreeAdapter(Gson gson) {
        this.gson = gson;
    }
}
