/*
 * Hosts the stream list settings screen: a progress view, an error view with a retry button, and a
 * container for settings fragments. The mediator drives it by calling showLoading, showError,
 * showMainSettings or showSettingsVariants. The main settings fragment replaces the container
 * content once. A variants fragment is added above it on the back stack, and the toolbar title and
 * tinted back icon change to match. Back presses, including taps on the toolbar's navigation icon,
 * reach the mediator after the platform has handled them.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class StreamListSettingsActivity extends BaseActivity<StreamListSettingsActivityMediator>{

    @BindView(R.id.fragment_container)
    FrameLayout mContainer;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    @Override
    protected StreamListSettingsActivityMediator createMediator() {
        return new StreamListSettingsActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupViews sets the content view and binds the fields before initToolbar attaches its
        // listener.
        super.onCreate(savedInstanceState);
        setupViews();
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar's navigation icon acts like the system back button, so it also notifies the
        // mediator.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupViews() {
        setContentView(R.layout.stream_list_settings_activity);
        ButterKnife.bind(this);

        // The retry button is looked up inside the error view rather than bound as a field.
        mErrorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetryRequest();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The platform handles back first, popping a variants page or finishing the activity, and
        // only then is the mediator notified.
        super.onBackPressed();
        mMediator.onNavigationBack();
    }

    public void showError() {
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
    }

    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
    }

    public void showMainSettings(List<ISettingsField> settingsList, IStreamListSettings settings) {
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        final FragmentManager fm = getFragmentManager();
        // The tag check stops a second settings fragment being added if this is called again. The
        // replace is not put on the back stack.
        if (fm.findFragmentByTag(StreamListSettingsFragment.TAG) == null) {
            final Fragment settingsFragment = StreamListSettingsFragment.newInstance(settingsList, settings);
            fm.beginTransaction()
                    .replace(R.id.fragment_container, settingsFragment, StreamListSettingsFragment.TAG).commit();
        }
        setTitle(R.string.stream_list_settings_title);
        // Main settings shows a close icon, while the variants page shows a back arrow.
        setBackIcon(R.drawable.universal_ic_close_blue);
    }

    public void showSettingsVariants(ISettingsField settingsField, String selectedVariant) {
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        // Added on top with a back-stack entry, so back returns to the main settings.
        addFragment(VariantsFragment.newInstance(settingsField, selectedVariant), VariantsFragment.TAG);
        setTitle(settingsField.getLabel());
        setBackIcon(R.drawable.ic_arrow_back_white);
    }

    private void addFragment(Fragment fragment, String tag) {
        final FragmentManager fm = getFragmentManager();
        final Fragment newFragment = fragment;
        // If a fragment with this tag is already present, nothing is added and the passed fragment
        // is dropped.
        if (fm.findFragmentByTag(tag) == null) {
            final FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(R.id.fragment_container, newFragment, tag)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void setBackIcon(@DrawableRes int backIconId) {
        final int color = getResources().getColor(R.color.universal_button_blue_normal);
        mToolbar.setNavigationIcon(backIconId);
        final Drawable drawable = mToolbar.getNavigationIcon();
        if (drawable != null) {
            // The icon is wrapped before tinting, and the tinted wrapper is set back on the
            // toolbar so that it is shown.
            Drawable wrapper = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrapper, color);
            mToolbar.setNavigationIcon(wrapper);
        }
    }

    /**
     * Screen used by navigation to open this activity; it adds no intent extras.
     */
    public static class Screen extends ActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return StreamListSettingsActivity.class;
        }

        @Override
        protected void prepareIntent(Intent outIntent) {
            // No extra
        }
    }
}
