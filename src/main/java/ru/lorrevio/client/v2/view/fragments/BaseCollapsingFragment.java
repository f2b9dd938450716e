/*
 * Base fragment whose layout holds an AppBarLayout. An offset listener switches between a small
 * toolbar title when fully collapsed and a larger collapsing title otherwise. Subclasses give the
 * layout through getRootLayout. initToolbar must be called before the app bar reports offsets,
 * because changeCollapsingState uses the title views it finds.
 */
package ru.lorrevio.client.v2.view.fragments;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public abstract class BaseCollapsingFragment<MediatorClass extends FragmentMediator>
        extends BaseFragment<MediatorClass>
{
    /**
     * Compile-time check that limits state ints to the two constants below; it is not kept at
     * runtime.
     */
    @IntDef(value = {COLLAPSING_STATE_COLLAPSED, COLLAPSING_STATE_EXPANDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollapsingState {}
    protected static final int COLLAPSING_STATE_COLLAPSED = 1;

    protected static final int COLLAPSING_STATE_EXPANDED = 2;

    public static final String TAG = "BaseCollapsingFragment";

    protected Toolbar mToolbar;

    protected TextView mTitleView;

    protected TextView mCollapsingTextView;

    protected View mRootLayout;

    protected AppBarLayout mAppBarLayout;

    @CollapsingState
    protected int mCollapsingState = COLLAPSING_STATE_COLLAPSED;

    // Listener for collapsing toolbar view
    protected final AppBarLayout.OnOffsetChangedListener mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // Counts as collapsed only when the offset magnitude equals the full scroll range:
            // with a range of 300, -300 is collapsed while -299 is expanded.
            if(Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
                changeCollapsingState(COLLAPSING_STATE_COLLAPSED);
            } else {
                changeCollapsingState(COLLAPSING_STATE_EXPANDED);
            }
        }
    };

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootLayout = inflater.inflate(getRootLayout(), container, false);
        mAppBarLayout = (AppBarLayout)mRootLayout.findViewById(R.id.app_bar_layout);
        mAppBarLayout.addOnOffsetChangedListener(mOffsetListener);
        return mRootLayout;
    }

    @LayoutRes
    protected abstract int getRootLayout();

    /**
     * The collapsing view gets the title if present. The toolbar's custom title view comes next,
     * and otherwise the toolbar's own title. Without a toolbar the activity title is set, so an
     * activity must be attached.
     */
    public void setTitle(CharSequence title) {
        if(null != mCollapsingTextView) {
            mCollapsingTextView.setText(title);
            // Requests a new layout pass so that the new text is measured again.
            mCollapsingTextView.requestLayout();
        }
        if(null != mToolbar) {
            if(null != mTitleView) {
                mTitleView.setText(title);
            } else {
                mToolbar.setTitle(title);
            }
        } else {
            getActivity().setTitle(title);
        }
    }

    protected void setTitle(@StringRes int titleId) {
        setTitle(getResources().getString(titleId));
    }

    protected void initToolbar() {
        mToolbar = (Toolbar) mRootLayout.findViewById(R.id.toolbar);
        // mTitleView is null if the toolbar has no such child; setTitle then falls back to
        // mToolbar.setTitle.
        mTitleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavUtils.navigateUpFromSameTask(getActivity());
            }
        });
        // Runs before mCollapsingTextView is found, so here only the toolbar gets the activity
        // title.
        setTitle(getActivity().getTitle());
        mCollapsingTextView = (TextView) mRootLayout.findViewById(R.id.toolbar_title_collapsing);
    }

    protected void changeCollapsingState(@CollapsingState int state) {
        // The listener fires on each scroll step, so unchanged states are skipped.
        if(mCollapsingState != state){
            mCollapsingState = state;
            switch (mCollapsingState) {
                case COLLAPSING_STATE_COLLAPSED:
                    mTitleView.setVisibility(View.VISIBLE);
                    mCollapsingTextView.setVisibility(View.INVISIBLE);
                    break;

                case COLLAPSING_STATE_EXPANDED:
                    mTitleView.setVisibility(View.INVISIBLE);
                    mCollapsingTextView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
