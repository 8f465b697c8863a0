package com.example.framework.home;

import app.home.ScanButtonListener;
import app.home.ScanQueryCallback;

import app.welcome.GuardActivity;

import ad.callback.AdCallbackDispatcher;

import dialogs.CallbackHolder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bcdjj.djllq.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Barcode price lookup: the scan button starts continuous scanning, a decoded code is looked up
 * and the product is shown in the result panel.
 */
public class BarcodePriceActivity extends GuardActivity {

    public static final int DEFAULT_VALUE = 0;
    public ImageView productImage;
    public TextView goodsNameText;
    public TextView priceText;
    public TextView specText;
    public TextView barcodeText;
    public TextView brandText;
    public TextView companyText;
    public TextView originCountryText;
    public TextView shelfLifeText;
    public TextView statusText;
    public View scannerLayout;
    public View resultLayout;
    /**
     * Set while a decoded code is looked up or its result is shown; later decodes are dropped.
     */
    public boolean resultShowing;
    /**
     * True while the camera should run, so onResume restarts it.
     */
    public boolean scannerStarted;
    public DecoratedBarcodeView barcodeView;

    /**
     * Both null and "" show as "-".
     */
    public static String valueOrDash(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_price);
        productImage = findViewById(R.id.image_product);
        goodsNameText = findViewById(R.id.text_goods_name);
        priceText = findViewById(R.id.text_price);
        specText = findViewById(R.id.text_spec);
        barcodeText = findViewById(R.id.text_barcode);
        brandText = findViewById(R.id.text_brand);
        companyText = findViewById(R.id.text_company);
        originCountryText = findViewById(R.id.text_origin_country);
        shelfLifeText = findViewById(R.id.text_shelf_life);
        statusText = findViewById(R.id.text_scan_status);
        scannerLayout = findViewById(R.id.layout_scanner);
        resultLayout = findViewById(R.id.layout_result);
        barcodeView = findViewById(R.id.barcode_scanner);
        // DEFAULT_VALUE 0 selects the exit action, and 1 below selects scanning.
        findViewById(R.id.exit).setOnClickListener(new ScanButtonListener(this, DEFAULT_VALUE));
        findViewById(R.id.button_scan).setOnClickListener(new ScanButtonListener(this, 1));
    }

    public void startScanning() {
        // Resetting this flag lets the next decode be looked up again.
        resultShowing = false;
        // This is set before resume so that onResume restarts the camera after a pause.
        scannerStarted = true;
        scannerLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        // Decoding keeps calling back for each result until the view is paused. resultShowing
        // filters the extra decodes.
        barcodeView.decodeContinuous(new ScanQueryCallback(this));
        barcodeView.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scannerStarted) {
            barcodeView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view is paused on every pause, even if scanning never started.
        barcodeView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request made with code 10088 is handled here.
        if (requestCode != 10088) {
            return;
        }
        // Closes the explanation dialog shown before the system prompt.
        AdCallbackDispatcher adCallbackDispatcher = CallbackHolder.current;
        if (adCallbackDispatcher != null) {
            adCallbackDispatcher.dismissDialog();
        }
        // If the permission is denied, the scanner stays off and no panel changes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanning();
        }
    }
}
