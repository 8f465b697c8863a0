package app.history;

/**
 * One row of CollectionAdapter: a record, or a date header when record is null (url then holds
 * the date text).
 */
public final class UrlRecordPair {
    /**
     * For a header, the yyyy-MM-dd day text from loadRecords.
     */
    public final String url;
    public final BrowserRecord record;

    public UrlRecordPair(String url, BrowserRecord record) {
        this.url = url;
        this.record = record;
    }
}
