package app.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;

import com.bcdjj.djllq.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.example.framework.home.BarcodePriceActivity;
import com.journeyapps.barcodescanner.CaptureActivity;

import ad.callback2.CaptureHandler;
import barcode.BarcodeResult;
import barcode.MetadataType;
import imaging.PlanarImage;
import scanner.CaptureHelper;
import scanner.DecodeResultMessage;
import scanner.DecodeTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * One Runnable shared by several callers. The kind decides what target and payload must be, so a
 * wrong pair throws ClassCastException.
 */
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
        int index = 0;
        Object o = payload;
        Object t = target;
        switch (kind) {
            case 0:
                {
                    int defaultValue = BarcodePriceActivity.DEFAULT_VALUE;
                    BarcodePriceActivity activity = (BarcodePriceActivity) t;
                    JSONObject data = (JSONObject) o;
                    // optString returns "" for a missing key, so a response without an image shows
                    // the placeholder.
                    String image = data.optString("image");
                    if (image.isEmpty()) {
                        activity.productImage.setImageResource(R.mipmap.empty);
                    } else {
                        RequestManager requestManager = Glide.c(activity).d(activity);
                        requestManager.getClass();
                        RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context);
                        ((RequestBuilder) ((RequestBuilder) requestBuilder.load(image).i()).e(R.mipmap.empty)).into(activity.productImage);
                    }
                    activity.goodsNameText.setText(BarcodePriceActivity.valueOrDash(data.optString("goods_name")));
                    TextView textView = activity.priceText;
                    String price = data.optString("price");
                    String priceText = "暂无价格";
                    // A blank price shows the fallback text. Otherwise the price is trimmed and
                    // gets a ¥ prefix once: " 12.5" becomes "¥12.5", and "¥3" stays "¥3".
                    if (price != null && !price.trim().isEmpty()) {
                        String trimmed = price.trim();
                        if (!trimmed.startsWith("¥")) {
                            trimmed = "¥" + trimmed;
                        }
                        priceText = trimmed;
                    }
                    textView.setText(priceText);
                    String spec = data.optString("spec");
                    // An empty spec leaves the label empty instead of showing a bare prefix.
                    activity.specText.setText(spec.isEmpty() ? "" : "商品规格：".concat(spec));
                    activity.barcodeText.setText(BarcodePriceActivity.valueOrDash(data.optString("barcode")));
                    activity.brandText.setText(BarcodePriceActivity.valueOrDash(data.optString("brand")));
                    activity.companyText.setText(BarcodePriceActivity.valueOrDash(data.optString("company")));
                    activity.originCountryText.setText(BarcodePriceActivity.valueOrDash(data.optString("origin_country")));
                    activity.shelfLifeText.setText(BarcodePriceActivity.valueOrDash(data.optString("shelf_life")));
                    // 8 is GONE and 0 is VISIBLE: the scanner hides, the result shows, and the
                    // status label hides.
                    activity.scannerLayout.setVisibility(8);
                    activity.resultLayout.setVisibility(0);
                    activity.statusText.setVisibility(8);
                    return;
                }
            case 1:
                {
                    String[] loadingHints = HomeFragment.loadingHints;
                    // Toast length 0 is LENGTH_SHORT.
                    Toast.makeText(((HomeFragment) t).requireContext(), (String) o, 0).show();
                    return;
                }
            case 2:
                {
                    String[] loadingHints = HomeFragment.loadingHints;
                    // Skips the action once the fragment is detached, since requireContext would
                    // throw there.
                    if (((HomeFragment) t).isAdded()) {
                        ((Runnable) o).run();
                    }
                    return;
                }
            case 3:
                ViewTransition.a((ViewTransition) t, (View[]) o);
                return;
            case 4:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) t, (Typeface) o);
                return;
            case 5:
                DispatchQueue.a((DispatchQueue) t, (Runnable) o);
                return;
            case 6:
                FragmentStrictMode.a((FragmentStrictMode.Policy) t, (Violation) o);
                return;
            case 7:
                FragmentStrictMode.b((String) t, (Violation) o);
                return;
            default:
                {
                    // Builds the scan result intent and optionally stores the captured frame as a JPEG.
                    CaptureHelper handler = (CaptureHelper) ((CaptureHandler) t).target;
                    boolean saveImage = handler.returnImagePath;
                    DecodeResultMessage result = (DecodeResultMessage) o;
                    CaptureActivity activity = handler.activity;
                    String imagePath = null;
                    // The frame is stored only when the capture asked for an image path.
                    if (saveImage) {
                        DecodeTask task = result.source;
                        PlanarImage bitmap = task.image;
                        int width = bitmap.width;
                        int height = bitmap.height;
                        // The JPEG covers the whole frame.
                        Rect rect = new Rect(0, 0, width, height);
                        int width2 = bitmap.width;
                        int height2 = bitmap.height;
                        byte[] bArr = bitmap.data;
                        int i = task.imageFormat;
                        YuvImage yuvImage = new YuvImage(bArr, i, width2, height2, null);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at half width and height, so a 1920x1080 frame becomes about
                        // 960x540.
                        options.inSampleSize = 2;
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                        int i2 = task.rotation;
                        // Applies the frame rotation in degrees so the saved image is upright.
                        if (i2 != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(i2);
                            decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                        }
                        try {
                            // The file goes in the app cache directory. If writing fails, the path
                            // is left out and the scan result is still returned.
                            File createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                            decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.close();
                            imagePath = createTempFile.getAbsolutePath();
                        } catch (IOException e2) {
                            Log.w("j", "Unable to create temporary file and store bitmap! " + e2);
                            imagePath = null;
                        }
                    }
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    // 524288 is 0x80000.
                    intent.addFlags(524288);
                    intent.putExtra("SCAN_RESULT", result.result.text);
                    BarcodeResult barcodeResult = result.result;
                    intent.putExtra("SCAN_RESULT_FORMAT", barcodeResult.format.toString());
                    byte[] bArr2 = barcodeResult.rawBytes;
                    // Raw bytes are added only when present and non-empty.
                    if (bArr2 != null && bArr2.length > 0) {
                        intent.putExtra("SCAN_RESULT_BYTES", bArr2);
                    }
                    Map map = barcodeResult.metadata;
                    // Each metadata entry is optional and is copied only when its key holds a
                    // value.
                    if (map != null) {
                        MetadataType metadataType = MetadataType.UPC_EAN_EXTENSION;
                        if (map.containsKey(metadataType)) {
                            intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map.get(metadataType).toString());
                        }
                        Number number = (Number) map.get(MetadataType.ORIENTATION);
                        if (number != null) {
                            intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                        }
                        String str = (String) map.get(MetadataType.ERROR_CORRECTION_LEVEL);
                        if (str != null) {
                            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", str);
                        }
                        Iterable<byte[]> iterable = (Iterable) map.get(MetadataType.BYTE_SEGMENTS);
                        if (iterable != null) {
                            // Segments are numbered from 0 in iteration order:
                            // SCAN_RESULT_BYTE_SEGMENTS_0, _1, and so on.
                            for (byte[] bArr3 : iterable) {
                                intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + index, bArr3);
                                index++;
                            }
                        }
                    }
                    if (imagePath != null) {
                        intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                    }
                    // -1 is RESULT_OK. The result is set before the capture is finished.
                    activity.setResult(-1, intent);
                    handler.finishCapture();
                    return;
                }
        }
    }

}
