package dialogs;

import ad.callback.AdCallbackDispatcher;

/**
 * Holds the dispatcher of the top dialog last shown, so a permission result can close it.
 */
public final class CallbackHolder {
    /**
     * Each new top dialog replaces it; only the latest is kept.
     */
    public static AdCallbackDispatcher current;
}
