// Stand-in for the XUI widget library's base banner (not served), under the name the project
// gives it: it never advances on its own and holds no pager.
package banner;

import androidx.viewpager.widget.ViewPager;

public class LoopingBanner {
    public ViewPager viewPager;

    public boolean canAdvance() {
        return false;
    }
}
