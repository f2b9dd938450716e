/*
 * Callback fired with the view ID of a newly selected bottom tab.
 */
package ru.lorrevio.client.v2.view.menu.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int id);
}
