/*
 * Click handler for CustomerFormActivity. Kind 0 closes the form. Any other kind validates the
 * form and submits it by opening CustomerActivity with the chosen feedback type and the phone
 * number as extras.
 */
package customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.welcome.ButtonUtils;
import com.bcdjj.djllq.R;
import com.example.framework.mine.customer.CustomerActivity;
import com.example.framework.mine.customer.CustomerFormActivity;

public final class CustomerFormClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomerFormActivity activity;

    public CustomerFormClickListener(CustomerFormActivity customerFormActivity, int kind) {
        this.kind = kind;
        this.activity = customerFormActivity;
    }

    @Override
    public void onClick(View view) {
        CustomerFormActivity customerFormActivity = this.activity;
        switch (this.kind) {
            case 0: {
                ButtonUtils.disableTemporarily(view);
                customerFormActivity.finish();
                return;
            }
            default: {
                // The view goes through disableTemporarily before validation, so clicks that fail
                // validation go through it too.
                ButtonUtils.disableTemporarily(view);
                int checkedId = customerFormActivity.feedbackTypeGroup.getCheckedRadioButtonId();
                // RadioGroup reports -1 when no button is checked, so a missing feedback type
                // stops the submit with a toast.
                if (checkedId == -1) {
                    Toast.makeText(customerFormActivity, R.string.customer_type_required, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The input is trimmed before matching, so " 123 " is tested as "123". The trimmed
                // value is also the one sent on.
                String phone = customerFormActivity.phoneInput.getText().toString().trim();
                // matches() must cover the whole trimmed string; a partial match is rejected with
                // a toast.
                if (!CustomerFormActivity.PHONE_PATTERN.matcher(phone).matches()) {
                    Toast.makeText(customerFormActivity, R.string.customer_phone_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                RadioButton radioButton = (RadioButton) customerFormActivity.findViewById(checkedId);
                Intent intent = new Intent(customerFormActivity, CustomerActivity.class);
                // The extra carries the radio button's visible label, not its id.
                intent.putExtra("feedback_type", radioButton.getText().toString());
                intent.putExtra("phone", phone);
                customerFormActivity.startActivity(intent);
                return;
            }
        }
    }
}
