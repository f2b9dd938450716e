/*
 * Adds a checked state to the icon item. While checked, a centered check image replaces the icon,
 * the badge and both overlays. The image is created in an init override that the parent
 * constructor calls, so it exists as soon as construction ends.
 */
package ru.lorrevio.client.v2.view.support.view.universal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.lorrevio.client.R;

public class UniversalIconCheckbox extends UniversalIconItem {

    /**
     * Must have no field initializer. init assigns it during the parent constructor, before this
     * class's initializers run, so an initializer would reset it to null.
     */
    private ImageView checkedImage;
    private boolean checked = false;

    public UniversalIconCheckbox(Context context) {
        super(context);
    }

    public UniversalIconCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalIconCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Added into the first child of this view, the root of the layout inflated by super.init,
        // so it stacks with the icon views inside that layout.
        checkedImage = new ImageView(context);

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        checkedImage.setLayoutParams(params);
        checkedImage.setVisibility(View.GONE);
        checkedImage.setScaleType(ImageView.ScaleType.CENTER);
        checkedImage.setImageResource(R.drawable.universal_icon_checkbox_active_background);
        ((ViewGroup)getChildAt(0)).addView(checkedImage);
    }

    public void setChecked(boolean checked) {
        // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift
        // on toggle. Unchecking makes all four parent views visible, whatever setBadge or
        // setOverlay had set.
        if (checked) {
            checkedImage.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.INVISIBLE);
            mBadge.setVisibility(View.INVISIBLE);
            mOverlay.setVisibility(View.INVISIBLE);
            mOverlayActive.setVisibility(View.INVISIBLE);
        } else {
            checkedImage.setVisibility(View.INVISIBLE);
            mIcon.setVisibility(View.VISIBLE);
            mBadge.setVisibility(View.VISIBLE);
            mOverlay.setVisibility(View.VISIBLE);
            mOverlayActive.setVisibility(View.VISIBLE);
        }
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
