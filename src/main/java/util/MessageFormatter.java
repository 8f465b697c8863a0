package util;

import java.util.HashMap;

/**
 * Small text helpers for hand-built request bodies and queries.
 */
public final class MessageFormatter {
    /**
     * Appends value then suffix to sb and returns the whole text.
     */
    public static String build(StringBuilder sb, String value, String suffix) {
        // sb is changed in place, and calling twice appends twice.
        return sb.append(value).append(suffix).toString();
    }

    /**
     * A new mutable map holding the one pair.
     */
    public static HashMap<String, String> mapOf(String key, String value) {
        // The map is mutable, so callers may add more pairs.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
