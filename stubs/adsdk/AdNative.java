// Stand-in for the ad SDK's ad loader (the ad SDK is not served). Every load is answered on the
// main looper with a plain placeholder ad made from this loader's context; nothing is fetched.
// Only the slot id is read from the AdSlotConfig: an empty one gets no ad.
package adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.byazt.kwh.SplashAd;

import java.util.Collections;

public class AdNative {

    // A load is answered this long after it is made, well inside any splash timeout.
    static final long LOAD_DELAY_MS = 100;
    static final int NO_FILL = 20001;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    // The placeholder that every stand-in ad shows: one solid colour with the word "AD".
    static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    public AdNative(Context context) {
        this.context = context;
    }

    // An empty slot id gets no ad: the listener then sees the timeout after timeoutMs.
    public void loadSplashAd(AdSlotConfig slot, SplashAdLifecycleListener listener, int timeoutMs) {
        String slotId = slot.slotId;
        if (TextUtils.isEmpty(slotId)) {
            handler.postDelayed(listener::onAdTimeout, timeoutMs);
        } else {
            handler.postDelayed(() -> listener.onAdLoaded(new SplashAd(placeholder(context, 0xFFC62828), slotId)), LOAD_DELAY_MS);
        }
    }

    public void loadFeedAd(AdSlotConfig slot, FeedAdLoadListener listener) {
        String slotId = slot.slotId;
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onFeedAdFail(NO_FILL, "no ad");
            } else {
                listener.onFeedAdLoad(Collections.singletonList(new FeedAd(context, slotId)));
            }
        }, LOAD_DELAY_MS);
    }

    public void loadFullScreenVideoAd(AdSlotConfig slot, FullScreenAdLoadListener listener) {
        String slotId = slot.slotId;
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onFullScreenAdFail(NO_FILL, "no ad");
            } else {
                listener.onFullScreenAdLoad(new FullScreenAd(slotId));
            }
        }, LOAD_DELAY_MS);
    }
}
