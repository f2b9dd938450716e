package ru.lorrevio.client.v2.view.activities;

import android.support.annotation.IntDef;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public abstract class BaseCollapsingActivity<MediatorClass extends ActivityMediator> extends BaseActivity<MediatorClass> {

    /**
     * Inside this class TAG means this static field, not BaseActivity's instance TAG.
     */
    public static final String TAG = BaseCollapsingActivity.class.getSimpleName();

    /**
     * Вариант тулбара, когда масимизированный тулбар свернут
     */
    protected static final int COLLAPSING_STATE_COLLAPSED = 1;
    /**
     * Вариант тулбара, когда масимизированный тулбар развернут
     */
    protected static final int COLLAPSING_STATE_EXPANDED = 2;

    @IntDef({
            COLLAPSING_STATE_COLLAPSED,
            COLLAPSING_STATE_EXPANDED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollapsingState {
    }

    /**
     * Текущий вариант тулбара. Нужен, чтобы определить целесообразность дублирования заголовка в
     * максимизированный тулбар
     */
    @CollapsingState
    protected int mCollapsingState = COLLAPSING_STATE_COLLAPSED;

    /**
     * Заголовок для сверн.тулбара
     */
    protected TextView mCollapsingTextView;

    @Override
    public void setTitle(CharSequence title) {
        if (mCollapsingTextView != null) {
            mCollapsingTextView.setText(title);
        }
        // The collapsing title is set first, then the base class routes the text to the toolbar
        // title view.
        super.setTitle(title);
    }

    @Override
    public void setTitle(int resourceTitle) {
        // The resource is resolved so the CharSequence overload updates both title views.
        setTitle(getResources().getString(resourceTitle));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mCollapsingTextView = (TextView) findViewById(R.id.toolbar_title_collapsing);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // The layout must contain app_bar_layout, or this call throws.
        appBarLayout.addOnOffsetChangedListener(mOffsetListener);
    }

    /**
     * Слушатель, который узнает состояние тулбара
     */
    protected final AppBarLayout.OnOffsetChangedListener mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Only full collapse counts as collapsed. With a range of 200, an offset of -200 is
            // collapsed and -150 is expanded.
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                changeCollapsingState(COLLAPSING_STATE_COLLAPSED);
            } else {
                changeCollapsingState(COLLAPSING_STATE_EXPANDED);
            }
        }
    };

    /**
     * Учитывая состояние тулбара, отображает/скрывает заголовок в сжатом варианте тулбара
     */
    protected void changeCollapsingState(@CollapsingState int state) {
        // Видимость меняется только при смене состояния
        if (mCollapsingState != state) {
            mCollapsingState = state;
            switch (mCollapsingState) {
                case COLLAPSING_STATE_COLLAPSED:
                    // Once offset events arrive, both mTitleView and mCollapsingTextView must be
                    // non-null.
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
