/*
 * Click handler for ProductHelpActivity. Kind 0 closes the screen, kind 1 opens
 * ManualServiceActivity, and any other kind opens CustomerFormActivity. Each branch first hands
 * the view to ButtonUtils.disableTemporarily.
 */
package customer.ui;

import android.content.Intent;
import android.view.View;

import app.welcome.ButtonUtils;
import com.example.framework.mine.customer.CustomerFormActivity;
import com.example.framework.mine.customer.ManualServiceActivity;
import com.example.framework.mine.customer.ProductHelpActivity;

public final class ProductHelpClickListener implements View.OnClickListener {
    public final int kind;
    public final ProductHelpActivity activity;

    public ProductHelpClickListener(ProductHelpActivity productHelpActivity, int kind) {
        this.kind = kind;
        this.activity = productHelpActivity;
    }

    @Override
    public void onClick(View view) {
        ProductHelpActivity productHelpActivity = this.activity;
        switch (this.kind) {
            case 0: {
                ButtonUtils.disableTemporarily(view);
                productHelpActivity.finish();
                return;
            }
            case 1: {
                ButtonUtils.disableTemporarily(view);
                productHelpActivity.startActivity(new Intent(productHelpActivity, ManualServiceActivity.class));
                return;
            }
            default: {
                ButtonUtils.disableTemporarily(view);
                productHelpActivity.startActivity(new Intent(productHelpActivity, CustomerFormActivity.class));
                return;
            }
        }
    }
}
