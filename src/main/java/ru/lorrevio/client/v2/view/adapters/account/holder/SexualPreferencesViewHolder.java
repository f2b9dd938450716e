/*
 * Shows the profile's "favour" question group. bind builds a summary of up to three paragraphs
 * from six answers in the inherited text buffer and puts the "sexexcitation_descr" answer in an
 * expandable text. With no questions it shows the empty stub and makes it clickable. onClick sends
 * a read-more request with the description question's name and value for the custom text. It sends
 * an edit request with the view type for the edit button or the stub. The section and custom views
 * are hidden whenever their text is empty.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.question.IProfileQuestion;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.profile.view.ExpandableTextView;

public class SexualPreferencesViewHolder extends InfoItemViewHolder implements View.OnClickListener {
    private static final String TAG = "SexualPreferencesViewHolder";
    private AccountClickListener listener;
    @BindView(R.id.custom_text)
    ExpandableTextView customTextView;
    @BindDrawable(R.drawable.sexual_preference_empty_icon)
    Drawable emptyIcon;
    @BindView(R.id.section_text)
    TextView sectionTextView;

    public SexualPreferencesViewHolder(View itemView, String title, AccountClickListener listener) {
        super(itemView, title);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.emptyStub.setText(R.string.profile_material_sexual_empty);
        // emptyIcon is already loaded because ButterKnife.bind ran just above, so it can be
        // attached to the stub here.
        this.emptyStub.setCompoundDrawablesWithIntrinsicBounds(null, null, this.emptyIcon, null);
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder, ru.lorrevio.client.v2.view.adapters.account.holder.BaseViewHolder
    public void bind(@Nullable Profile profile) {
        super.bind(profile);
        if (profile == null) {
            return;
        }
        // Assigned before hasNoQuestions, which reads this field.
        this.questionGroup = profile.getQuestionGroupByType("favour");
        if (hasNoQuestions()) {
            showStub();
            this.emptyStub.setOnClickListener(this);
            return;
        }
        // buildText must run before updateVisibility, whose first argument is whether its result
        // is empty.
        String prefsText = buildText(profile);
        String excitationText = this.questionGroup.getQuestionStr("sexexcitation_descr");
        this.sectionTextView.setText(prefsText);
        // A null answer formats as "null. ", but TextUtils.isEmpty treats it as empty, so
        // updateVisibility hides the view.
        this.customTextView.setText(String.format("%s%s", excitationText, ". "));
        this.customTextView.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        // Calls hideStub, which brings the edit button back after an earlier bind showed the stub.
        updateVisibility(TextUtils.isEmpty(prefsText), TextUtils.isEmpty(excitationText));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.custom_text) {
            // Uses the group from the latest bind and returns quietly if it has no questions or
            // lacks the description question.
            if (hasNoQuestions()) {
                return;
            }
            IProfileQuestion excitationQuestion = this.questionGroup.getQuestion("sexexcitation_descr");
            if (excitationQuestion == null) {
                return;
            }
            this.listener.onReadMoreClick(excitationQuestion.getName(), excitationQuestion.getValue());
        } else if (vId == R.id.edit_button || vId == R.id.section_empty_text) {
            this.listener.onEditClick(getItemViewType());
        }
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder
    protected void showStub() {
        // The parent hides the edit button and shows the stub. Both text views are hidden too, so
        // no stale text shows next to the stub.
        super.showStub();
        this.sectionTextView.setVisibility(View.GONE);
        this.customTextView.setVisibility(View.GONE);
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder
    protected String buildText(Profile profile) {
        // Builds up to three paragraphs: priority and often, then breast, penis and sponsor, then
        // excitation alone. Example: join results J1 and J2 with excitation E give "J1. \n\nJ2.
        // \n\nE. ". Empty pieces are skipped without adding a separator.
        String priority = this.questionGroup.getQuestionStr("sexpriority");
        String often = this.questionGroup.getQuestionStr("sexoften");
        String breast = this.questionGroup.getQuestionStr("sexbreast");
        String penis = this.questionGroup.getQuestionStr("sexpenis");
        String sponsor = this.questionGroup.getQuestionStr("sponsor");
        String excitation = this.questionGroup.getQuestionStr("sexexcitation");
        List<String> sexPrefsText = Arrays.asList(priority, often);
        appendJoined(sexPrefsText, ". ");
        List<String> sexPartnerText = Arrays.asList(breast, penis, sponsor);
        appendJoined(sexPartnerText, ". ");
        appendText(excitation);
        return this.text.toString();
    }

    /**
     * Uses the inherited hideStub, which only swaps the edit button and stub, so the two text
     * views get their visibility set explicitly.
     */
    private void updateVisibility(boolean isSectionEmpty, boolean excitationIsEmpty) {
        hideStub();
        this.sectionTextView.setVisibility(isSectionEmpty ? View.GONE : View.VISIBLE);
        this.customTextView.setVisibility(excitationIsEmpty ? View.GONE : View.VISIBLE);
    }
}
