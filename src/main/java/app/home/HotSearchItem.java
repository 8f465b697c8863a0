package app.home;

/**
 * One hot-search row: rank (1-based, as text), the hot word, its level text and its trend.
 */
public final class HotSearchItem {
    public final String rank;
    public final String title;
    public final String level;
    public final String trend;

    /**
     * Values are kept as given and never parsed, so rank stays text such as "1".
     */
    public HotSearchItem(String rank, String title, String level, String trend) {
        this.rank = rank;
        this.title = title;
        this.level = level;
        this.trend = trend;
    }
}
