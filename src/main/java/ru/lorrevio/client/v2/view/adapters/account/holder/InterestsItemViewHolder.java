/*
 * Shows a profile's interests as a flow of inflated text blobs, one per interest, with each title
 * parsed as HTML. bind either shows the empty stub and makes it clickable, or hides the stub,
 * rebuilds the blobs and makes the edit button clickable. Both paths send the holder's view type
 * to AccountClickListener.onEditClick. The showStub and hideStub overrides show the flow layout
 * only when the stub is hidden.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.profile.view.InterestsFlowLayout;

public class InterestsItemViewHolder extends InfoItemViewHolder implements View.OnClickListener {
    private AccountClickListener listener;
    @BindView(R.id.interests_container)
    InterestsFlowLayout interestsFlowLayout;
    @BindDrawable(R.drawable.interest_empty_icon)
    Drawable emptyIcon;

    public InterestsItemViewHolder(View itemView, String headerText, AccountClickListener listener) {
        super(itemView, headerText);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // The stub text and trailing icon do not depend on data, so they are set once. emptyIcon
        // is already loaded because ButterKnife.bind ran on the line above.
        this.emptyStub.setText(R.string.profile_material_interests_empty_self);
        this.emptyStub.setCompoundDrawablesWithIntrinsicBounds(null, null, this.emptyIcon, null);
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder, ru.lorrevio.client.v2.view.adapters.account.holder.BaseViewHolder
    public void bind(@Nullable Profile profile) {
        super.bind(profile);
        if (profile == null) {
            return;
        }
        // Covers a missing interests object, a null list and an empty list.
        if (isInterestsEmpty(profile)) {
            showStub();
            // onClick does not check which view was tapped, so the stub and the edit button both
            // lead to the same edit request.
            this.emptyStub.setOnClickListener(this);
            return;
        }
        hideStub();
        showInterests(profile.getInterests().getInterests());
        this.editButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.listener.onEditClick(getItemViewType());
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder
    protected void showStub() {
        super.showStub();
        this.interestsFlowLayout.setVisibility(View.GONE);
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.InfoItemViewHolder
    protected void hideStub() {
        super.hideStub();
        this.interestsFlowLayout.setVisibility(View.VISIBLE);
    }

    private void showInterests(List<IInterest> interests) {
        // Old blobs are removed first so a recycled holder does not keep the previous profile's
        // interests.
        this.interestsFlowLayout.removeAllViews();
        addInterestBlobs(interests);
    }

    private void addInterestBlobs(List<IInterest> interests) {
        LayoutInflater inflater = LayoutInflater.from(this.interestsFlowLayout.getContext());
        for (IInterest interest : interests) {
            // Inflated with no parent, so the blob's own root layout params are dropped and
            // addView gives it the flow layout's defaults.
            TextView item = (TextView) inflater.inflate(R.layout.profile_interest_blob_active, null, false);
            item.setText(Html.fromHtml(interest.getTitle()));
            this.interestsFlowLayout.addView(item);
        }
    }

    private boolean isInterestsEmpty(Profile profile) {
        return profile == null || profile.getInterests() == null || profile.getInterests().getInterests() == null || profile.getInterests().getInterests().isEmpty();
    }
}
