/*
 * Profile block showing interests as text chips in a flow layout, or an empty-state prompt whose
 * icon, button and text depend on whether the profile is the viewer's own and on gender.
 * setInterests marks the block non-empty only for a non-empty list. inflate picks the empty or
 * filled branch from mIsEmpty. The filled branch builds the chips from the stored list, reattaches
 * the stored expand listener and turns on layout transitions.
 */
package ru.lorrevio.client.v2.view.profile.block;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.view.profile.view.EmptyInfoBlockView;
import ru.lorrevio.client.v2.view.profile.view.InterestsFlowLayout;
import ru.lorrevio.client.v2.view.support.view.AbstractFlowLayout;

/**
 * Блок с информацией об интересах на профиле
 */

public class InterestsInfoBlock extends InfoBlock {

    /**
     * Starts as an empty list, so addInterestViews never iterates over null.
     */
    private List<IInterest> interests = new ArrayList<>();

    private InterestsFlowLayout interestsLayout;
    private AbstractFlowLayout.OnExpandChangedListener expandChangedListener;

    public InterestsInfoBlock(boolean isVisible) {
        super(isVisible);
        mId = INFO_BLOCK_ID_INTERESTS;
        mIconId = R.drawable.ic_extension_white_24dp;
    }

    public InterestsInfoBlock() {
        this(true);
    }

    @Override
    public View inflate(@NonNull ViewGroup rootContainer) {
        View root = super.inflate(rootContainer);

        if (mIsEmpty) {
            // если нет контента
            final EmptyInfoBlockView emptyView = new EmptyInfoBlockView(root.getContext());
            // Own profile gets an edit button; other profiles get a message button with the same
            // empty listener.
            if (mSelfProfile) {
                // для своего профиля показываем "Добавь интересы о себе"
                emptyView.setResources(mColorActivated, R.drawable.ic_create_white_24dp);
                emptyView.setButton(R.layout.profile_circle_button_edit, mEmptyListener);
                emptyView.setDescription(R.string.profile_material_interests_empty_self);
            } else {
                // для профиля девушки и парня - выводим разные тексты
                int resId = (mGender == Gender.MALE ? R.string.profile_material_interests_empty_male : R.string.profile_material_interests_empty_female);
                emptyView.setResources(mColorActivated, R.drawable.ic_message_white_24dp);
                emptyView.setButton(R.layout.profile_circle_button_message, mEmptyListener);
                emptyView.setDescription(resId);
            }

            swallow(emptyView);
        } else {
            // если есть контент
            final View v = swallow(R.layout.v2_adv_info_block_interests);
            interestsLayout = (InterestsFlowLayout) v.findViewById(R.id.interests_container);

            rebuildInterestViews();
            setOnExpandChangedListener(expandChangedListener);
            // Transitions are switched on only after the first set of chips has been added.
            setLayoutTransitionEnabled(true);
        }
        return root;
    }

    private void rebuildInterestViews() {
        if (interestsLayout != null) {
            // Clearing first keeps a repeated rebuild from duplicating chips.
            interestsLayout.removeAllViews();
            addInterestViews();
        }
    }

    private void addInterestViews() {
        LayoutInflater li = LayoutInflater.from(interestsLayout.getContext());
        for (IInterest i : interests) {
            // для своего профиля надо показывать все интересы в активном стиле, для чужого - зависит от того,
            // выбран ли интерес
            int blobId = mSelfProfile == true ? R.layout.profile_interest_blob_active : (i.isSelected() ? R.layout.profile_interest_blob_active : R.layout.profile_interest_blob_passive);
            // A null parent means root layout params from the chip layout are not applied, so the
            // flow layout's defaults for addView are used.
            TextView blob = ((TextView) li.inflate(blobId, null, false));
            // Titles are parsed as HTML, so markup in them is rendered rather than shown as text.
            blob.setText(Html.fromHtml(i.getTitle()));
            interestsLayout.addView(blob);
        }
    }

    public void setInterests(@NonNull List<IInterest> interests) {
        // пустые интересы будем воспринимать как нет контента
        if(interests != null && interests.size() > 0) {
            mIsEmpty = false;
            this.interests = interests;
        }
    }

    public void setOnExpandChangedListener(AbstractFlowLayout.OnExpandChangedListener listener) {
        expandChangedListener = listener;
        // Before inflate, the listener is only stored; the filled branch of inflate reapplies it.
        if(interestsLayout != null) {
            interestsLayout.setOnExpandChangedListener(expandChangedListener);
        }
    }

    private void setLayoutTransitionEnabled(boolean isEnabled) {
        if(interestsLayout != null) {
            interestsLayout.enableLayoutTransition(isEnabled);
        }
    }
}
