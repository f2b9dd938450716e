/*
 * Contract for a screen that supplies its layout and its bottom-bar presenter.
 */
package ru.lorrevio.client.v2.view.menu;

import android.support.annotation.LayoutRes;

public interface IHasBottomBar {
    @LayoutRes
    int getLayoutResId();

    NavigationMenuPresenter initMenuPresenter();
}
