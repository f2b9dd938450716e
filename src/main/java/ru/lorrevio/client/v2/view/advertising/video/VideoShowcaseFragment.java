/*
 * Shows the rewarded-video offer screen and turns button taps into calls on its mediator, which
 * then drives the screen through the presentation methods. onCreateView inflates the layout, sets
 * up the toolbar, binds the views and wires the buy and success buttons. The bound fields stay
 * null until that bind, so the presentation methods may only run once the view exists. The
 * presentation methods switch between three states in which exactly one of the progress bar, buy
 * button and success button is visible, while errors show up as a toast.
 */
package ru.lorrevio.client.v2.view.advertising.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;

public class VideoShowcaseFragment extends ToolbarBaseFragment<VideoShowcaseFragmentMediator> {

    public static final String TAG = "VideoShowcaseFragment";

    @BindView(R.id.buy_button)
    View mBuyButton;

    @BindView(R.id.message)
    TextView mMessageText;

    @BindView(R.id.progress_bar)
    View mProgressBar;

    @BindView(R.id.success_button)
    View mSuccessButton;

    @Override
    protected VideoShowcaseFragmentMediator createMediator() {
        return new VideoShowcaseFragmentMediator();
    }

    public static VideoShowcaseFragment newInstance() {
        return new VideoShowcaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.video_advetising_showcase, container, false);

        initToolbar(rootView);
        ButterKnife.bind(this, rootView);

        // Both buttons only forward to the mediator, which decides what the tap does.
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyButtonClick();
            }
        });

        mSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSuccessButtonClick();
            }
        });

        return rootView;
    }

    private void onSuccessButtonClick() {
        // The mediator's onSuccessButtonClick finishes the host activity, so the success button
        // closes the screen.
        mMediator.onSuccessButtonClick();
    }

    @Override
    protected void initToolbar(View rootView) {
        super.initToolbar(rootView);

        // The null check lets the screen work when the base class leaves mToolbar null, in which
        // case no navigation handler is set.
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow finishes the host activity directly, without going through
                    // the mediator.
                    getActivity().finish();
                }
            });
        }
    }

    private void onBuyButtonClick() {
        mMediator.onBuyButtonClick();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.showcase_video_reward_title);
    }

    /***** Presentation *****/

    public void showLoader() {
        // Hiding both buttons keeps taps from reaching the mediator while the loader is up.
        mProgressBar.setVisibility(View.VISIBLE);
        mBuyButton.setVisibility(View.GONE);
        mSuccessButton.setVisibility(View.GONE);
    }

    public void showWatchVideoButton() {
        mMessageText.setText(R.string.showcase_video_reward_message);
        mProgressBar.setVisibility(View.GONE);
        mBuyButton.setVisibility(View.VISIBLE);
        mSuccessButton.setVisibility(View.GONE);
    }

    public void showSuccessButton() {
        // Only the success state changes the toolbar title; the other states keep the title from
        // getToolbarTitle.
        setToolbarTitle(getString(R.string.video_reward_success_title));
        mMessageText.setText(R.string.video_reward_success_message);
        mProgressBar.setVisibility(View.GONE);
        mBuyButton.setVisibility(View.GONE);
        mSuccessButton.setVisibility(View.VISIBLE);
    }

    public void showErrorMessage() {
        // This only shows the toast; closing the screen afterwards is left to the mediator.
        Toast.makeText(getActivity(), getResources().getString(R.string.error_occured_try_again), Toast.LENGTH_SHORT).show();
    }
}
