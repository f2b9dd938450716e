/*
 * Shows a single native ad inside a dialog, leaving the loading and result logic to its mediator.
 * newInstance packs the placement type and an optional cached ad id into the arguments, and
 * createMediator unpacks them to build the mediator. onCreateDialog inflates a layout holding a
 * progress view and a content container. The mediator then drives the display through setState,
 * updateByAd and showErrorMessage: loading shows progress and blocks cancelling, idle shows
 * content, and error only re-enables cancelling.
 */
package ru.lorrevio.client.v2.view.advertising;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.AdRenderer;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class AdFragment extends BaseFragment<AdFragmentMediator> {
    public static final String TAG = "AdFragment";
    public static final String EXTRA_AD_PLACEMENT_ID = TAG + "_ad_placement_id";
    /**
     * Despite its name, this key holds the cached ad id string, which createMediator reads back
     * with a null default when it is absent.
     */
    public static final String EXTRA_CACHED_AD_ID = TAG + "_should_check_cache";

    /**
     * Allowed values for setState, limited by the State annotation at the bottom.
     */
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_IDLE = 1;
    protected static final int STATE_ERROR = 2;

    private View rootView;
    private View progressView;
    private ViewGroup contentView;

    private Snackbar snackbar;

    @Override
    protected AdFragmentMediator createMediator() {
        // Restores the placement from its stored ordinal; when the argument is absent, it falls
        // back to ordinal 2, the third PlacementType constant.
        PlacementType placementType = PlacementType.values()[getArguments().getInt(EXTRA_AD_PLACEMENT_ID, 2)];
        String cachedAdId = getArguments().getString(EXTRA_CACHED_AD_ID, null);
        return new AdFragmentMediator(placementType, cachedAdId);
    }

    public static AdFragment newInstance(PlacementType placementType, String cachedAdId) {
        Bundle bundle = new Bundle();
        // Stores the ordinal rather than the enum, so createMediator depends on
        // PlacementType.values() keeping the same order.
        bundle.putInt(EXTRA_AD_PLACEMENT_ID, placementType.ordinal());
        bundle.putString(EXTRA_CACHED_AD_ID, cachedAdId);
        AdFragment fragment = new AdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The views found here are the ones the show methods use, so setState only works between
        // this call and onDestroyView.
        rootView = View.inflate(getActivity(), R.layout.fragment_v2_empty, null);
        contentView = (ViewGroup) rootView.findViewById(com.yonja.love.R.id.container);
        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .create();
        // Lets a tap outside the dialog close it, on top of the cancelable setting the states
        // toggle.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public boolean mustBeRetainable() {
        return false;
    }

    protected void updateByAd(NativeAd nativeAd) {
        // Each call appends one more rendered view to the container and leaves any earlier
        // children in place.
        contentView.addView(AdRenderer.render(getActivity(), nativeAd, null));
    }

    protected void setState(@State int state) {
        switch (state) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_IDLE:
                showContent();
                break;
            case STATE_ERROR:
                showError();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        progressView = null;
        contentView = null;
        super.onDestroyView();
    }

    private void showLoading() {
        // Stops the user from dismissing the dialog while an ad is loading, and clears any earlier
        // error snackbar.
        setCancelable(false);
        if (null != snackbar) {
            snackbar.dismiss();
        }
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    private void showContent() {
        setCancelable(true);
        contentView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Leaves the progress and content visibility as they were and only makes the dialog
     * dismissible again.
     */
    private void showError() {
        setCancelable(true);
    }

    protected void showErrorMessage(String message) {
        // An empty or null message shows nothing; a shown snackbar is kept so the next loading
        // state can dismiss it.
        if (!TextUtils.isEmpty(message)) {
            snackbar = Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @IntDef({STATE_LOADING, STATE_IDLE, STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
