/*
 * Hosts the stream creation flow in a dialog-sized window with a transparent toolbar. The mediator
 * decides what is shown and calls back into showAsCreateSettings or showAsPrivacySettings. The
 * first replaces the container with the create form; the second stacks a privacy choices screen on
 * top with a back-stack entry. Back presses, from the system or the toolbar icon, pass through
 * onBackPressed to the default handling and then to the mediator. Each screen sets its own title
 * and blue-tinted navigation icon.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.v2.navigation.NoParamsActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.stream.list.VariantsFragment;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class CreateStreamActivity extends BaseActivity<CreateStreamActivityMediator> {
    @Override
    protected CreateStreamActivityMediator createMediator() {
        return new CreateStreamActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before the toolbar is set up and before the mediator puts a
        // fragment into its container.
        setupWindow();
        initToolbar();
        mMediator.onViewCreated(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, popping a stacked fragment or finishing. The mediator
        // then updates its state, and finishes the activity if it was on the create form.
        super.onBackPressed();
        mMediator.onNavigationBack();
    }

    private void setupWindow() {
        setContentView(R.layout.activity_create_stream);
        // Window width and height come from the two dimension resources.
        WindowUtility.adjustWindowAttributes(this, R.dimen.stream_dialog_width, R.dimen.stream_dialog_height, true);
    }

    protected void showAsCreateSettings() {
        FragmentManager fragmentManager = getFragmentManager();
        String fragmentTag = CreateStreamFragment.TAG;
        // The tag check stops a second form from being added when the fragment manager already
        // holds one, as after recreation.
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            CreateStreamFragment screen = CreateStreamFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, screen, fragmentTag)
                    .commit();
        }
        setTitle(R.string.stream_create_title);
        setNavigationIconTinted(R.drawable.universal_ic_close_blue);
    }

    protected void showAsPrivacySettings(ISettingsField item, String settingURI) {
        // Added rather than replaced, and put on the back stack, so a back press removes it and
        // uncovers the create form.
        addFragment(VariantsFragment.newInstance(item, settingURI), VariantsFragment.TAG);
        setTitle(item.getLabel());
        setNavigationIconTinted(R.drawable.ic_arrow_back_white);
    }

    private void addFragment(Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction
                    .add(R.id.fragment_container, fragment, fragmentTag)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void setNavigationIconTinted(@DrawableRes int navigationIcon) {
        int color = getResources().getColor(R.color.universal_button_blue_normal);
        mToolbar.setNavigationIcon(navigationIcon);
        Drawable iconDrawable = mToolbar.getNavigationIcon();
        if (iconDrawable != null) {
            // Wrapping lets DrawableCompat tint the icon across API levels; the wrapped drawable
            // is a separate object, so it has to be set back on the toolbar for the tint to show.
            iconDrawable = DrawableCompat.wrap(iconDrawable);
            DrawableCompat.setTint(iconDrawable, color);
            mToolbar.setNavigationIcon(iconDrawable);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // The navigation icon behaves exactly like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Navigation descriptor that opens this activity without parameters.
     */
    public static class Screen extends NoParamsActivityScreen {
        @Override
        protected Class<? extends Activity> getActivityClass() {
            return CreateStreamActivity.class;
        }
    }
}
