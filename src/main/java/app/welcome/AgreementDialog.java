/*
 * Plain dialog that exposes its message TextView so AgreementClickListener can read the tapped
 * link.
 */
package app.welcome;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public final class AgreementDialog extends Dialog {
    public TextView messageView;

    public AgreementDialog(Context context) {
        super(context);
    }
}
