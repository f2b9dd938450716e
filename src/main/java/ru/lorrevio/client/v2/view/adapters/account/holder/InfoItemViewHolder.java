/*
 * Base for profile-section holders that share a header, an edit button and an empty stub. bind
 * resets a text buffer, and subclasses fill it through appendJoined and appendText from buildText.
 * Each appended piece is separated from the previous one by a blank line and ends with ". ".
 * showStub and hideStub swap the edit button and the stub, and subclasses extend them to show or
 * hide their own views.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.question.IProfileQuestionGroup;
import ru.lorrevio.client.v2.view.support.utility.StringUtility;

public abstract class InfoItemViewHolder extends BaseViewHolder<Profile> {
    /**
     * Recreated on every bind and null before the first one, so buildText and the append helpers
     * need bind to have run.
     */
    StringBuilder text;
    /**
     * Assigned by subclasses during bind and read by hasNoQuestions and by their click handlers.
     */
    IProfileQuestionGroup questionGroup;
    @BindView(R.id.edit_button)
    Button editButton;
    @BindView(R.id.section_empty_text)
    TextView emptyStub;
    @BindView(R.id.section_header)
    TextView sectionHeader;

    InfoItemViewHolder(View itemView, String headerText) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The header text is fixed at construction and is not changed by bind.
        this.sectionHeader.setText(headerText);
    }

    @Override
    public void bind(@Nullable Profile profile) {
        this.text = new StringBuilder();
    }

    protected void showStub() {
        // The stub takes the edit button's place.
        this.editButton.setVisibility(View.GONE);
        this.emptyStub.setVisibility(View.VISIBLE);
    }

    protected void hideStub() {
        this.editButton.setVisibility(View.VISIBLE);
        this.emptyStub.setVisibility(View.GONE);
    }

    protected String buildText(Profile profile) {
        return this.text.toString();
    }

    void appendJoined(List<String> listParts, String delimiter) {
        // A null or empty list, or a join that yields nothing, leaves the buffer unchanged.
        if (listParts == null || listParts.size() == 0) {
            return;
        }
        StringBuilder joined = StringUtility.join(listParts, delimiter);
        if (joined.length() == 0) {
            return;
        }
        // Example: with "A. " already in the buffer and a join result of "B", the buffer becomes
        // "A. \n\nB. ".
        if (this.text.length() != 0) {
            this.text.append("\n\n");
        }
        this.text.append(joined).append(". ");
    }

    void appendText(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (this.text.length() != 0) {
            this.text.append("\n\n");
        }
        this.text.append(value).append(". ");
    }

    /**
     * True for a null group, a null question list or an empty one.
     */
    boolean hasNoQuestions() {
        return this.questionGroup == null || this.questionGroup.getQuestions() == null || this.questionGroup.getQuestions().isEmpty();
    }
}
