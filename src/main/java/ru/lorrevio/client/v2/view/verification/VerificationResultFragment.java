/*
 * Shows the verification success screen, with a description chosen by where verification came
 * from. newInstance stores the origin int in the fragment arguments. onCreateView inflates the
 * layout, binds the button and text, picks the description from that stored int, and sends OK taps
 * to the mediator built by createMediator.
 */
package ru.lorrevio.client.v2.view.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class VerificationResultFragment extends BaseFragment<VerificationResultFragmentMediator> {
    protected static final String TAG = "VerificationResultFragment";
    /**
     * Evaluates to "VerificationResultFragment_args_from_state", which is the key shared by
     * newInstance and onCreateView.
     */
    private static final String ARGS_FROM_STATE_KEY = TAG + "_args_from_state";

    @BindView(R.id.btn_ok)
    Button mOkButton;

    @BindView(R.id.description)
    TextView mDescription;

    /**
     * Source retention keeps this marker out of the compiled class; it only tags parameters such
     * as the one in newInstance.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {}
    /**
     * Values written by newInstance and read back in onCreateView: 0 selects the phone text and 1
     * selects the social text.
     */
    protected static final int FROM_PHONE = 0;
    protected static final int FROM_FACEBOOK = 1;

    @Override
    protected VerificationResultFragmentMediator createMediator() {
        return new VerificationResultFragmentMediator();
    }

    public static VerificationResultFragment newInstance(@From int from) {
        VerificationResultFragment fragment = new VerificationResultFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_FROM_STATE_KEY, from);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.verification_result_fragment,
                container,
                false);

        // Binding must come before the switch, because mDescription stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, root);

        // Assumes arguments were set, as newInstance does. A missing key reads as 0 and shows the
        // phone text. Any value other than 0 or 1 leaves the description from the layout.
        switch (getArguments().getInt(ARGS_FROM_STATE_KEY)) {
            case FROM_FACEBOOK:
                mDescription.setText(R.string.verification_result_success_social);
                break;
            case FROM_PHONE:
                mDescription.setText(R.string.verification_result_success);
                break;
        }

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onOkButtonClick();
            }
        });

        return root;
    }
}
