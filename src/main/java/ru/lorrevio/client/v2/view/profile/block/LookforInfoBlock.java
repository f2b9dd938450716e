/*
 * Shows the description and greeting texts of a profile info block, plus the rejection message,
 * inside the details layout that InfoBlock builds. Each setter stores its value in a field. It
 * updates a view only once inflate has looked that view up, and inflate then replays the stored
 * values, so data may arrive before or after inflation. The expand-link listeners are plain fields
 * that the text setters read, so they must be set before the matching setDescription or
 * setGreeting call to reach the view.
 */
package ru.lorrevio.client.v2.view.profile.block;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * Блок информации "ищу" в профиле
 */
public class LookforInfoBlock extends InfoBlock {

    /**
     * Normal colour of the description and greeting text, read from resources in inflate; it is 0
     * until then.
     */
    @ColorInt
    private int descriptionColor;

    private TextView descriptionView;
    private TextView greetingView;

    private ViewGroup errorLayout;
    private TextView errorMessageView;
    private TextView errorReasonView;

    /**
     * The last values given to the setters, kept so inflate can apply them to the newly created
     * views.
     */
    private String description;
    private String greeting;
    private View.OnClickListener textMoreClickListener;
    private View.OnClickListener greetingTextMoreClickListener;

    public LookforInfoBlock() {
        this(true);
    }

    public LookforInfoBlock(boolean isExpanded) {
        super(isExpanded);
        mId = 0;
        mIconId = R.drawable.ic_search_white_24dp;
    }

    @Override
    public View inflate(@NonNull ViewGroup card) {
        final View detailsLayout = super.inflate(card);

        final View lookforView = swallow(R.layout.v2_adv_info_block_lookfor);

        descriptionColor = detailsLayout.getResources().getColor(R.color.search_settings_text_description);
        descriptionView = (TextView) lookforView.findViewById(R.id.description);

        errorLayout = (ViewGroup) detailsLayout.findViewById(R.id.layout_message_error);
        errorMessageView = (TextView) detailsLayout.findViewById(R.id.message_error);
        errorReasonView = (TextView) detailsLayout.findViewById(R.id.message_error_reason);

        greetingView = (TextView) detailsLayout.findViewById(R.id.greeting);
        setTextMoreClickListener(textMoreClickListener);
        // A description that was never set is null, and TextUtils.isEmpty treats null as empty, so
        // the view is hidden rather than left blank.
        setDescription(description);
        setGreeting(greeting);
        setGreetingTextMoreClickListener(greetingTextMoreClickListener);

        // mIsRejected comes from InfoBlock and decides whether the error layout is shown.
        updateErrorVisibility(mIsRejected);

        return detailsLayout;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
        // Before inflate the view is null, so only the field changes; the text appears when
        // inflate calls this method again.
        if (descriptionView != null) {
            if(TextUtils.isEmpty(description)){
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
                // When the block is rejected, both the text and its expand link use
                // mRejectedColor; otherwise the text uses descriptionColor and the link uses
                // mColorActivated.
                descriptionView.setTextColor(mIsRejected ? mRejectedColor : descriptionColor);
                int color = mIsRejected ? mRejectedColor : mColorActivated;
                ViewUtility.makeTextViewResizable(descriptionView, color, textMoreClickListener);
            }
        }
    }

    public void setGreeting(@NonNull String greeting) {
        this.greeting = greeting;
        if (greetingView != null) {
            if(TextUtils.isEmpty(greeting)){
                greetingView.setVisibility(View.GONE);
            } else {
                greetingView.setVisibility(View.VISIBLE);
                greetingView.setText(greeting);
                // Unlike the description, the greeting keeps descriptionColor and mColorActivated
                // whatever the rejection state.
                greetingView.setTextColor(descriptionColor);
                ViewUtility.makeTextViewResizable(greetingView, mColorActivated, greetingTextMoreClickListener);
            }
        }
    }

    /**
     * Has no effect before inflate, because errorLayout is null until then; otherwise taps on the
     * reason text go to mRejectListener.
     */
    private void updateErrorVisibility(boolean isVisible) {
        if (errorLayout != null) {
            errorLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            errorReasonView.setOnClickListener(mRejectListener);
        }
    }

    /**
     * Only stores the listener; it takes effect on the next setDescription call, which inflate
     * also makes.
     */
    public void setTextMoreClickListener(View.OnClickListener textMoreClickListener){
        this.textMoreClickListener = textMoreClickListener;
    }

    public void setGreetingTextMoreClickListener(View.OnClickListener greetingTextMoreClickListener){
        this.greetingTextMoreClickListener = greetingTextMoreClickListener;
    }
}
