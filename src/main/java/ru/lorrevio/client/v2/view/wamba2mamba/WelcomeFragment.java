/*
 * Shows a welcome screen with a toolbar and a confirmation button, and both end in close(), which
 * finishes the host activity with RESULT_OK. The button goes through WelcomeFragmentMediator,
 * which calls back into close(). The toolbar's back arrow calls close() directly.
 */
package ru.lorrevio.client.v2.view.wamba2mamba;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class WelcomeFragment extends ToolbarBaseFragment<WelcomeFragmentMediator> {

    public static final String TAG = "WelcomeFragment";

    @BindView(R.id.success_button) View mSuccessButton;

    @Override
    protected WelcomeFragmentMediator createMediator() {
        return new WelcomeFragmentMediator();
    }

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View layout = inflater.inflate(R.layout.wamba_2_mamba_welcome_fragment, container, false);
        initToolbar(layout);
        // Binding must happen before the listener is attached below, since mSuccessButton is null
        // until ButterKnife.bind fills it.
        ButterKnife.bind(this, layout);
        mSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.close();
            }
        });

        return layout;
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);

        int blueColor = getResources().getColor(R.color.universal_button_blue_normal);
        Drawable rawBackArrowDrawable = mToolbar.getNavigationIcon();
        // The toolbar may have no navigation icon, and then tinting is skipped but the click
        // listener is still set. The wrapped drawable is set back on the toolbar so the tinted
        // version is the one shown.
        if (rawBackArrowDrawable != null) {
            Drawable backArrowDrawable = DrawableCompat.wrap(rawBackArrowDrawable);
            DrawableCompat.setTint(backArrowDrawable, blueColor);
            mToolbar.setNavigationIcon(backArrowDrawable);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.wamba_2_mamba_welcome_title);
    }

    public void close() {
        // When the fragment is detached, getActivity() is null and close() does nothing: it
        // neither calls ApiErrorLocker with 79 nor finishes.
        if (getActivity() != null) {
            ApiErrorLocker.INSTANCE.notifyErrorResolved(79);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
