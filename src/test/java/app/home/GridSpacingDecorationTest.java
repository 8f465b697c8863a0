package app.home;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridSpacingDecorationTest {

    @Test
    public void columnsShareTheGapAndRemovedViewsGetNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // The 21-pixel gap is halved by integer division, so each side of the column boundary gets
        // 10.
        GridSpacingDecoration decoration = new GridSpacingDecoration(21);
        list.addItemDecoration(decoration);
        // Explicit measure and layout make the adapter bind its children, so they have positions.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 400));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);

        Rect left = new Rect();
        decoration.getItemOffsets(left, list.getChildAt(0), list, new RecyclerView.State());
        // The left column gets only a right inset and the right column only a left inset, with
        // nothing on the outer edges.
        assertEquals(new Rect(0, 0, 10, 0), left);
        Rect right = new Rect();
        decoration.getItemOffsets(right, list.getChildAt(1), list, new RecyclerView.State());
        assertEquals(new Rect(10, 0, 0, 0), right);

        // This view was never bound by the adapter, so it has no position and must get empty
        // offsets rather than an exception.
        View removed = new View(activity);
        removed.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
        Rect detached = new Rect();
        decoration.getItemOffsets(detached, removed, list, new RecyclerView.State());
        assertEquals(new Rect(), detached);
    }
}
