/*
 * Shows a modal dialog offering a trial VIP activation, and hands every non-UI step to
 * TryVipFragmentMediator. onCreateDialog inflates the promo layout, fills it with the trial image
 * and texts, and shows its content page. onStart disables the positive "try" button and gives it
 * its own click handler. The mediator later calls enableTryButton once a tariff is ready. A tap on
 * the button reaches purchase() through onClick, and the mediator answers with showError or by
 * dismissing the dialog.
 */
package ru.lorrevio.client.v2.view.products;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.widget.BetterViewAnimator;

/**
 * Модальное окно для пробной активации VIP.
 */
public class TryVipFragmentDialog extends BaseFragment<TryVipFragmentMediator>
        implements DialogInterface.OnClickListener {
    public static final String TAG = "TryVipFragmentDialog";

    @BindView(R.id.dialog_view_animator)
    BetterViewAnimator mViewAnimator;
    @BindView(R.id.dialog_content)
    View mContentView;
    @BindView(com.yonja.love.R.id.page_progress)
    View mLoadingView;
    @BindView(com.yonja.love.R.id.page_error)
    View mErrorView;

    @BindView(R.id.dialog_image)
    ImageView mImageView;
    @BindView(R.id.dialog_title)
    TextView mTitleView;
    @BindView(R.id.dialog_description)
    TextView mDescriptionView;

    /**
     * Assigned only in onStart, and only when a dialog exists, so enableTryButton depends on
     * onStart having run first.
     */
    private Button tryButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_v2_promo_alert, null);
        ButterKnife.bind(this, view);

        mImageView.setImageResource(R.drawable.ic_vip_trial_time);
        mTitleView.setText(R.string.dialog_trial_vip_title);
        mDescriptionView.setText(R.string.dialog_trial_vip_description);

        // The animator holds the content, loading and error pages, so choosing the content page
        // here keeps the loading and error pages hidden until showError switches to the error
        // page.
        mViewAnimator.setDisplayedChildId(mContentView.getId());

        return new AlertDialog.Builder(getActivity(), R.style.Mamba_PromoDialog_Alert)
                .setView(view)
                .setPositiveButton(R.string.dialog_button_try, null)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, so the button setup is skipped in that case.
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            tryButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            // Stays disabled until the mediator reports a usable tariff, which prevents purchase()
            // from running without one.
            tryButton.setEnabled(false);
            // Setting the button's own listener replaces AlertDialog's handler, which would
            // otherwise dismiss the dialog on tap; closing is left to the mediator after the
            // purchase result.
            tryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TryVipFragmentDialog.this.onClick(alertDialog, Dialog.BUTTON_POSITIVE);
                }
            });
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button starts a purchase; the negative button runs this too, but
        // AlertDialog's own handling closes the dialog.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                mMediator.purchase();
                break;
        }
    }

    @Override
    protected TryVipFragmentMediator createMediator() {
        return new TryVipFragmentMediator();
    }

    public void enableTryButton() {
        tryButton.setEnabled(true);
    }

    protected void showError() {
        mViewAnimator.setDisplayedChildId(mErrorView.getId());
    }
}
