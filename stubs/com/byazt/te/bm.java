// Stand-in for an ad SDK page callback type (the ad SDK is not served); only needed to compile.
package com.byazt.te;

import android.view.View;

public interface bm {

    void bm(View view);

    void bm(int code);
}
