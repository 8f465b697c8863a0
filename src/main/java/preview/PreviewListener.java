package preview;

public interface PreviewListener {
    /**
     * Takes no arguments; the listener keeps any state it needs.
     */
    void onPreviewEvent();
}
