/*
 * Shows a viewer count or a rating next to an icon in a horizontal row inflated from
 * stream_viewers_count. A styled text color and icon resource are read at construction, and any
 * non-white color is applied to both the text and the icon.
 */
package ru.lorrevio.client.v2.view.stream;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class ViewersCountView extends LinearLayout {

    private final TextView countText;
    private final ImageView countIcon;

    public ViewersCountView(Context context) {
        this(context, null);
    }

    public ViewersCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewersCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.stream_viewers_count, this, true);

        countText = (TextView) findViewById(R.id.stream_viewers_count_tv);
        countIcon = (ImageView) findViewById(R.id.stream_viewers_count_image);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.ViewersCountView, defStyleAttr, 0);
        // Index 0 is the text color, white by default, and index 1 is the icon, falling back to
        // stream_visitors_ic.
        int textColor = array.getColor(0, Color.WHITE);
        int viewersImageId = array.getResourceId(1, R.drawable.stream_visitors_ic);
        array.recycle();

        countIcon.setImageResource(viewersImageId);
        // With white, the text keeps the layout's color and the icon is left untinted.
        if (textColor != Color.WHITE) {
            countText.setTextColor(textColor);

            // mutate gives this view its own drawable state, so the tint does not spread to other
            // uses of the same resource.
            Drawable drawable = countIcon.getDrawable().mutate();
            DrawableCompat.setTint(drawable, textColor);
            countIcon.setImageDrawable(drawable);
        }
    }

    public void setCount(int count) {
        // For example, 2500 shows "2.5K".
        countText.setText(StreamViewUtils.getCountShortFormat(count));
    }

    public void setCount(float rating) {
        // Printed as a float, e.g. 4.5f shows "4.5" and 4f shows "4.0".
        countText.setText(String.valueOf(rating));
    }
}
