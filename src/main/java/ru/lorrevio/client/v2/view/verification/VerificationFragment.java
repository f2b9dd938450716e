/*
 * Shows the list of verification methods: it inflates its layout, binds views with ButterKnife,
 * and on request shows exactly one of the list, progress and error panels. Its mediator supplies
 * the list adapter and the flags that pick the description text, and the error panel's retry
 * button hands control back to the mediator to reload.
 */
package ru.lorrevio.client.v2.view.verification;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class VerificationFragment extends BaseFragment<VerificationFragmentMediator> {
    public static final String TAG = VerificationFragment.class.getSimpleName();

    /**
     * Read by VerificationFragmentMediator.onMediatorCreate, defaulting to false when absent.
     */
    public static final String ARG_IS_BLOCKED = "verification_block_user";

    /**
     * These three values are the states VerificationFragmentMediator.updateView maps to
     * showLoading, showContent and showError.
     */
    protected static final int STATE_LOADING = 0;

    protected static final int STATE_IDLE = 1;

    protected static final int STATE_ERROR = 2;

    /**
     * Source retention only, so the annotation is a lint check on int parameters and is gone at
     * run time.
     */
    @IntDef({STATE_LOADING, STATE_IDLE, STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @BindView(R.id.rv_methods)
    RecyclerView mRecyclerView;

    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(R.id.description)
    TextView mDescription;

    private LinearLayoutManager layoutManager;

    public static VerificationFragment newInstance(Bundle arguments) {
        VerificationFragment fragment = new VerificationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void showError() {
        mErrorView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    public void showContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    protected VerificationFragmentMediator createMediator() {
        return new VerificationFragmentMediator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.verification_fragment, container, false);
        // Must run before any bound field is used; until then mErrorView and the others are null.
        ButterKnife.bind(this, root);

        // The retry button lives inside the error panel, so it can only be pressed while showError
        // is in effect.
        mErrorView.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.onRetryRequest();
            }
        });

        return root;
    }

    /**
     * The mediator sets isAllStateNormal when any method is normal. Trace: phone confirmed (edit)
     * with photo normal gives the default text; edit alone gives the all-confirmed text; a foul
     * method without an edit gives the foul text, while foul plus edit falls back to the default.
     */
    protected void setDescription(boolean isAllStateNormal, boolean hasFoul, boolean hasEdit) {
        if (hasEdit && !isAllStateNormal && !hasFoul) {
            mDescription.setText(R.string.verification_text_all_confirmed);
        } else if (hasFoul && !hasEdit) {
            mDescription.setText(R.string.verification_text_has_foul);

        } else {
            mDescription.setText(R.string.verification_text);
        }
    }

    public void showVerificationMethods(VerificationMethodAdapter adapter) {
        // A new layout manager is set each time because the mediator builds a new adapter on every
        // bind.
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }
}
