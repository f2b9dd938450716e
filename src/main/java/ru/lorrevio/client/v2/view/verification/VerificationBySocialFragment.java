/*
 * Fragment view for the social verification step. It inflates its layout, binds an error page and
 * a progress page, and offers three methods that set which of the two is visible. Its mediator
 * picks one of them from its State value.
 */
package ru.lorrevio.client.v2.view.verification;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yonja.love.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class VerificationBySocialFragment extends BaseFragment<VerificationBySocialFragmentMediator> {

    protected static final String TAG = VerificationBySocialFragmentMediator.class.getSimpleName();

    /**
     * Page states read by the mediator's updateView. Loading shows the progress page, idle shows
     * neither page, and error shows the error page.
     */
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_IDLE = 1;
    protected static final int STATE_ERROR = 2;

    @IntDef(value = {
            STATE_LOADING,
            STATE_IDLE,
            STATE_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    @BindView(R.id.page_error)
    View mErrorView;

    @BindView(R.id.page_progress)
    View mProgressView;

    public static VerificationBySocialFragment newInstance() {
        return new VerificationBySocialFragment();
    }

    @Override
    protected VerificationBySocialFragmentMediator createMediator() {
        return new VerificationBySocialFragmentMediator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super runs for its side effects only; the view returned is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must contain page_error and page_progress, since binding requires both views.
        ViewGroup root = (ViewGroup)inflater.inflate(ru.lorrevio.client.R.layout.verification_by_social_fragment, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public void showError() {
        mErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
    }

    public void showLoading() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both pages, leaving the rest of the layout to show.
     */
    public void showContent() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }
}
