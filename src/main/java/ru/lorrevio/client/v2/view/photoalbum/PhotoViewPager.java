/*
 * A ViewPager that lets a zoomed ImageViewTouch page pan sideways before the pager takes the
 * swipe. The pager calls canScroll to ask whether a child can scroll by dx. At minimum scale the
 * standard ViewPager check runs. Otherwise canScrollBeyondEdge compares the bitmap's edge with the
 * pager's visible edge.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (ImageViewTouch.class.isInstance(v)) {
            final ImageViewTouch itv = (ImageViewTouch)v;
            // This is an exact float comparison, so any scale other than precisely the minimum
            // counts as zoomed.
            if (itv.getScale() == itv.getMinScale()) {
                return super.canScroll(v, checkV, dx, x, y);
            } else {
                return canScrollBeyondEdge(itv, dx);
            }
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    private boolean canScrollBeyondEdge(ImageViewTouch imageView, int dx) {
        final RectF r = imageView.getBitmapRect();
        // Without a bitmap rect the image claims no scroll, so the pager takes the swipe.
        if (r == null) {
            return false;
        }

        final Rect rect = new Rect();
        getGlobalVisibleRect(rect);

        // Negative dx tests the right edges and any other dx tests the left. A gap of more than 1
        // pixel keeps the gesture in the image: for bitmap right 1200 and pager right 1080, |120|
        // > 1 returns true. Because Math.abs is used, a gap on either side counts.
        if (dx < 0) {
            if (Math.abs(r.right - rect.right) > 1) {
                return true;
            }
        } else {
            if (Math.abs(r.left - rect.left) > 1) {
                return true;
            }
        }
        return false;
    }

}
