/*
 * Shows the verification code entry screen and forwards user input to its mediator. The button
 * click requests a code, and a valid code typed in RealCodeView is passed on through
 * onUserPasteCode. The mediator drives the view through showLoading, showContent, showError,
 * showComplete and updateConfirmBtnState, and these switch the container, progress and error views
 * between each other. Views are bound in onCreateView, so none of these methods may be called
 * before it.
 */
package ru.lorrevio.client.v2.view.verification;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

public class VerificationCodeFragment extends BaseFragment<VerificationCodeFragmentMediator> {

    public static final String TAG = VerificationCodeFragment.class.getSimpleName();

    /**
     * The int values allowed by the State annotation below. None of the methods shown here takes
     * them.
     */
    protected static final int STATE_LOADING  = 0;
    protected static final int STATE_IDLE     = 1;
    protected static final int STATE_ERROR    = 2;
    protected static final int STATE_COMPLETE = 3;

    @IntDef({
            STATE_LOADING,
            STATE_IDLE,
            STATE_ERROR,
            STATE_COMPLETE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Filled in by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.real_code)
    RealCodeView mRealCodeView;

    @BindView(R.id.method_button)
    Button mButton;

    @BindView(com.yonja.love.R.id.container)
    View mContainer;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    @Override
    protected VerificationCodeFragmentMediator createMediator() {
        return new VerificationCodeFragmentMediator();
    }

    public static VerificationCodeFragment newInstance() {
        return new VerificationCodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.verification_code_fragment, container, false);

        // Binding must come before the listeners are attached, since mButton and mRealCodeView are
        // null until then.
        ButterKnife.bind(this, view);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onGetCodeButtonClick();
            }
        });

        mRealCodeView.setRealCodeEnteredListener(realCodeListener);

        return view;
    }

    /**
     * When active, the button is enabled with the resend text and the activated color. Otherwise
     * it is disabled, and seconds is formatted into the timer text: with seconds 30, "30" is put
     * in place of the placeholder in resend_code_timer_title.
     */
    protected void updateConfirmBtnState(boolean isBtnActive, int seconds) {
        if (isBtnActive) {
            mButton.setText(R.string.realstatus_btn_resend_code);
            mButton.setTextColor(Utility.getAttributeColor(getActivity(), R.attr.refControlActivatedColor));
        } else {
            String text = String
                    .format(getString(R.string.resend_code_timer_title), String.valueOf(seconds));
            mButton.setText(text);
            mButton.setTextColor(Utility.getAttributeColor(getActivity(), R.attr.refControlSecondaryColor));
        }
        mButton.setEnabled(isBtnActive);
    }

    public void showError() {
        LogHelper.v(TAG, "Show error");
        mErrorView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * The container stays visible under the progress view, but code input is disabled so that no
     * second code is submitted while one is being checked.
     */
    public void showLoading() {
        LogHelper.v(TAG, "Show loading");
        mRealCodeView.setEnabled(false);
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        LogHelper.v(TAG, "Show idle");
        mRealCodeView.setEnabled(true);
        mContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Completion looks the same as loading: progress shown and input disabled.
     */
    public void showComplete() {
        LogHelper.v(TAG, "Show complete");
        showLoading();
    }

    /**
     * Only codes that RealCodeView reports as valid reach the mediator.
     */
    private RealCodeView.OnRealCodeEnteredListener realCodeListener = new RealCodeView.OnRealCodeEnteredListener() {
        @Override
        public void onRealCodeValid(String code) {
            LogHelper.v(TAG, "On code valid unput: " + code);
            mMediator.onUserPasteCode(code);
        }
    };

}
