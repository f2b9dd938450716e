/*
 * Draws a filled right triangle in the top-right corner of the view, in the vip_marker_color
 * resource color. Every constructor runs init once, and onDraw rebuilds the same Path on each
 * pass.
 */
package ru.lorrevio.client.v2.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import ru.lorrevio.client.R;

public class TriangleShapeView extends View {

    private Path path;
    private Paint paint;

    public TriangleShapeView(Context context) {
        super(context);
        init();
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        path = new Path();
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.vip_marker_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        final float border = Math.round(width / 2f);
        // Rewind clears the previous pass's contour but keeps the Path object, so repeated draws
        // don't stack triangles. For width 100, border is 50 and the vertices are (50,0), (100,0)
        // and (100,50). Height is never read.
        path.rewind();
        path.moveTo(border, 0f);
        path.lineTo(width, 0f);
        path.lineTo(width, border);
        path.lineTo(border, 0f);
        path.close();
        canvas.drawPath(path, paint);
    }

}
