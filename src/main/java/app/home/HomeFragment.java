/*
 * Home screen fragment showing a weather line, three horizontally scrolling hot-search rank cards
 * with matching tabs, shortcut site links and a feed ad. Weather goes from a same-day cache, to a
 * location lookup, to a request whose response parseWeather turns into text, caches and posts to
 * the views. Hot searches are parsed by parseHotSearch into the static hotLists and hotTitles,
 * which every instance shares; onCreateView copies them into the per-instance rankLists and
 * rankTitles before building the cards. The weatherLoading and hotSearchLoading flags stop
 * overlapping requests, and every UI update goes through runOnUi, which drops work once the
 * fragment is detached.
 */
package app.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bcdjj.djllq.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdCallbackDispatcher;
import ads.AdHelper;
import api.ApiClient;
import app.browser.IndexClickListener;
import app.browser.UiTask;
import dialogs.CallbackHolder;
import util.MessageFormatter;

public class HomeFragment extends Fragment {
    /**
     * onRequestPermissionsResult acts only on results that carry this code.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 10010;
    public static final String[] loadingHints = {"正在加载头条热搜...", "正在加载抖音热搜...", "正在加载 b站热搜..."};
    /**
     * Static, so parsed results outlive any one fragment and seed new instances. parseHotSearch
     * fills all three tab lists with the same items.
     */
    public static final List<List<HotSearchItem>> hotLists = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    /**
     * Set by the first successful parse in the process. After that, new views skip the automatic
     * fetch.
     */
    public static boolean hotSearchLoaded;

    /**
     * The per-instance copy that buildRankCard draws from and that showHotSearchEmpty checks for
     * existing data.
     */
    public final List<List<HotSearchItem>> rankLists = Arrays.asList(new ArrayList<>(),
                                                                     new ArrayList<>(),
                                                                     new ArrayList<>());
    public TextView weatherLocationView;
    public TextView weatherDetailView;
    public TextView searchInput;
    public TextView refreshButton;
    public TextView[] tabViews;

    public LinearLayout rankCardsLayout;
    public HorizontalScrollView rankScroll;

    /**
     * Index 0 to 2, matching tabViews and the card order.
     */
    public int selectedTab = 0;
    /**
     * Set before a weather request and cleared on both the success path and the error path.
     */
    public boolean weatherLoading;
    public boolean hotSearchLoading;
    /**
     * Both come from the fragment arguments and are forwarded into intents by putWindowExtras.
     */
    public String windowId;
    public boolean privateWindow;

    /**
     * Per-instance labels shown on empty rank cards. They start as the loading hints and are
     * replaced from hotTitles in onCreateView.
     */
    public final String[] rankTitles = loadingHints.clone();

    /**
     * Kept across onCreateView calls, so the layout, listeners and cards are built only once per
     * instance.
     */
    public View rootView;

    /**
     * 显示提示信息
     */
    public final void showToast(String msg) {
        runOnUi(new RunOnUiTask(1, this, msg));
    }


    /**
     * 在界面线程执行任务（仅当已附加到界面时）
     */
    public final void runOnUi(Runnable task) {
        // Skipping work when detached avoids the IllegalStateException that requireActivity
        // throws.
        if (!isAdded()) return;
        requireActivity().runOnUiThread(new RunOnUiTask(2, this, task));
    }

