package app.incognito;

import java.util.UUID;

/**
 * One browser window: its id, and the title and url of the last page shown in it.
 */
public final class IncognitoWindow {
    /**
     * Changing a field updates a stored window only after IncognitoStore.save writes the list
     * again.
     */
    public String windowId;
    public String title;
    public String url;

    /**
     * A new window gets a random id at once; its title and url are empty until a page is shown.
     */
    public IncognitoWindow() {
        this(UUID.randomUUID().toString(), "", "");
    }

    public IncognitoWindow(String windowId, String title, String url) {
        this.windowId = windowId;
        this.title = title;
        this.url = url;
    }
}
