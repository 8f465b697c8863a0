package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.engine.Resource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryRolesTest {
    /**
     * A resource that only counts how often it is recycled.
     */
    private static final class Counted implements Resource<String> {
        int recycled;

        @Override
        public Class<String> getResourceClass() {
            return String.class;
        }

        @Override
        public String get() {
            return "r";
        }

        @Override
        public int getSize() {
            return 1;
        }

        @Override
        public void recycle() {
            recycled++;
        }
    }

    @Test
    public void removedResourcesAreRecycledOnTheMainLooper() {
        HotSearchCallback recycler = new HotSearchCallback();
        Counted now = new Counted();
        // With false, the resource is recycled at once on the calling thread.
        recycler.recycleResult(now, false);
        assertEquals(1, now.recycled);

        Counted later = new Counted();
        // With true, recycling is posted and happens only when the main looper runs.
        recycler.recycleResult(later, true);
        assertEquals(0, later.recycled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, later.recycled);
    }

    @Test
    public void fontTaskHandsTheTypefaceToTheCallback() {
        List<Typeface> retrieved = new ArrayList<>();
        ResourcesCompat.FontCallback callback = new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                retrieved.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        };
        // Only the handing of the given typeface to onFontRetrieved is checked.
        new RunOnUiTask(4, callback, Typeface.MONOSPACE).run();
        assertEquals(List.of(Typeface.MONOSPACE), retrieved);
    }
}
