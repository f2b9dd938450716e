package ru.lorrevio.client.v3.ui.common

import android.support.design.widget.AppBarLayout
import android.view.View
import android.widget.TextView

import ru.lorrevio.client.R
import ru.lorrevio.client.v2.injection.scope.ActivityScope
import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter

/**
 * MvpSimpleActivity с поддержкой CollapsingToolbarLayout
 * Заголовок отображается в collapsing title
 * и переключается с toolbar_title при необходимости
 */
@ActivityScope
abstract class BaseCollapsingActivity<T : ILifecyclePresenter> : MvpSimpleActivity<T>() {
    private var collapsingTitleView: TextView? = null

    /**
     * Состояния сворачивания тулбара
     */
    enum class CollapsingState {
        COLLAPSING_STATE_COLLAPSED,
        COLLAPSING_STATE_EXPANDED
    }

    /**
     * The initial value is COLLAPSED, so a collapsed first offset changes nothing. An expanded
     * first offset swaps the titles.
     */
    private var collapsingState = CollapsingState.COLLAPSING_STATE_COLLAPSED

    /**
     * Устанавливает заголовок тулбара
     * (Т.к. при сворачивании убираем title из тулбара,
     * нужно эти действия выполнить дополнительно)
     */
    override fun setTitle(title: CharSequence) {
        // Null until initToolbar runs, so titles set earlier reach only the plain toolbar title.
        if (collapsingTitleView != null) {
            collapsingTitleView!!.text = title
        }
        super.setTitle(title)
    }

    /**
     * Устанавливает заголовок тулбара
     * (Т.к. при сворачивании убираем title из тулбара,
     * нужно эти действия выполнить дополнительно)
     */
    override fun setTitle(titleId: Int) {
        setTitle(resources.getString(titleId))
    }

    /**
     * Настраивает отображение сворачиваемого тулбара
     */
    override fun initToolbar() {
        super.initToolbar()
        collapsingTitleView = findViewById(R.id.toolbar_title_collapsing)
        // The layout must contain R.id.app_bar_layout. A missing view makes this cast throw.
        val appBarLayout = findViewById<View>(R.id.app_bar_layout) as AppBarLayout
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Слушает положение тулбара и скрывает или отображает заголовок
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val absOffset = Math.abs(verticalOffset)
        val totalScroll = appBarLayout.totalScrollRange
        // The offset runs from 0 (expanded) to -totalScrollRange (collapsed). For example, with a
        // range of 300, an offset of -300 counts as collapsed, while -150 still counts as
        // expanded.
        if (absOffset == totalScroll) {
            setCollapsingState(CollapsingState.COLLAPSING_STATE_COLLAPSED)
        } else {
            setCollapsingState(CollapsingState.COLLAPSING_STATE_EXPANDED)
        }
    }

    /**
     * Переключает режим отображения тулбара
     */
    private fun setCollapsingState(collapsingState: CollapsingState) {
        // The listener fires on every scroll step, so visibility is only touched when the state
        // actually changes.
        if (this.collapsingState == collapsingState) return
        this.collapsingState = collapsingState
        when (this.collapsingState) {
            CollapsingState.COLLAPSING_STATE_EXPANDED -> {
                if (titleView != null) {
                    // INVISIBLE rather than GONE keeps the view's space, so the toolbar layout
                    // does not shift when titles swap.
                    titleView!!.visibility = View.INVISIBLE
                }
                if (collapsingTitleView != null) {
                    collapsingTitleView!!.visibility = View.VISIBLE
                }
            }
            CollapsingState.COLLAPSING_STATE_COLLAPSED -> {
                if (titleView != null) {
                    titleView!!.visibility = View.VISIBLE
                }
                if (collapsingTitleView != null) {
                    collapsingTitleView!!.visibility = View.INVISIBLE
                }
            }
            else -> {
            }
        }
    }
}
