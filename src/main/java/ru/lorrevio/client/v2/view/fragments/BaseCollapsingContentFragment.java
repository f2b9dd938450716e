/*
 * Adds a subline, a description and two indicator containers to the collapsing toolbar, and swaps
 * them as the app bar state changes. Collapsed shows the toolbar title and toolbar indicators.
 * Expanded shows the collapsing title, the description, the subline if enabled, and the collapsing
 * indicators. initToolbar must run before the state changes or the show and hide helpers, since
 * these use the views it finds.
 */
package ru.lorrevio.client.v2.view.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public abstract class BaseCollapsingContentFragment<MediatorClass extends FragmentMediator>
        extends BaseCollapsingFragment<MediatorClass>
{

    protected final String TAG = this.getClass().getSimpleName();

    protected TextView mCollapsingTextSublineView;

    protected TextView mCollapsingDescriptionView;

    protected ViewGroup mCollapsingTitleContainer;

    protected ViewGroup mCollapsingIndicatorContainer;

    protected ViewGroup mIndicatorContainer;

    /**
     * Read only when visibility is next applied, so changing it does not update a view already on
     * screen.
     */
    protected boolean mUseSublineTitle;

    protected void setDescription(CharSequence text) {
        // The null check lets callers set a description before initToolbar has found the view.
        if(null != mCollapsingDescriptionView) {
            mCollapsingDescriptionView.setText(text);
        }
    }

    protected void setUseSublineTitle(boolean useSublineTitle) {
        this.mUseSublineTitle = useSublineTitle;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // super.initToolbar runs first because it sets mToolbar, mTitleView and
        // mCollapsingTextView, which the visibility code also uses.
        mCollapsingTextSublineView = (TextView) mRootLayout.findViewById(R.id.toolbar_title_collapsing_subline);
        mCollapsingDescriptionView = (TextView) mRootLayout.findViewById(R.id.toolbar_description_collapsing);
        mIndicatorContainer = (ViewGroup)mRootLayout.findViewById(R.id.toolbar_indicator_container);
        mCollapsingIndicatorContainer = (ViewGroup)mRootLayout.findViewById(R.id.toolbar_indicator_collapsing_container);
        mCollapsingTitleContainer = (ViewGroup) mRootLayout.findViewById(R.id.toolbar_title_collapsing_container);
    }

    @Override
    protected void changeCollapsingState(@CollapsingState int state)
    {
        // Unlike the parent, this skips no unchanged state, so every offset callback while
        // scrolling reapplies all the visibilities.
        mCollapsingState = state;
        switch (mCollapsingState) {
            case COLLAPSING_STATE_COLLAPSED:
                mTitleView.setVisibility(View.VISIBLE);
                mCollapsingTextView.setVisibility(View.INVISIBLE);

                // GONE removes the subline from layout, while the other hidden views use INVISIBLE
                // and keep their space.
                mCollapsingTextSublineView.setVisibility(View.GONE);
                mCollapsingDescriptionView.setVisibility(View.INVISIBLE);

                mIndicatorContainer.setVisibility(View.VISIBLE);
                mCollapsingIndicatorContainer.setVisibility(View.INVISIBLE);
                break;

            case COLLAPSING_STATE_EXPANDED:
                mTitleView.setVisibility(View.INVISIBLE);
                mCollapsingTextView.setVisibility(View.VISIBLE);

                mCollapsingTextSublineView.setVisibility(mUseSublineTitle ? View.VISIBLE : View.GONE);
                mCollapsingDescriptionView.setVisibility(View.VISIBLE);

                mIndicatorContainer.setVisibility(View.INVISIBLE);
                mCollapsingIndicatorContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows only the views of the current state; views of the other state keep their visibility.
     */
    protected void showDescriptiveContent() {
        switch (mCollapsingState) {
            case COLLAPSING_STATE_COLLAPSED:
                mTitleView.setVisibility(View.VISIBLE);
                mIndicatorContainer.setVisibility(View.VISIBLE);
                break;

            case COLLAPSING_STATE_EXPANDED:
                mCollapsingTextView.setVisibility(View.VISIBLE);
                mCollapsingTextSublineView.setVisibility(mUseSublineTitle ? View.VISIBLE : View.GONE);
                mCollapsingDescriptionView.setVisibility(View.VISIBLE);

                mCollapsingIndicatorContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void hideDescriptiveContent() {
        // Hides the views of both states, whatever the current state is.
        mCollapsingTextView.setVisibility(View.INVISIBLE);

        mCollapsingTextSublineView.setVisibility(View.GONE);
        mCollapsingDescriptionView.setVisibility(View.INVISIBLE);

        mCollapsingIndicatorContainer.setVisibility(View.INVISIBLE);
        mTitleView.setVisibility(View.INVISIBLE);
        mIndicatorContainer.setVisibility(View.INVISIBLE);
    }
}
