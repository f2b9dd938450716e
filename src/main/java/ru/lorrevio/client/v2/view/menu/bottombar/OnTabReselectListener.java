/*
 * Callback fired when the already selected bottom tab is tapped again.
 */
package ru.lorrevio.client.v2.view.menu.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int id);
}
