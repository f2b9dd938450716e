/*
 * Implements a custom action mode by laying a second toolbar over the screen. The toolbar is
 * inflated once in the constructor with the anchor toolbar's layout params and starts fully
 * transparent. start picks the menu for the page type, attaches the toolbar to the activity's
 * content view when it has no parent, and fades it in; finish fades it out and detaches it when
 * the fade ends. The active flag records which state it is in, and Callback hears of creation,
 * menu clicks and destruction.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;

class ContactsActionMode {

    private final Toolbar anchorToolbar;

    private final Toolbar actionToolbar;

    private final Callback callback;

    private boolean active = false;


    ContactsActionMode(Toolbar anchorToolbar, Callback callback) {
        this.callback = callback;
        this.anchorToolbar = anchorToolbar;

        actionToolbar = createToolbar();
    }

    /**
     * Page type 0 gives the standard menu, 1 favorites and 2 ignored; any other value keeps the
     * current menu. The menu is swapped even when already active, so a repeated start only changes
     * the menu.
     */
    void start(Activity activity, int pageType) {
        switch (pageType) {
            case 0:
                showStandardMenu();
                break;
            case 1:
                showFavoritesMenu();
                break;
            case 2:
                showIgnoredMenu();
                break;
        }

        if (!active) {
            ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);

            // The toolbar is added only when it has no parent, because adding a view that already
            // has a parent throws.
            ViewGroup anchorViewParent = (ViewGroup) actionToolbar.getParent();

            if (anchorViewParent == null){
                contentParent.addView(actionToolbar);
            }

            active = true;
            // The callback is told before the fade-in starts.
            callback.onCreateActionMode();

            actionToolbar
                    .animate()
                    .alpha(1.0f)
                    .start();
        }
    }

    void finish() {
        if (active) {
            actionToolbar
                    .animate()
                    .alpha(0.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Removal is checked against active when the fade ends, so if start
                            // runs again before then, the toolbar stays attached.
                            if (!active) {
                                ViewGroup parent = (ViewGroup) actionToolbar.getParent();
                                if (parent != null){
                                    parent.removeView(actionToolbar);
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();

            // active is cleared and the callback is told at once, not when the fade ends.
            active = false;
            callback.onDestroyActionMode();
        }
    }

    boolean isActive() {
        return active;
    }

    private void showStandardMenu() {
        clearMenu();
        actionToolbar.inflateMenu(R.menu.menu_contacts_edit_standard);
        tintMenuIcons(actionToolbar.getMenu(), Color.WHITE);
    }

    private void showFavoritesMenu() {
        clearMenu();
        actionToolbar.inflateMenu(R.menu.menu_contacts_edit_favorites);
        tintMenuIcons(actionToolbar.getMenu(), Color.WHITE);
    }

    private void showIgnoredMenu() {
        clearMenu();
        actionToolbar.inflateMenu(R.menu.menu_contacts_edit_ignored);
        tintMenuIcons(actionToolbar.getMenu(), Color.WHITE);
    }

    /**
     * Clears first because inflateMenu adds items to the existing menu rather than replacing them.
     */
    private void clearMenu() {
        Menu menu = actionToolbar.getMenu();
        if (menu != null && menu.size() > 0) {
            menu.clear();
        }
    }

    private Toolbar createToolbar() {
        LayoutInflater inflater = LayoutInflater.from(anchorToolbar.getContext());

        Toolbar newToolbar = (Toolbar) inflater.inflate(R.layout.view_toolbar_action_mode, null);

        // Copies the anchor's layout params so the overlay takes the same size as the toolbar it
        // covers.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(anchorToolbar.getLayoutParams());
        newToolbar.setLayoutParams(params);
        newToolbar.setAlpha(0.0f);
        newToolbar.setOnMenuItemClickListener(menuItemListener);
        // The navigation button ends the action mode.
        newToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return newToolbar;
    }

    private final Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            return callback.onMenuClicked(menuItem);
        }
    };

    /**
     * Wraps each icon before tinting it to the given color and sets full opacity, so all the menu
     * icons share the same color.
     */
    private void tintMenuIcons(Menu menu, @ColorInt int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable newIcon = DrawableCompat.wrap(item.getIcon());
            DrawableCompat.setTint(newIcon, color);
            newIcon.setAlpha(255);
            item.setIcon(newIcon);
        }
    }

    /**
     * Notified by the action mode; onMenuClicked's return value is passed back as the toolbar's
     * menu click result.
     */
    interface Callback {

        void onCreateActionMode();

        boolean onMenuClicked(MenuItem menuItem);

        void onDestroyActionMode();
    }

}
