/*
 * A TextItem that takes its title and description views from the profile_text_grid_item layout,
 * which is inflated directly into this FrameLayout.
 */
package ru.lorrevio.client.v2.view.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class TextGridItem extends TextItem {

    public TextGridItem(Context context) {
        this(context, null, 0);
    }

    public TextGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TextItem's constructor does not call init, so this call is what makes mTitleView and
        // mDescriptionView usable.
        init(context);
    }

    @Override
    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.profile_text_grid_item, this, true);

        mTitleView = (TextView)root.findViewById(R.id.title);
        mDescriptionView = (TextView)root.findViewById(R.id.description);
    }
}
