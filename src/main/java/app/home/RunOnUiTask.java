/*
 * Bundles several small UI jobs behind one Runnable, picked by kind, for posting to the main
 * thread. Kind 0 fills the barcode price screen from a product JSON object, and kind 1 shows a
 * short toast from the fragment. Kind 2 runs a nested Runnable only while the fragment is
 * attached, and kind 4 hands a loaded Typeface to a font callback. Kind 3 and any other value do
 * nothing.
 */
package app.home;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.bcdjj.djllq.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.example.framework.home.BarcodePriceActivity;

import org.json.JSONObject;

public final class RunOnUiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public RunOnUiTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    BarcodePriceActivity activity = (BarcodePriceActivity) target;
                    JSONObject data = (JSONObject) payload;
                    // optString returns an empty string for a missing key, so a product without an
                    // image shows the empty placeholder. The same placeholder also shows while
                    // Glide loads an image.
                    String image = data.optString("image");
                    if (image.isEmpty()) {
                        activity.productImage.setImageResource(R.mipmap.empty);
                    } else {
                        RequestManager requestManager = Glide.with(activity);
                        RequestBuilder requestBuilder = requestManager.asDrawable();
                        ((RequestBuilder) requestBuilder.load(image).placeholder(R.mipmap.empty)).into(activity.productImage);
                    }
                    activity.goodsNameText.setText(BarcodePriceActivity.valueOrDash(data.optString("goods_name")));
                    TextView priceView = activity.priceText;
                    String price = data.optString("price");
                    String priceText = "暂无价格";
                    // The price is trimmed and given a ¥ prefix unless it already has one. For
                    // example, " 12.5 " becomes "¥12.5" and "¥3" stays as it is; a blank or
                    // missing price shows the no-price label.
                    if (price != null && !price.trim().isEmpty()) {
                        String trimmed = price.trim();
                        if (!trimmed.startsWith("¥")) {
                            trimmed = "¥" + trimmed;
                        }
                        priceText = trimmed;
                    }
                    priceView.setText(priceText);
                    String spec = data.optString("spec");
                    // Spec is left empty when absent, instead of going through valueOrDash like
                    // the other fields.
                    activity.specText.setText(spec.isEmpty() ? "" : "商品规格：".concat(spec));
                    activity.barcodeText.setText(BarcodePriceActivity.valueOrDash(data.optString("barcode")));
                    activity.brandText.setText(BarcodePriceActivity.valueOrDash(data.optString("brand")));
                    activity.companyText.setText(BarcodePriceActivity.valueOrDash(data.optString("company")));
                    activity.originCountryText.setText(BarcodePriceActivity.valueOrDash(data.optString("origin_country")));
                    activity.shelfLifeText.setText(BarcodePriceActivity.valueOrDash(data.optString("shelf_life")));
                    // The scanner hides, the result shows, and the status label hides.
                    activity.scannerLayout.setVisibility(View.GONE);
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.statusText.setVisibility(View.GONE);
                    return;
                }
            case 1:
                {
                    Toast.makeText(((HomeFragment) target).requireContext(), (String) payload, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                {
                    // isAdded keeps the posted work from touching a fragment that was detached
                    // before the task ran.
                    if (((HomeFragment) target).isAdded()) {
                        ((Runnable) payload).run();
                    }
                    return;
                }
            case 4:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                return;
        }
    }

}
