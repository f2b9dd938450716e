/*
 * Hosts the video captcha screen: it inflates the layout, shows a spinner while the mediator looks
 * for an ad, then reveals a native ad card with a close button. The mediator drives every step,
 * and the activity only holds the views and forwards the close tap back to it.
 */
package ru.lorrevio.client.v2.view.captcha.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.AdRenderer;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.invitation.InvitationActivity;

public class VideoCaptchaActivity extends BaseActivity<VideoCaptchaActivityMediator> {

    public static final String TAG = InvitationActivity.class.getSimpleName();

    /**
     * Card that native ad content is rendered into. It stays hidden until showNativeAd.
     */
    @BindView(R.id.card_view) CardView mAdRoot;

    @BindView(com.yonja.love.R.id.progress) ProgressBar mProgressBar;
    @BindView(R.id.close_btn) ImageView mCloseBtn;
    @BindView(R.id.shadow) RelativeLayout mShadow;

    @Override
    protected VideoCaptchaActivityMediator createMediator() {
        return new VideoCaptchaActivityMediator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Forwards the tap to the mediator, which requests the reward. The controller callback for
     * that request finishes the screen.
     */
    @OnClick(R.id.close_btn)
    void onCloseClick() {
        mMediator.onCloseClick();
    }

    /**
     * Used on the fallback path after the rewarded video fails to load. It swaps the spinner for
     * the ad card and close button, renders the ad into the card, and then animates the shadow
     * layer up to full opacity.
     */
    void showNativeAd(NativeAd ad) {
        mProgressBar.setVisibility(View.INVISIBLE);

        mAdRoot.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.VISIBLE);

        AdRenderer.render(this, ad, mAdRoot, null);

        mShadow.animate().alpha(1).start();
    }

    /**
     * Must run before any view field is touched, because the fields are only set by the bind call.
     * The card and close button start INVISIBLE rather than GONE, so the layout keeps their space.
     */
    private void initViews() {
        setContentView(R.layout.video_captcha);
        ButterKnife.bind(this);

        mProgressBar.setVisibility(View.VISIBLE);

        mAdRoot.setVisibility(View.INVISIBLE);
        mCloseBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Navigation descriptor that opens this activity without adding any extras.
     */
    public static class Screen extends ActivityScreen {
        @Override
        protected Class<? extends Activity> getActivityClass() {
            return VideoCaptchaActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
        }
    }
}
