package ru.lorrevio.client.v2.view.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public abstract class BaseCollapsingContentActivity<MediatorClass extends ActivityMediator> extends
        BaseCollapsingActivity<MediatorClass> {

    /**
     * Shadows the static TAG of BaseCollapsingActivity, so logs here name the concrete subclass.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Дополнительнная строчка в максимизированном тулбаре. Если не используется, то должен
     * быть выключен методом {@link #setUseSublineTitle(boolean)}
     */
    protected TextView mCollapsingTextSublineView;

    /**
     * Дополнительное описание в максимизированном тулбаре
     */
    protected TextView mCollapsingDescriptionView;

    protected ViewGroup mIndicatorContainer;
    protected ViewGroup mCollapsingIndicatorContainer;
    protected ViewGroup mCollapsingTitleContainer;

    /**
     * Флаг, использовать или нет строчку под заголовком
     */
    protected boolean mUseSublineTitle;

    /**
     * Safe to call before initToolbar, when the view is still null.
     */
    protected void setDescription(CharSequence description) {
        if (mCollapsingDescriptionView != null) {
            mCollapsingDescriptionView.setText(description);
        }
    }

    protected void setUseSublineTitle(boolean use) {
        mUseSublineTitle = use;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // Any of these may be null if missing from the layout. changeCollapsingState and the
        // show/hide methods use them without checks, so the layout must contain them all.
        mCollapsingTextSublineView = (TextView) findViewById(R.id.toolbar_title_collapsing_subline);
        mCollapsingDescriptionView = (TextView) findViewById(R.id.toolbar_description_collapsing);
        mIndicatorContainer = (ViewGroup) findViewById(R.id.toolbar_indicator_container);
        mCollapsingIndicatorContainer = (ViewGroup) findViewById(R.id.toolbar_indicator_collapsing_container);
        mCollapsingTitleContainer = (ViewGroup) findViewById(R.id.toolbar_title_collapsing_container);
    }

    @Override
    protected void changeCollapsingState(@CollapsingState int state) {
        // Unlike the parent, there is no same-state check, so every offset event reapplies all
        // visibilities, including repeated events.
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
                // The subline shows only when enabled through setUseSublineTitle.
                mCollapsingTextSublineView.setVisibility(mUseSublineTitle ? View.VISIBLE : View.GONE);
                mCollapsingDescriptionView.setVisibility(View.VISIBLE);

                mIndicatorContainer.setVisibility(View.INVISIBLE);
                mCollapsingIndicatorContainer.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Отображает все необходимые текстовые поля, которые расположены снизу тулбара (заголовок и
     * описание)
     */
    protected void showDescriptiveContent() {
        // Only the views for the current state are shown. Views of the other state keep whatever
        // visibility they had.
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

    /**
     * Скрывает все текстовые поля, которые расположены снизу тулбара (заголовок и описание).
     */
    protected void hideDescriptiveContent() {
        // Hides both the collapsed and expanded sets whatever the current state.
        mCollapsingTextView.setVisibility(View.INVISIBLE);
        mCollapsingTextSublineView.setVisibility(View.GONE);
        mCollapsingDescriptionView.setVisibility(View.INVISIBLE);
        mCollapsingIndicatorContainer.setVisibility(View.INVISIBLE);

        mTitleView.setVisibility(View.INVISIBLE);
        mIndicatorContainer.setVisibility(View.INVISIBLE);
    }
}
