/*
 * Draws the interests the mediator holds as inflated blobs: addCategories redraws the list from
 * the given interests, and a tap on a blob removes that view at once and hands the interest to the
 * mediator. The add button's listener comes from the mediator, and the mediator, not the number of
 * blobs drawn, decides whether the empty view shows.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.network.api.data.IInterest;

/**
 * Editor page with the user's chosen interests. A tap on an interest removes it (with undo), the
 * add button opens the full interests list.
 */
public class InterestsEditFragment extends EditFragment<InterestsEditFragmentMediator> {

    private ViewGroup interestsList;
    private View emptyView;

    public InterestsEditFragment() {
        // Pager position 5, matching the adapter's interests case.
        super(5);
    }

    @Override
    protected InterestsEditFragmentMediator createMediator() {
        return new InterestsEditFragmentMediator(mProfileId);
    }

    public static InterestsEditFragment newInstance(int profileId, @StyleRes int themeResId, int openPageType) {
        LogHelper.i("InterestsEditFragment", "instantiated");
        InterestsEditFragment fragment = new InterestsEditFragment();
        fragment.setArguments(packInputArgs(profileId, themeResId, openPageType));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = getThemedInflater(inflater).inflate(R.layout.fragment_v2_edit_interests, container, false);
        interestsList = (ViewGroup) rootView.findViewById(R.id.interests_list);
        emptyView = rootView.findViewById(R.id.interests_empty);
        rootView.findViewById(R.id.add_interest_button).setOnClickListener(mMediator.getAddInterestClickListener());
        initStateViews(rootView, rootView.findViewById(R.id.interests_scroll));
        return rootView;
    }

    /**
     * Shows the selected interests of the given list, replacing what was shown.
     */
    void addCategories(List<IInterest> interests) {
        // Null before onCreateView, in which case nothing is drawn.
        if (interestsList == null) {
            return;
        }
        interestsList.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final IInterest interest : interests) {
            // Only selected interests are drawn; the rest of the list is skipped.
            if (!interest.isSelected()) {
                continue;
            }
            final TextView blob = (TextView) inflater.inflate(R.layout.profile_interest_blob_active, interestsList, false);
            // Titles are parsed as HTML, so markup and entities in them are rendered, not shown as
            // text.
            blob.setText(Html.fromHtml(interest.getTitle()));
            blob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view goes first so the list changes at once, before the mediator updates
                    // its data.
                    interestsList.removeView(v);
                    mMediator.deleteInterest(interest);
                }
            });
            interestsList.addView(blob);
        }
        // Visibility follows the mediator's own interest data, not the count of blobs added in
        // this call.
        emptyView.setVisibility(mMediator.isEmptyInterests() ? View.VISIBLE : View.GONE);
    }

    void onEmpty() {
        // Null-checked because the mediator may report an empty list before the view exists.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
