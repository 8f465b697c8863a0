/*
 * Handles the hot search HTTP reply for HomeFragment. Through its no-argument constructor, the
 * same class also recycles resources on a main-looper Handler. In the first role, owner is the
 * fragment and loading marks a user refresh. In the second role, owner is the Handler and loading
 * means a recycle is underway. Each method casts owner to the type its own role needs.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;
import support.FinishWelcomeTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Serves both as the hot search response callback and as a main-thread resource recycler.
public final class HotSearchCallback implements Callback {
    public final Object owner;
    public boolean loading;

    public HotSearchCallback(Object owner, boolean loading) {
        this.owner = owner;
        this.loading = loading;
    }

    public HotSearchCallback() {
        this.owner = new Handler(Looper.getMainLooper(), new FinishWelcomeTask(0));
    }

    /**
     * If a recycle is already running (loading is set) or isRemove is true, the resource is posted
     * to the Handler as message 1 to be handled later. Otherwise loading is held true across
     * recycle(), so a nested call made from inside it takes the posting path.
     */
    public synchronized void recycleResult(Resource value, boolean isRemove) {
        if (this.loading || isRemove) {
            ((Handler) this.owner).obtainMessage(1, value).sendToTarget();
            return;
        }
        this.loading = true;
        value.recycle();
        this.loading = false;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HomeFragment owner = (HomeFragment) this.owner;
        owner.hotSearchLoading = false;
        owner.showHotSearchEmpty("热搜加载失败");
        if (loading) {
            owner.showToast("热搜刷新失败");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // refresh is read once, so the success, error and catch branches all make the same choice
        // about showing the refresh-failure toast.
        boolean refresh = loading;
        HomeFragment owner = (HomeFragment) this.owner;
        try {
            try {
                if (response.isSuccessful() && response.body() != null) {
                    HomeFragment.parseHotSearch(owner, response.body().string(), refresh);
                } else {
                    owner.hotSearchLoading = false;
                    owner.showHotSearchEmpty("热搜加载失败");
                    if (refresh) {
                        owner.showToast("热搜刷新失败");
                    }
                }
            } finally {
                // The response is closed before the catch block runs, so a body-read or parse
                // error still releases the connection.
                response.close();
            }
        } catch (Exception e) {
            owner.hotSearchLoading = false;
            owner.showHotSearchEmpty("热搜数据解析失败");
            if (refresh) {
                owner.showToast("热搜刷新失败");
            }
        }
    }
}
