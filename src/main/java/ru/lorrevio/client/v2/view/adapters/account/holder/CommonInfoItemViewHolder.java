/*
 * Shows the profile's "familiarity" question group as a section. bind stores the group, builds a
 * summary from the look-for value and the "target" answer in the inherited text buffer, and puts
 * the "waitingfor" answer in an expandable text. Tapping that text sends the question's name and
 * value to AccountClickListener.onReadMoreClick. Tapping the edit button sends the holder's view
 * type to onEditClick.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.question.IProfileQuestion;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.profile.view.ExpandableTextView;

public class CommonInfoItemViewHolder extends InfoItemViewHolder implements View.OnClickListener {
    private static final String TAG = "CommonInfoItemViewHolder";
    private AccountClickListener listener;
    @BindView(R.id.custom_text)
    ExpandableTextView customTextView;
    @BindView(R.id.section_text)
    TextView sectionTextView;

    public CommonInfoItemViewHolder(View itemView, String title, AccountClickListener listener) {
        super(itemView, title);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.BaseViewHolder
    public void bind(@Nullable Profile profile) {
        // super.bind resets the shared text buffer. It must run before buildText, which appends to
        // that buffer.
        super.bind(profile);
        if (profile == null) {
            return;
        }
        // hasNoQuestions reads questionGroup, so the group is assigned first. With no questions,
        // bind returns without touching the views.
        this.questionGroup = profile.getQuestionGroupByType("familiarity");
        if (hasNoQuestions()) {
            return;
        }
        this.sectionTextView.setText(buildText(profile));
        String waitingFor = this.questionGroup.getQuestionStr("waitingfor");
        // The ". " suffix is added even for a null or empty answer, but then the next line hides
        // the view.
        this.customTextView.setText(String.format("%s%s", waitingFor, ". "));
        this.customTextView.setVisibility(TextUtils.isEmpty(waitingFor) ? View.GONE : View.VISIBLE);
        this.customTextView.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // One listener serves both the custom text and the edit button, so the action is chosen by
        // the tapped view's id.
        int vId = v.getId();
        if (vId == R.id.custom_text) {
            if (hasNoQuestions()) {
                return;
            }
            IProfileQuestion waitingForQuestion = this.questionGroup.getQuestion("waitingfor");
            if (waitingForQuestion == null) {
                return;
            }
            this.listener.onReadMoreClick(waitingForQuestion.getName(), waitingForQuestion.getValue());
        } else if (vId == R.id.edit_button) {
            this.listener.onEditClick(getItemViewType());
        }
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder
    protected String buildText(Profile profile) {
        // Two parts, the formatted look-for text and the "target" answer, are joined by
        // StringUtility.join with ". ". appendJoined then adds them to the buffer as one paragraph
        // ending in ". ".
        List<String> functions = Arrays.asList(buildLookForText(profile), this.questionGroup.getQuestionStr("target"));
        appendJoined(functions, ". ");
        return this.text.toString();
    }

    private String buildLookForText(Profile profile) {
        String lookForData = profile.getLookForWithAge();
        // A missing look-for value gives an empty part rather than null.
        if (lookForData == null) {
            return "";
        }
        String[] lookForParts = lookForData.split(",");
        // A value with exactly one comma, such as "x,y", fills the account_look_for_with_age
        // resource with "x" and "y". Any other comma count, such as "x,y,z", returns the raw
        // value. The parts are not trimmed.
        if (lookForParts.length == 2) {
            return this.itemView.getContext().getString(R.string.account_look_for_with_age, lookForParts[0], lookForParts[1]);
        }
        return lookForData;
    }
}