    public final boolean hasLocationPermission() {
        // Either fine or coarse permission is enough.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求位置权限
     */
    public final void requestLocationPermission() {
        if (hasLocationPermission()) {
            requestLocation();
        } else {
            // The explanation dialog opens alongside the system prompt, and
            // onRequestPermissionsResult dismisses the dialog held by CallbackHolder.current.
            AdCallbackDispatcher.showTopDialog(requireContext(), "定位权限使用说明", "需要使用您的位置以显示当前天气");
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    /**
     * 获取位置
     */
    public final void requestLocation() {
        // A weather result already cached for today is shown directly, and no request is made.
        if (loadCachedWeather()) {
            return;
        }
        // The cache check comes first, so a cached result still shows while a request is in
        // flight.
        if (weatherLoading) {
            return;
        }
        weatherLoading = true;
        weatherLocationView.setText("正在获取天气...");
        weatherDetailView.setText("");

        LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            // Without a location service, fixed fallback coordinates are used. weatherLoading
            // stays true until parseWeather or showWeatherError clears it.
            fetchWeatherByLocation(116.2278, 40.242266);
            return;
        }

        Location location = null;
        // A SecurityException here leaves location null. The code then moves on to requesting an
        // update, whose own failure falls back to the fixed coordinates.
        try {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException ignored) {
        }

        if (location != null) {
            fetchWeatherByLocation(location.getLongitude(), location.getLatitude());
            return;
        }

        // The network provider is preferred over GPS, and the fixed coordinates are used when
        // neither is enabled.
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            fetchWeatherByLocation(116.2278, 40.242266);
            return;
        }
        try {
            // Asks for a one-shot fix delivered on the main thread to LocationUpdateListener.
            locationManager.requestSingleUpdate(provider, new LocationUpdateListener(this), Looper.getMainLooper());
        } catch (SecurityException ignored) {
            fetchWeatherByLocation(116.2278, 40.242266);
        }
    }

    /**
     * 获取实时定位天气
     */
    public final void fetchWeatherByLocation(double longitude, double latitude) {
        // The shared client is created lazily and re-initialised when it reports isUnavailable. The
        // same steps appear in fetchHotSearch.
        ApiClient apiClient = ApiClient.instance;
        if (apiClient == null) {
            apiClient = new ApiClient();
            ApiClient.instance = apiClient;
            apiClient.init();
        } else {
            if (apiClient.isUnavailable()) {
                ApiClient.instance.init();
            }
        }

        // Coordinates are sent as decimal strings, for example 116.2278 becomes "116.2278". The
        // "0" flags switch off extra forecast sections.
        HashMap<String, String> query = new HashMap<>();
        query.put("lng", String.valueOf(longitude));
        query.put("lat", String.valueOf(latitude));
        query.put("needMoreDay", "0");
        query.put("needIndex", "0");
        query.put("needHourData", "0");
        query.put("need3HourForcast", "0");
        query.put("needAlarm", "0");

        ApiClient.instance.request("https://ali-weather.showapi.com/gps-to-weather", query, new AdCallbackDispatcher(4, this));
    }

    /**
     * 更新天气UI
     */
    public final void showWeatherError() {
        // The flag is cleared first so that a later tap can retry.
        weatherLoading = false;
        runOnUi(new UiTask(1, this));
    }

    /**
     * Returns true and fills the views only when the stored date equals today's date in the
     * device's default time zone and locale, and both city and detail are non-empty. A value
     * written yesterday fails the date check and forces a new fetch. It needs the views from
     * onCreateView, and it returns false when the fragment has no context.
     */
    public final boolean loadCachedWeather() {
        Context context = getContext();
        if (context == null) return false;
        SharedPreferences prefs = context.getSharedPreferences("weather_cache", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (!today.equals(prefs.getString("date", ""))) return false;
        String city = prefs.getString("city", "");
        String detail = prefs.getString("detail", "");
        if (city.isEmpty() || detail.isEmpty()) return false;
        weatherLocationView.setText(city);
        weatherDetailView.setText(detail);
        return true;
    }

    /**
     * 获取热搜结果
     */
    public final void fetchHotSearch(boolean manual) {
        // A second call while a request is pending is ignored. The flag is cleared only by the
        // parsing paths.
        if (hotSearchLoading) {
            return;
        }
        hotSearchLoading = true;

        ApiClient apiClient = ApiClient.instance;
        if (apiClient == null) {
            apiClient = new ApiClient();
            ApiClient.instance = apiClient;
            apiClient.init();
        } else {
            if (apiClient.isUnavailable()) {
                ApiClient.instance.init();
            }
        }

        HashMap<String, String> query = MessageFormatter.mapOf("tab", "realtime");
        // The manual flag travels with the callback so that toasts appear only for user-triggered
        // refreshes.
        ApiClient.instance.request("http://ali-hotword.showapi.com/wordList", query, new HotSearchCallback(this, manual));
    }



    public static void parseHotSearch(HomeFragment fragment, String json, boolean manual) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject bodyObj = root.optJSONObject("showapi_res_body");
        // Missing codes default to -1, so an absent field counts as a failure; both codes must be
        // 0.
        int resCode = root.optInt("showapi_res_code", -1);
        int bodyCode = bodyObj != null ? bodyObj.optInt("ret_code", -1) : -1;

        if (resCode != 0 || bodyCode != 0) {
            // The flag is cleared before the UI work so a retry is possible. showHotSearchEmpty
            // leaves existing cards alone if any list already has data.
            fragment.hotSearchLoading = false;
            fragment.showHotSearchEmpty("暂未获取到热搜数据");
            if (manual) {
                fragment.showToast("热搜刷新失败");
            }
            return;
        }

        JSONArray list = bodyObj.optJSONArray("list");
        ArrayList<HotSearchItem> items = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Entries without a name are skipped. Ranks number only the kept items, so
                // [{name:a},{},{name:b}] gives ranks "1" and "2", and ranks therefore always start
                // at 1.
                if (item != null && !item.optString("name").isEmpty()) {
                    items.add(new HotSearchItem(String.valueOf(items.size() + 1), item.optString("name"),
                            item.optString("level"), item.optString("trend")));
                }
            }
        }

