package com.example.framework.window;

import app.browser.RecordStateListener;
import app.common.ActivityClickListener;
import app.history.WindowAdapter;
import app.incognito.IncognitoStore;
import app.welcome.GuardActivity;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;

/**
 * The windows of the current mode (private or stored); a tap reopens a window's last page.
 */
public class WindowActivity extends GuardActivity {

    public boolean privateWindow;
    public WindowAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_window);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(0));
        // False shows the stored windows.
        privateWindow = getIntent().getBooleanExtra("private_window", false);
        findViewById(R.id.exit).setOnClickListener(new ActivityClickListener(2, this));
        RecyclerView recycler = findViewById(R.id.recycler_windows);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WindowAdapter(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloaded on every resume, so windows opened or closed elsewhere are shown.
        adapter.windows = IncognitoStore.load(this, privateWindow);
        adapter.notifyDataSetChanged();
    }
}
