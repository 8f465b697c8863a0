// Stand-in for the XUI widget library's SimpleGuideBanner (not served): the base banner as is.
package com.xuexiang.xui.widget.banner.widget.banner;

import banner.LoopingBanner;

public class SimpleGuideBanner extends LoopingBanner {
}
