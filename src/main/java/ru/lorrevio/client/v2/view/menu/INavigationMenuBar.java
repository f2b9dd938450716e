/*
 * Contract the presenter uses to drive a bottom navigation bar: it installs select and reselect
 * listeners, looks up item views by resource id to show badges, and selects tabs by position.
 */
package ru.lorrevio.client.v2.view.menu;

import android.content.Context;
import android.support.annotation.IdRes;

import ru.lorrevio.client.v2.view.menu.bottombar.BottomNavigationItemView;
import ru.lorrevio.client.v2.view.menu.bottombar.OnTabReselectListener;
import ru.lorrevio.client.v2.view.menu.bottombar.OnTabSelectListener;

public interface INavigationMenuBar {
    /**
     * Tab positions for selectItem; NavigationMenuPresenter maps each menu item id to one of
     * these.
     */
    int TAB_VIVACITY = 0;
    int TAB_STREAMS = 1;
    int TAB_HOME = 2;
    int TAB_CONTACTS = 3;
    int TAB_ACCOUNT = 4;

    @interface NavigationMenu {

    }

    void setOnItemSelectedListener(OnTabSelectListener onTabSelectListener);

    void setOnItemReselectListener(OnTabReselectListener onTabReselectListener);

    BottomNavigationItemView getMenuItemById(@IdRes int itemId);

    Context getContext();

    void selectItem(@NavigationMenu int item);
}
