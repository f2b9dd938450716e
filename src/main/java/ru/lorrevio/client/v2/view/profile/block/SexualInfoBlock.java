/*
 * Shows a profile block of key/value items in a grid plus one titled favours text. For an empty
 * block on the user's own profile it shows a placeholder with an edit button instead. Setters
 * store data in fields and touch views only after inflate has found them, and inflate replays the
 * stored items and favours. When the block is empty and the profile is someone else's, no content
 * is added and the view fields stay null, so later setter calls only store data. The rejected
 * state recolours the favours texts and shows the error layout.
 */
package ru.lorrevio.client.v2.view.profile.block;

import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.profile.view.EmptyInfoBlockView;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.view.TextGridItem;

/**
 * Блок информации "интимные предпочтения" в профиле
 */
public class SexualInfoBlock extends InfoBlock {

    /**
     * Read from resources in inflate; this and titleColor are 0 until inflate runs.
     */
    @ColorInt
    private int descriptionColor;
    @ColorInt
    private int titleColor;

    private GridLayout sexualGrid;
    private TextView favoursTitleView;
    private TextView favoursDescriptionView;

    private ViewGroup errorLayout;
    private TextView errorMessageView;
    private TextView errorReasonView;

    /**
     * Starts as an empty list, so inflating before any items are set just clears the grid.
     */
    private List<ProfileUtils.Pair<String, String>> sexualItems = new ArrayList<>();
    private ProfileUtils.Pair<String, String> sexualFavours;
    private View.OnClickListener textMoreClickListener;

    public SexualInfoBlock(boolean isExpanded) {
        super(isExpanded);
        mId = 4;
        mIconId = R.drawable.ic_favorite_white_24dp;
    }

    public SexualInfoBlock() {
        this(true);
    }

    @Override
    public View inflate(@NonNull ViewGroup card) {
        final View detailsLayout = super.inflate(card);
        final Resources resources = detailsLayout.getResources();
        descriptionColor = resources.getColor(R.color.text_item_description_color_enabled);
        titleColor = resources.getColor(R.color.text_item_title_color_enabled);
        // mIsEmpty and mSelfProfile come from InfoBlock. The empty branch never looks up the grid
        // or error views, so updateErrorVisibility is not called there.
        if(mIsEmpty){
            if(mSelfProfile){
                final EmptyInfoBlockView emptyView = new EmptyInfoBlockView(detailsLayout.getContext());
                emptyView.setResources(mColorActivated, R.drawable.ic_create_white_24dp);
                // The edit button calls mEmptyListener when pressed.
                emptyView.setButton(R.layout.profile_circle_button_edit, mEmptyListener);
                emptyView.setDescription(R.string.profile_material_sexual_empty);
                swallow(emptyView);
            }
        }else{
            final View sexualView = swallow(R.layout.v2_adv_info_block_sexual);

            sexualGrid = (GridLayout) sexualView.findViewById(R.id.sexual_grid);
            favoursTitleView = (TextView) sexualView.findViewById(R.id.sexual_title);
            favoursDescriptionView = (TextView) sexualView.findViewById(R.id.sexual_description);

            errorLayout = (ViewGroup) detailsLayout.findViewById(R.id.layout_message_error);
            errorMessageView = (TextView) detailsLayout.findViewById(R.id.message_error);
            errorReasonView = (TextView) detailsLayout.findViewById(R.id.message_error_reason);

            // The listener is stored before setSexualFavours runs, because that method hands the
            // current listener to makeTextViewResizable.
            setTextMoreClickListener(textMoreClickListener);
            setSexualItems(sexualItems);
            setSexualFavours(sexualFavours);

            updateErrorVisibility(mIsRejected);
        }
        return detailsLayout;
    }


    public void setSexualItems(List<ProfileUtils.Pair<String, String>> sexualItems) {
        this.sexualItems = sexualItems;
        // A null list is stored but leaves the grid unchanged. Otherwise the grid is cleared first
        // so repeated calls do not stack items: calling twice with two pairs still leaves two
        // TextGridItem views.
        if (sexualGrid != null && sexualItems != null) {
            sexualGrid.removeAllViews();
            for (ProfileUtils.Pair<String, String> item : sexualItems) {
                TextGridItem textGridItem = new TextGridItem(sexualGrid.getContext());
                textGridItem.setTitle(item.getKey());
                textGridItem.setDescription(item.getValue());
                sexualGrid.addView(textGridItem);
            }
        }
    }

    public void setSexualFavours(ProfileUtils.Pair<String, String> sexualFavours) {
        this.sexualFavours = sexualFavours;
        // A null pair keeps whatever text the views already show; before inflate the views are
        // null and only the field changes.
        if (favoursTitleView != null && favoursDescriptionView != null && sexualFavours != null) {
            // Logs the pair at verbose level under TAG.
            LogHelper.v(TAG, "Favours: " + sexualFavours.getKey() + ", text = " + sexualFavours.getValue());

            favoursTitleView.setText(sexualFavours.getKey());
            favoursTitleView.setTextColor(mIsRejected ? mRejectedColor : descriptionColor);

            favoursDescriptionView.setText(sexualFavours.getValue());
            favoursDescriptionView.setTextColor(mIsRejected ? mRejectedColor : titleColor);

            // The expand link is mRejectedColor for a rejected block and mColorActivated
            // otherwise.
            int color = mIsRejected ? mRejectedColor : mColorActivated;
            ViewUtility.makeTextViewResizable(favoursDescriptionView, color, textMoreClickListener);
        }
    }

    /**
     * Returns the last pair passed to setSexualFavours, or null if none was set, whether or not
     * the block was inflated.
     */
    @Nullable
    public ProfileUtils.Pair<String, String> getSexualFavours(){
        return sexualFavours;
    }

    /**
     * Has no effect before inflate or for an empty block, because errorLayout is then null;
     * otherwise taps on the reason text go to mRejectListener.
     */
    private void updateErrorVisibility(boolean isVisible) {
        if (errorLayout != null) {
            errorLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            errorReasonView.setOnClickListener(mRejectListener);
        }
    }

    /**
     * Only stores the listener; it reaches the favours text on the next setSexualFavours call.
     */
    public void setTextMoreClickListener(View.OnClickListener textMoreClickListener){
        this.textMoreClickListener = textMoreClickListener;
    }
}
