package support;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Main-thread callback of the resource recycler: message 1 carries a resource whose recycling was
 * deferred.
 */
public final class FinishWelcomeTask implements Handler.Callback {
    public final int kind;

    public FinishWelcomeTask(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // True marks message 1 as handled; other messages fall through to the Handler.
        if (msg.what == 1) {
            ((Resource) msg.obj).recycle();
            return true;
        }
        return false;
    }
}
