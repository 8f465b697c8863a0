package common;

import android.content.Context;

/**
 * Holds a context and a kind, both fixed at construction.
 */
public final class ContextHelper {
    public final Context context;
    public final int kind;

    public ContextHelper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
