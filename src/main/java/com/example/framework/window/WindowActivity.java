package com.example.framework.window;

import app.browser.RecordStateListener;
import app.common.ActivityClickListener;
import app.incognito.IncognitoStore;
import app.incognito.IncognitoWindow;
import app.welcome.GuardActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bcdjj.djllq.R;
import com.example.framework.MainActivity;
import com.example.framework.WebActivity;

import java.util.ArrayList;

/**
 * The windows of the current mode (private or stored); a tap reopens a window's last page.
 */
public class WindowActivity extends GuardActivity implements View.OnClickListener {

    public boolean privateWindow;
    public WindowAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_window);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RecordStateListener(0));
        privateWindow = getIntent().getBooleanExtra("private_window", false);
        findViewById(R.id.exit).setOnClickListener(new ActivityClickListener(2, this));
        RecyclerView recycler = findViewById(R.id.recycler_windows);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WindowAdapter();
        recycler.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        adapter.windows = IncognitoStore.load(this, privateWindow);
        adapter.notifyDataSetChanged();
    }

    /**
     * A window with a page reopens it in WebActivity; a new, still empty one opens the main screen.
     */
    @Override
    public final void onClick(View view) {
        IncognitoWindow window = (IncognitoWindow) view.getTag();
        boolean empty = window.url == null || window.url.isEmpty();
        Intent intent = new Intent(this, empty ? MainActivity.class : WebActivity.class);
        if (!empty) intent.putExtra("ScanResult", window.url);
        intent.putExtra("window_id", window.windowId);
        intent.putExtra("private_window", privateWindow);
        startActivity(intent);
    }

    public final class WindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<IncognitoWindow> windows = new ArrayList<>();

        @Override
        public final int getItemCount() {
            return windows.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_window, parent, false)) { };
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IncognitoWindow window = windows.get(position);
            String title = window.title == null || window.title.trim().isEmpty() ? window.url : window.title;
            ((TextView) holder.itemView.findViewById(R.id.text_title)).setText(title);
            ((TextView) holder.itemView.findViewById(R.id.text_url)).setText(window.url);
            holder.itemView.setTag(window);
            holder.itemView.setOnClickListener(WindowActivity.this);
        }
    }
}
