// Stand-in for the XUI widget library's image PreviewActivity (not served): k() does nothing.
package com.xuexiang.xui.widget.imageview.preview.ui;

public class PreviewActivity {
    public void k() {
    }
}
