/*
 * Builds the "mine" tab: links to the agreement, privacy, feedback, about and customer pages,
 * favorites and history entries with record counts, the incognito switch, the app version and a
 * feed ad slot. onCreateView inflates the layout only once and keeps it in rootView, but on every
 * call it looks the views up again and sets fresh listeners. onResume recounts favorites and
 * history from BrowserRecordsDb, so the numbers reflect records changed while the fragment was not
 * resumed. Clicks go through small listener classes that call back into this fragment, such as
 * openCollectionHistory.
 */
package app.history;

import app.common.ActivityClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bcdjj.djllq.R;
import com.example.framework.MainActivity;
import com.example.framework.manage.MyApplication;
import com.example.framework.mine.AboutActivity;
import com.example.framework.mine.CollectionHistoryActivity;
import com.example.framework.mine.FeedBackActivity;
import com.example.framework.mine.customer.CustomerRequestActivity;

import ads.AdHelper;
import app.incognito.IncognitoStore;

public class MineFragment extends Fragment {
    /**
     * Set in onCreateView and null before it, which refreshCounts checks for.
     */
    public Context context;
    public FragmentActivity activity;
    public FrameLayout adContainer;
    public LinearLayout aboutLayout;
    public LinearLayout customerLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout privacyLayout;
    public LinearLayout protocolLayout;
    /**
     * Kept across onCreateView calls, so later calls reuse the same view tree instead of inflating
     * a new one.
     */
    public View rootView;
    public TextView favoriteCountText;
    public TextView historyCountText;
    public LinearLayout favoriteLayout;
    public LinearLayout historyLayout;

    /**
     * Starts CollectionHistoryActivity with open_history false for favorites or true for history.
     * When the host is a MainActivity, its window id and private flag are passed along too; any
     * other host sends only open_history.
     */
    public final void openCollectionHistory(boolean openHistory) {
        Intent intent = new Intent(getActivity(), CollectionHistoryActivity.class);
        intent.putExtra("open_history", openHistory);
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            intent.putExtra("window_id", activity.windowId);
            intent.putExtra("private_window", activity.privateWindow);
        }
        startActivity(intent);
    }

    public final void refreshCounts() {
        // Returns early if called before onCreateView has set the context and the count views.
        if (context == null || favoriteCountText == null || historyCountText == null) {
            return;
        }
        int favoriteCount = BrowserRecordsDb.countRecords(context, "favorite = 1");
        int historyCount = BrowserRecordsDb.countRecords(context, "last_visit > 0");
        // Each count fills a label such as "共3条记录" when there are 3 matching records.
        favoriteCountText.setText("共" + favoriteCount + "条记录");
        historyCountText.setText("共" + historyCount + "条记录");
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        context = getContext();
        activity = getActivity();
        protocolLayout = (LinearLayout) rootView.findViewById(R.id.layout_protocol);
        privacyLayout = (LinearLayout) rootView.findViewById(R.id.layout_privacy);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.layout_feedback);
        aboutLayout = (LinearLayout) rootView.findViewById(R.id.layout_about);
        customerLayout = (LinearLayout) rootView.findViewById(R.id.layout_customer);
        favoriteLayout = (LinearLayout) rootView.findViewById(R.id.layout_favorite);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.layout_history);
        favoriteCountText = (TextView) rootView.findViewById(R.id.text_favorite_count);
        historyCountText = (TextView) rootView.findViewById(R.id.text_history_count);
        // true marks the agreement link and false the privacy link; WebLinkClickListener sets the
        // matching viewed flag from it.
        protocolLayout.setOnClickListener(new WebLinkClickListener(this, true, MyApplication.agreementUrl));
        privacyLayout.setOnClickListener(new WebLinkClickListener(this, false, MyApplication.privacyUrl));
        feedbackLayout.setOnClickListener(new ActivityClickListener(1, this, FeedBackActivity.class));
        aboutLayout.setOnClickListener(new ActivityClickListener(1, this, AboutActivity.class));
        customerLayout.setOnClickListener(new ActivityClickListener(1, this, CustomerRequestActivity.class));
        // 0 opens favorites and 1 opens history through openCollectionHistory.
        favoriteLayout.setOnClickListener(new CollectionClickListener(this, 0));
        historyLayout.setOnClickListener(new CollectionClickListener(this, 1));
        SwitchCompat incognitoSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_incognito);
        // The checked state is restored before the listener is attached, so restoring it does not
        // fire IncognitoSwitchListener and restart the activity.
        incognitoSwitch.setChecked(IncognitoStore.isEnabled(requireContext()));
        incognitoSwitch.setOnCheckedChangeListener(new IncognitoSwitchListener(0, this));
        TextView versionText = (TextView) rootView.findViewById(R.id.tv_version);
        try {
            versionText.setText("版本号：" + requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("");
        }
        refreshCounts();
        adContainer = (FrameLayout) rootView.findViewById(R.id.layout_ad);
        // A feed ad is requested into adContainer on each onCreateView call.
        AdHelper.loadFeedAd(context,activity, adContainer);
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        refreshCounts();
    }
}