        // When items exist, the label is empty. Otherwise the no-data message becomes the label on
        // empty cards.
        String subtitle = items.isEmpty() ? "暂无热搜数据" : "";
        // Set even when the list is empty, so later instances will not fetch automatically.
        hotSearchLoaded = true;
        // The static lists are updated as well, so fragments created later start with this data.
        for (int i = 0; i < hotLists.size(); i++) {
            hotLists.get(i).clear();
            hotLists.get(i).addAll(items);
            hotTitles[i] = subtitle;
        }
        fragment.hotSearchLoading = false;
        // One update task per card, each posted through runOnUi.
        for (int i = 0; i < 3; i++) {
            fragment.runOnUi(new HotSearchUpdateTask(fragment, i, items, subtitle));
        }
        if (manual) {
            fragment.showToast("热搜已刷新");
        }
    }

    /**
     * 解析天气结果并写入当天缓存
     */
    public static void parseWeather(HomeFragment fragment, String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        if (root.optInt("showapi_res_code", -1) != 0) {
            fragment.showWeatherError();
            return;
        }
        JSONObject bodyObj = root.optJSONObject("showapi_res_body");
        if (bodyObj == null || bodyObj.optInt("ret_code", -1) != 0) {
            fragment.showWeatherError();
            return;
        }
        JSONObject cityInfo = bodyObj.optJSONObject("cityInfo");
        JSONObject now = bodyObj.optJSONObject("now");
        JSONObject forecast = bodyObj.optJSONObject("f1");
        if (cityInfo == null || now == null) {
            fragment.showWeatherError();
            return;
        }
        // Uses c5 when present, otherwise c3.
        String city = cityInfo.optString("c5", cityInfo.optString("c3"));
        String temperature = now.optString("temperature");
        // Without the f1 forecast, or without its day temperature, the current temperature is
        // repeated.
        String dayTemperature = forecast == null ? temperature : forecast.optString("day_air_temperature", temperature);
        String weather = now.optString("weather");
        String humidity = now.optString("sd");
        // With temperature "20", day "25" and weather "Sunny", the builder yields "20℃/25℃
        // Sunny", which MessageFormatter.build combines with the humidity label and value.
        String detail = MessageFormatter.build(new StringBuilder().append(temperature).append("℃/")
                .append(dayTemperature).append("℃  ").append(weather), "  |  湿度 ", humidity);
        Context context = fragment.getContext();
        if (context != null) {
            // The date uses the same format that loadCachedWeather compares against, so this
            // result is reused for the rest of the day.
            context.getSharedPreferences("weather_cache", Context.MODE_PRIVATE).edit()
                    .putString("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()))
                    .putString("city", city)
                    .putString("detail", detail)
                    .apply();
        }
        fragment.weatherLoading = false;
        fragment.runOnUi(new WeatherUpdateTask(fragment, city, detail));
    }

    /**
     * Blanks the cards only when every rank list is empty. Otherwise the older data stays visible
     * rather than being replaced by an error label.
     */
    public final void showHotSearchEmpty(String message) {
        boolean hasCache = false;
        for (List<HotSearchItem> list : rankLists) {
            if (!list.isEmpty()) {
                hasCache = true;
                break;
            }
        }
        if (hasCache) {
            return;
        }
        ArrayList<HotSearchItem> empty = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            runOnUi(new HotSearchUpdateTask(this, i, empty, message));
        }
    }

    /**
     * Builds one fixed 260×384 dp card for a tab. An empty list gives a single centred label from
     * rankTitles; otherwise the card holds one clickable row per item.
     */
    public final LinearLayout buildRankCard(int tab) {
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(10), dp(8), dp(10), dp(8));
        card.setClipChildren(false);
        card.setClipToPadding(false);
        card.setBackgroundResource(R.drawable.bg_home_rank_card);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(dp(260), dp(384));
        cardParams.setMarginEnd(dp(12));
        card.setLayoutParams(cardParams);

        List<HotSearchItem> items = rankLists.get(tab);
        if (items.isEmpty()) {
            String emptyLabel = rankTitles[tab];
            TextView emptyView = new TextView(requireContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(emptyLabel);
            emptyView.setTextColor(Color.rgb(0xB0, 0xB0, 0xB0));
            emptyView.setTextSize(14);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            card.addView(emptyView);
            return card;
        }

        // At most the first ten items are shown.
        for (int i = 0, max = Math.min(items.size(), 10); i < max; i++) {
            HotSearchItem item = items.get(i);
            LinearLayout row = new LinearLayout(requireContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36)));
            row.setOnClickListener(new RankItemClickListener(this, tab, item));

            int rank;
            try {
                rank = Integer.parseInt(item.rank);
            } catch (NumberFormatException e) {
                // A non-numeric rank maps to MAX_VALUE, so it is shown as plain text instead of a
                // badge.
                rank = Integer.MAX_VALUE;
            }

            if (rank <= 3) {
                ImageView badge = new ImageView(requireContext());
                // Rank 1 and rank 2 get their own images, and any other rank of 3 or less gets the
                // third.
                badge.setImageResource(rank == 1 ? R.mipmap.one : rank == 2 ? R.mipmap.two : R.mipmap.three);
                row.addView(badge, new LinearLayout.LayoutParams(dp(22), dp(22)));
            } else {
                TextView rankNumber = new TextView(requireContext());
                rankNumber.setGravity(Gravity.CENTER);
                rankNumber.setText(item.rank);
                rankNumber.setTextColor(Color.rgb(0xB4, 0xBA, 0xC2));
                rankNumber.setTextSize(14);
                row.addView(rankNumber, new LinearLayout.LayoutParams(dp(22), dp(22)));
            }

            TextView titleView = new TextView(requireContext());
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            titleView.setText(item.title);
            titleView.setTextColor(Color.rgb(0x4A, 0x4A, 0x4A));
            titleView.setTextSize(14);
            // Zero width with weight 1 lets the title take the width left over after the fixed
            // rank, level and trend columns.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            titleParams.setMarginStart(dp(8));
            row.addView(titleView, titleParams);

            TextView levelView = new TextView(requireContext());
            levelView.setEllipsize(TextUtils.TruncateAt.END);
            levelView.setMaxLines(1);
            levelView.setText(item.level);
            levelView.setTextColor(Color.rgb(0xB4, 0xBA, 0xC2));
            levelView.setTextSize(10);
            row.addView(levelView, new LinearLayout.LayoutParams(dp(34),
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView trendView = new TextView(requireContext());
            trendView.setGravity(Gravity.CENTER);
            // A trend of "rise" shows a red "+", "fail" shows a green "-", and any other value
            // shows a grey "=".
            trendView.setText("rise".equals(item.trend) ? "+" : "fail".equals(item.trend) ? "-" : "=");
            trendView.setTextColor("rise".equals(item.trend) ? Color.rgb(0xFF, 0x57, 0x57) : "fail".equals(item.trend) ? Color.rgb(0x5B, 0xA4, 0x66) : Color.rgb(0xB4, 0xBA, 0xC2));
            trendView.setTextSize(14);
            row.addView(trendView, new LinearLayout.LayoutParams(dp(16),
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            card.addView(row);
        }
        return card;
    }

    /**
     * 更新选项卡样式
     */
    public final void updateTabStyles() {
        for (int i = 0; i < tabViews.length; i++) {
            boolean active = i == selectedTab;
            // The active tab uses grey level 51 and inactive tabs use 176.
            int color = active ? 51 : 176;
            tabViews[i].setTextColor(Color.rgb(color, color, color));
            tabViews[i].setTextSize(active ? 18 : 16);
            tabViews[i].setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Rounds to the nearest pixel, so at density 2.75, dp(10) is round(27.5) = 28. It needs an
     * attached context.
     */
    public final int dp(int value) {
        float density = requireContext().getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    /**
     * Only sets prompt text and never starts a request. A same-day cache wins, and otherwise the
     * text depends on the permission state.
     */
    public final void refreshWeatherHint() {
        if (loadCachedWeather()) {
            return;
        }
        if (hasLocationPermission()) {
            weatherLocationView.setText("点击获取天气");
            weatherDetailView.setText("点击查看当前天气");
        } else {
            weatherLocationView.setText("暂无获取位置权限");
            weatherDetailView.setText("未知  --  |  湿度 未知");
        }
    }

    public final void bindSiteLink(int id, String url) {
        rootView.findViewById(id).setOnClickListener(new ItemClickListener(1, this, url));
    }

    /**
     * window_id is added only when it is non-empty, while private_window is always written.
     */
    public final void putWindowExtras(Intent intent) {
        if (windowId != null && !windowId.isEmpty()) {
            intent.putExtra("window_id", windowId);
        }
        intent.putExtra("private_window", privateWindow);
    }

    /**
     * 读取窗口参数
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, windowId stays null and privateWindow stays false.
        Bundle args = getArguments();
        if (args != null) {
            windowId = args.getString("window_id");
            privateWindow = args.getBoolean("private_window", false);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the instance already has a view, this block is skipped, and only the weather hint
        // and the ad are refreshed.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            weatherLocationView = rootView.findViewById(R.id.text_weather_location);
            weatherDetailView = rootView.findViewById(R.id.text_weather_detail);
            searchInput = rootView.findViewById(R.id.input_search);
            refreshButton = rootView.findViewById(R.id.button_refresh_hot);
            rankCardsLayout = rootView.findViewById(R.id.layout_rank_cards);
            rankScroll = rootView.findViewById(R.id.scroll_rank_cards);
            tabViews = new TextView[]{
                    rootView.findViewById(R.id.tab_toutiao),
                    rootView.findViewById(R.id.tab_douyin),
                    rootView.findViewById(R.id.tab_bilibili)
            };

            weatherLocationView.setOnClickListener(new HomeClickListener(this, 0));
            weatherDetailView.setOnClickListener(new HomeClickListener(this, 1));
            searchInput.setOnClickListener(new HomeClickListener(this, 2));
            rootView.findViewById(R.id.button_search).setOnClickListener(new HomeClickListener(this, 3));
            refreshButton.setOnClickListener(new HomeClickListener(this, 4));
            rootView.findViewById(R.id.camera).setOnClickListener(new HomeClickListener(this, 5));
            rootView.findViewById(R.id.ll_more).setOnClickListener(new HomeClickListener(this, 6));

            int[] tabIds = new int[]{R.id.tab_toutiao, R.id.tab_douyin, R.id.tab_bilibili};
            for (int i = 0; i < tabIds.length; i++) {
                rootView.findViewById(tabIds[i]).setOnClickListener(new IndexClickListener(this, i, 1));
            }

            rankScroll.setOnScrollChangeListener(new HomeScrollListener(this));

            bindSiteLink(R.id.site_doubao, "https://www.doubao.com");
            bindSiteLink(R.id.site_deepseek, "https://chat.deepseek.com");
            bindSiteLink(R.id.site_wenxin, "https://yiyan.baidu.com");
            bindSiteLink(R.id.site_qianwen, "https://www.qianwen.com");
            bindSiteLink(R.id.site_iqiyi, "https://www.iqiyi.com");

            // Copies contents instead of sharing the list objects, so this instance's cards are
            // separate from the static lists.
            for (int i = 0; i < 3; i++) {
                rankLists.get(i).clear();
                rankLists.get(i).addAll(hotLists.get(i));
                rankTitles[i] = hotTitles[i];
            }
            // Cards are added in tab order, so a child's index in the layout equals its tab index.
            rankCardsLayout.removeAllViews();
            for (int tab = 0; tab < 3; tab++) {
                rankCardsLayout.addView(buildRankCard(tab));
            }
            updateTabStyles();
            // The automatic fetch runs only when no parse has succeeded in this process.
            if (!hotSearchLoaded) {
                fetchHotSearch(false);
            }
        }

        refreshWeatherHint();

        FrameLayout adContainer = rootView.findViewById(R.id.layout_ad);
        // Runs on every onCreateView call, including when the view is reused.
        AdHelper.loadFeedAd(requireContext(), requireActivity(), adContainer);

        return rootView;
    }

    /**
     * 权限请求结果
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != LOCATION_PERMISSION_REQUEST) {
            return;
        }
        AdCallbackDispatcher adCallbackDispatcher = CallbackHolder.current;
        if (adCallbackDispatcher != null) {
            adCallbackDispatcher.dismissDialog();
        }
        // Re-checks the real permission state instead of reading grantResults, so either
        // permission is enough.
        if (hasLocationPermission()) {
            requestLocation();
        } else {
            weatherLocationView.setText("暂无获取位置权限");
            weatherDetailView.setText("未知  --  |  湿度 未知");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes on every resume, which picks up a permission change or a cache written in the
        // meantime.
        if (rootView != null) {
            refreshWeatherHint();
        }
    }

    /**
     * Static fields initialise in textual order, and loadingHints comes earlier, so this clone is
     * non-null. parseHotSearch replaces each slot with the current label.
     */
    public static final String[] hotTitles = loadingHints.clone();
}
