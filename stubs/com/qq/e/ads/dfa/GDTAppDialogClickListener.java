// Stand-in for a type of the ad network SDK (not served); only needed to compile.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {

    void onButtonClick(int clickType);
}
