/*
 * Base class for settings pages that owns the toolbar's navigation button. The button acts as a
 * back press. Its icon is a back arrow when the activity's fragment back stack has entries, and a
 * close icon tinted blue when the stack is empty. A back-stack listener is registered between
 * onStart and onStop, so the icon updates as pages are pushed or popped while the page is started.
 */
package ru.lorrevio.client.v2.view.settings;

import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public abstract class SettingsPageFragment<T extends FragmentMediator> extends ToolbarBaseFragment<T> {
    /**
     * A single listener instance is kept in a field so that onStop removes exactly the object that
     * onStart added.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            updateNavigationIcon();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Subclasses must call initToolbar from onCreateView so that mToolbar exists before this
        // listener can call updateNavigationIcon.
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onStop() {
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onStop();
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        updateNavigationIcon();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This delegates to the activity's back handling: it pops a pushed page if there
                // is one, otherwise the activity's default back behavior applies.
                getActivity().onBackPressed();
            }
        });
    }

    private void updateNavigationIcon() {
        final Drawable navigationIcon;
        // The host activity has to be an AppCompatActivity for this cast to succeed.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Example: after moving from the list to privacy the count is 1, so the arrow is shown;
        // back at the list the count is 0, so the close icon is shown.
        if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            navigationIcon = getResources().getDrawable(R.drawable.universal_arrow_back);
        } else {
            navigationIcon = DrawableCompat.wrap(
                    getResources().getDrawable(R.drawable.universal_ic_close_blue)
            );
            // The drawable is mutated before tinting so the tint does not spread to other uses of
            // the same drawable resource.
            navigationIcon.mutate();
            DrawableCompat.setTint(
                    navigationIcon,
                    getResources().getColor(R.color.universal_button_blue_normal)
            );
        }
        mToolbar.setNavigationIcon(navigationIcon);
    }
}
