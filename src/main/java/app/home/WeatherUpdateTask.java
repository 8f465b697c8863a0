package app.home;

/**
 * Puts a weather result into the header: city in the location view, detail in the detail view.
 */
public final class WeatherUpdateTask implements Runnable {
    public final HomeFragment fragment;
    public final String city;
    public final String detail;

    public WeatherUpdateTask(HomeFragment fragment, String city, String detail) {
        this.fragment = fragment;
        this.city = city;
        this.detail = detail;
    }

    /**
     * This sets views, so it must run on the main thread after the fragment's header views are
     * set.
     */
    @Override
    public final void run() {
        fragment.weatherLocationView.setText(city);
        fragment.weatherDetailView.setText(detail);
    }

}
