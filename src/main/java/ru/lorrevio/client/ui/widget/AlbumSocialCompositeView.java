package ru.lorrevio.client.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.ui.adapter.PhotosSocialGridAdapter;
import ru.lorrevio.client.ui.fragment.photo.strategy.AlbumType;
import ru.lorrevio.client.util.LogHelper;

/**
 * One album of a social network: its name and all its photos in a grid, where photos are picked.
 * The grid is as high as its rows, since the albums are listed one under another in a scrolling
 * container.
 */
public class AlbumSocialCompositeView extends LinearLayout {

    private static final String TAG = "AlbumSocialCompositeView";
    private static final int COLUMNS = 3;

    /**
     * Told about a click on a photo of the album, with the photo's selection after the click.
     */
    public interface PhotoActionListener {
        void onClick(View v, int position, IAlbum album, boolean isSelected);
    }

    public AlbumSocialCompositeView(Context context, AlbumType albumType, final IAlbum album,
                                    ArrayList<IPhoto> selectedPhotos, final PhotoActionListener listener) {
        super(context);
        setOrientation(VERTICAL);
        LogHelper.v(TAG, "Album " + album.getId() + " of type " + albumType);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        TextView nameView = new TextView(context);
        nameView.setText(album.getName());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setPadding(padding, padding, padding, padding);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        GridView gridView = new ExpandedGridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setHorizontalSpacing(padding / 2);
        gridView.setVerticalSpacing(padding / 2);
        gridView.setAdapter(new PhotosSocialGridAdapter(context, album.getPhotos(), selectedPhotos,
                new PhotosSocialGridAdapter.PhotoSelectionListener() {
                    @Override
                    public void loadMorePhotos() {
                        // the album shows all its photos, the grid has no load-more cell
                        LogHelper.w(TAG, "Album " + album.getId() + " has no more photos to load");
                    }

                    @Override
                    public void onClick(View view, int position, boolean isSelected) {
                        listener.onClick(view, position, album, isSelected);
                    }
                }));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * GridView that takes the height of all its rows instead of scrolling them.
     */
    private static class ExpandedGridView extends GridView {

        ExpandedGridView(Context context) {
            super(context);
        }

        ExpandedGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
