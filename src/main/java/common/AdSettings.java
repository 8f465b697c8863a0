package common;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One object for several ad roles; kind chooses the role. Kind 4 takes the reply of the eCPM and
 * abnormal-user reports, kind 5 is the init callback handed to the ad SDK's start and kind 9 is
 * the toast style.
 */
public final class AdSettings implements Callback {
    public final int kind;

    public AdSettings(int kind) {
        this.kind = kind;
    }

    /**
     * A failed report is not retried.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    /**
     * Nothing is read from the reply; it is only closed.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Closing releases the connection; an unclosed reply holds it open.
        response.close();
    }
}
