// Stand-in for the XUI widget library's MiniLoadingView (not served): holds the animated value;
// draws nothing.
package com.xuexiang.xui.widget.progress.loading;

import android.content.Context;
import android.view.View;

public class MiniLoadingView extends View {
    /** Animated value. */
    public int c;

    public MiniLoadingView(Context context) {
        super(context);
    }
}
