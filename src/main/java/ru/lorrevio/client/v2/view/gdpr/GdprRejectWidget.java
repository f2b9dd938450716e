/*
 * A compound view on a LinearLayout for withdrawing GDPR consent. It inflates view_gdpr_withdraw
 * into itself and binds the description and the reject button with ButterKnife. The host calls
 * initGdprDescription with the consent time to fill the text, and may call setRejectClickListener.
 * A tap on reject shows a delete confirmation, and the chosen button is forwarded to the optional
 * RejectDialogListener.
 */
package ru.lorrevio.client.v2.view.gdpr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.utils.TextFormatting;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

public class GdprRejectWidget extends LinearLayout {

    @BindView(R.id.gdpr_description)
    TextView mGdprDescription;

    @Nullable
    private RejectDialogListener mDialogListener;

    public GdprRejectWidget(Context context) {
        // Every constructor chains into the three-argument one, so init runs on each construction
        // path.
        this(context, null);
    }

    public GdprRejectWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GdprRejectWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // attachToRoot true makes the layout's children direct children of this widget. The bind
        // call must follow the inflation because it looks up views inside it.
        LayoutInflater.from(context).inflate(R.layout.view_gdpr_withdraw, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * The listener may stay null; the dialog buttons then do nothing.
     */
    public void setRejectClickListener(RejectDialogListener rejectClickListener) {
        this.mDialogListener = rejectClickListener;
    }

    @SuppressWarnings("deprecation")
    public void initGdprDescription(@NonNull final Date gdprAgreedTime) {
        // Uses the default locale's SHORT styles, so the date and the time are formatted
        // separately in the local pattern.
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        DateFormat timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

        String agreeToDate = dateFormat.format(gdprAgreedTime);
        String agreeToTime = timeFormat.format(gdprAgreedTime);

        String linkText = getContext().getString(R.string.gdpr_the_privacy_policy_with);
        TextFormatting.formatTextIntoTextViewWithLink(mGdprDescription, new View.OnClickListener() {
            public void onClick(View v) {
                // The link opens the policy only when the context is an Activity; in any other
                // context the tap is ignored.
                if (getContext() instanceof Activity) {
                    MambaNavigationUtils.openPrivacyPolicy((Activity)getContext());
                }
            }
        }, getContext().getString(R.string.gdpr_setting_description), 0 ,
                linkText,
                agreeToDate,
                agreeToTime
        );
    }

    @OnClick(R.id.gdpr_reject_btn)
    void onRejectClick(View v) {
        showRejectDialog();
    }

    private void showRejectDialog() {
        // The dialog is shown only when the context is an AppCompatActivity; otherwise the reject
        // tap does nothing. It uses the framework fragment manager, not the support one.
        if (getContext() instanceof AppCompatActivity) {
            AppCompatActivity context = (AppCompatActivity)getContext();
            DialogManager.showAlertDialog(getContext(), context.getFragmentManager(),
                    R.string.gdpr_anketa_delete_title,
                    R.string.gdpr_anketa_delete_description,
                    new DialogButtonParameters(R.string.gdpr_anketa_delete_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel button reports onDisagreeRejectClick, and the OK button
                            // reports onAgreeRejectGdprClick. The strings and colours match the
                            // consent activity's dialog.
                            if (mDialogListener != null) {
                                mDialogListener.onDisagreeRejectClick();
                            }
                        }
                    }, getResources().getColor(R.color.cerulean)),
                    new DialogButtonParameters(R.string.gdpr_anketa_delete_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialogListener != null) {
                                mDialogListener.onAgreeRejectGdprClick();
                            }
                        }
                    }, Color.BLACK)
            );
        }
    }

    /**
     * onAgreeRejectGdprClick means the user confirmed the delete prompt; onDisagreeRejectClick
     * means they cancelled it.
     */
    public interface RejectDialogListener {
        void onAgreeRejectGdprClick();
        void onDisagreeRejectClick();
    }

}
