package com.example.framework.mine;

import app.browser.RecordStateListener;
import app.common.ActivityClickListener;
import app.welcome.GuardActivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import com.bcdjj.djllq.R;

/**
 * The about page: the app's version.
 */
public class AboutActivity extends GuardActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_about);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(0));
        findViewById(R.id.exit).setOnClickListener(new ActivityClickListener(2, this));
        TextView versionText = findViewById(R.id.tv_version);
        try {
            // The version is read from the installed package, not from a constant; if the lookup
            // fails the label is left empty.
            versionText.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("");
        }
    }
}
