package app.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Kind 1 opens activityClass from a fragment; every other kind closes the target activity.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Class<?> activityClass;

    public ActivityClickListener(int kind, Object target) {
        this(kind, target, null);
    }

    public ActivityClickListener(int kind, Object target, Class<?> activityClass) {
        this.kind = kind;
        this.target = target;
        this.activityClass = activityClass;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Kind 1 needs a Fragment target and a class; requireContext throws if the
                // fragment is not attached.
                Fragment fragment = (Fragment) target;
                fragment.startActivity(new Intent(fragment.requireContext(), activityClass));
                return;
            }
            // Every other kind needs an Activity target, or the cast fails.
            default:
                ((Activity) target).finish();
        }
    }
}
