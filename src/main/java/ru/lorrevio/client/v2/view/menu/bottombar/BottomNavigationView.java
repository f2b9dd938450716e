/*
 * Builds a bottom tab bar as a vertical LinearLayout with a thin divider at index 0 and a
 * horizontal tab container at index 1, into which a menu layout from XML is inflated. Each
 * BottomNavigationItemView child gets a click listener. The listener either reports a reselect or
 * does three things: it records the tapped child's position, notifies the select listener with the
 * view's ID, and marks that child selected. The selected position is the only state saved across
 * recreation, and it is re-applied through selectItem. Every selection change first clears all
 * tabs, so at most one tab is marked selected.
 */
package ru.lorrevio.client.v2.view.menu.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.menu.INavigationMenuBar;

public class BottomNavigationView extends LinearLayout implements INavigationMenuBar {

    private LinearLayout tabContainer;

    /**
     * Holds a child position inside tabContainer, not a view ID. It is -1 when the attribute is
     * absent, which selects nothing because getChildAt returns null for a negative index.
     */
    @INavigationMenuBar.NavigationMenu
    private int selectedItem;

    private final int dividerColor;

    private final int dividerMarginStart;

    private final int dividerMarginEnd;

    private final int menuResId;

    private OnTabSelectListener tabSelectListener;

    private OnTabReselectListener tabReselectListener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int defaultDividerColor = Color.parseColor("#e5e5e5");

        // Attributes are read by raw position in the styleable array, so the indices below must
        // match its attribute order, and recycle must come after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView, 0, 0);

        dividerColor = a.getColor(0, defaultDividerColor);
        dividerMarginStart = a.getDimensionPixelSize(1, 0);
        dividerMarginEnd = a.getDimensionPixelSize(2, 0);
        selectedItem = a.getInteger(4, -1);
        menuResId = a.getResourceId(3, -1);
        a.recycle();

        // Runs only after every field is assigned, because setupDivider and setupTabContainer read
        // the divider values, menuResId and selectedItem.
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        // The divider must be added first, because the tab container is inserted at index 1, which
        // would be out of range on an empty layout.
        setupDivider();
        setupTabContainer();
    }

    private void setupTabContainer() {
        tabContainer = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        tabContainer.setLayoutParams(params);
        tabContainer.setGravity(Gravity.CENTER);

        // Converts 50 dp to pixels for the current screen density, so the bar keeps a minimum
        // height even with no tabs.
        tabContainer.setMinimumHeight(
                ViewDimensUtil.dpToPx(getContext(), 50.0F)
        );

        // Without a menu resource the container stays empty, no listeners are attached and no
        // initial selection is applied.
        if (menuResId != -1) {
            // Inflating with tabContainer as root attaches the menu layout's views as the
            // container's children, and those children become the tabs.
            inflate(getContext(), menuResId, tabContainer);
            attachItemListeners();
        }

        addView(tabContainer, 1);
    }

    private void setupDivider() {
        View dividerView = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewDimensUtil.dpToPx(getContext(), 1.0F)
        );
        layoutParams.setMargins(dividerMarginStart, 0, dividerMarginEnd, 0);
        dividerView.setLayoutParams(layoutParams);
        dividerView.setBackgroundColor(dividerColor);

        addView(dividerView, 0);
    }

    private void attachItemListeners() {
        if (tabContainer == null) {
            return;
        }

        // Only BottomNavigationItemView children get listeners. The captured index is the child's
        // position, which is the value that selectedItem, selectItem and the saved state use.
        for (int i = 0; i <= tabContainer.getChildCount(); i++) {
            final View view = tabContainer.getChildAt(i);

            if (view instanceof BottomNavigationItemView) {
                final int index = i;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the tab that is already selected only reports a reselect with
                        // the view ID and leaves the selection unchanged.
                        if (v.isSelected()) {
                            if (tabReselectListener != null) {
                                tabReselectListener.onTabReSelected(v.getId());
                            }
                        } else {
                            selectedItem = index;

                            if (tabSelectListener != null) {
                                tabSelectListener.onTabSelected(v.getId());
                            }

                            // Passing true means a tab with an animated icon is not marked
                            // selected here. A later tap on that tab therefore takes this branch
                            // again and reports another selection rather than a reselect.
                            updateSelection(selectedItem, true);
                        }
                    }
                });
            }
        }

        // Applies the position read from XML once listeners are in place. This call is not user
        // triggered, so a tab with an animated icon is marked selected as well.
        selectItem(selectedItem);
    }

    private void clearSelection() {
        for (int i = 0; i <= tabContainer.getChildCount(); i++) {
            View currentView = tabContainer.getChildAt(i);
            if (currentView instanceof BottomNavigationItemView) {
                if (currentView.isSelected()) {
                    ((BottomNavigationItemView) currentView).setSelected(false);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the parent's state plus the selected position, which is enough to rebuild the
        // selection after recreation.
        Parcelable parentState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parentState);

        savedState.selectedItem = this.selectedItem;

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // States this view did not create go straight to the parent untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        selectedItem = savedState.selectedItem;

        // Re-applies the restored position as not user triggered, so even an animated-icon tab
        // shows as selected.
        selectItem(selectedItem);
    }

    @Override
    public void selectItem(@NavigationMenu int index) {
        updateSelection(index, false);
    }

    private void updateSelection(@NavigationMenu int index, boolean isUserTriggered) {
        clearSelection();

        // An out-of-range index such as -1 yields null, so after the clear nothing is selected.
        final View selectedView = tabContainer.getChildAt(index);

        // An item with an animated icon is not marked selected on a user click
        if (selectedView != null && selectedView instanceof BottomNavigationItemView) {
            if (!((BottomNavigationItemView) selectedView).isIconAnimated() || !isUserTriggered) {
                selectedView.setSelected(true);
            }
        }
    }

    @Override
    public BottomNavigationItemView getMenuItemById(@IdRes int id) {
        // Searches the tab container's subtree. No match returns null, and a match that is not a
        // BottomNavigationItemView makes the cast throw ClassCastException.
        return (BottomNavigationItemView) tabContainer.findViewById(id);
    }

    @Override
    public void setOnItemSelectedListener(OnTabSelectListener selectListener) {
        tabSelectListener = selectListener;
    }

    @Override
    public void setOnItemReselectListener(OnTabReselectListener reselectListener) {
        tabReselectListener = reselectListener;
    }

    static class SavedState extends BaseSavedState {
        int selectedItem;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the parent state first and the position second, the same order writeToParcel
         * writes them.
         */
        private SavedState(Parcel in) {
            super(in);

            this.selectedItem = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.selectedItem);
        }

        /**
         * Parcelable requires this so the framework can rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
