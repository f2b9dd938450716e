/*
 * Fills the about me section of the account list from the profile's question group named "type".
 * bind lets the base class bind first, then builds the section text through buildText and wires
 * the edit button. A click on that button reports this holder's view type to the listener, so the
 * screen knows which block to edit.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.question.IProfileQuestion;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.support.utility.StringUtility;

public class AboutMeViewHolder extends InfoItemViewHolder implements View.OnClickListener {

    @BindView(R.id.section_text)
    TextView sectionTextView;

    private AccountClickListener clickListener;

    public AboutMeViewHolder(View itemView, String title, AccountClickListener clickListener) {
        super(itemView, title);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(@Nullable Profile viewModelItem) {
        super.bind(viewModelItem);

        if (viewModelItem == null) { return; }

        questionGroup = viewModelItem.getQuestionGroupByType("type");

        // With no questions the method returns before it sets the text and before it wires the
        // edit button, so this bind gives the button no listener.
        if (hasNoQuestions()) {
            return;
        } else {
            sectionTextView.setText(buildText(viewModelItem));
        }

        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getItemViewType() returns the type that AccountInfoAdapter created this holder for.
        clickListener.onEditClick(getItemViewType());
    }

    @Override
    protected String buildText(Profile profile) {
        // Height and weight go through formatQuestion: a height value "180" becomes
        // getString(account_about_me_height, "180").
        String height = formatQuestion(questionGroup.getQuestion("height"), R.string.account_about_me_height);
        String weight = formatQuestion(questionGroup.getQuestion("weight"), R.string.account_about_me_weight);
        String constitution = questionGroup.getQuestionStr("constitution");
        String race = questionGroup.getQuestionStr("race");
        // The two values are joined drink first, then smoke, with ", " between them.
        String smokeAndDrink = StringUtility.join(questionGroup.getQuestionStr("drink"), questionGroup.getQuestionStr("smoke"), ", ").toString();
        String financialCondition = questionGroup.getQuestionStr("circumstance");
        String home = questionGroup.getQuestionStr("home");
        String education = questionGroup.getQuestionStr("education");
        String languages = questionGroup.getQuestionStr("languages1");
        String children = questionGroup.getQuestionStr("children");
        String orientation = questionGroup.getQuestionStr("orientation");
        String marital = questionGroup.getQuestionStr("marital");

        // Three groups go into the inherited text builder: the body traits joined by ", ", the
        // lifestyle facts joined by ". ", and orientation with marital status joined by ", ".
        appendJoined(Arrays.asList(height, weight, constitution, race), ", ");
        appendJoined(Arrays.asList(smokeAndDrink, financialCondition, home, education, languages, children), ". ");
        appendJoined(Arrays.asList(orientation, marital), ", ");

        return text.toString();
    }

    ///
    /// PRIVATE
    ///

    private String formatQuestion(IProfileQuestion question, @StringRes int resId) {
        // A null question, a null value or an empty value all give "", so the format resource is
        // used only when there is a value to put into it.
        if (question == null || question.getValue() == null || question.getValue().isEmpty()) {
            return "";
        } else {
            return itemView.getContext().getString(resId, question.getValue());
        }
    }
}
