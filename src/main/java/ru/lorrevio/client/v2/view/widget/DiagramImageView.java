package ru.lorrevio.client.v2.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;

/**
 * Наследник {@link ImageView} позволяющий рисовать диаграмму на базе переданного background.
 * <p>
 * Диаграмма рисуется цветом темы в соответствии с {@link #sweepAngle}.
 * Чтобы установить угол вызовите метод {@link #redraw(int, int)}
 * <p>
 * В конструкторе захватывается заданный drawable и окрашивается в цвет темы
 */
public class DiagramImageView extends ImageView {
    /**
     * Start angle of the arc (top of the circle), in degrees.
     */
    private static final int DIAGRAM_ANGLE_ZERO = -90;

    /**
     * Mandatory drawable for diagram background.
     * It is set as background on every draw, see {@link #onDraw(Canvas)}
     */
    private LayerDrawable diagramDrawable;

    /**
     * Paint for drawing the arc
     */
    private final Paint arcPaint = new Paint();

    /**
     * Bounds for arc rect, updated on every measure, see {@link #onMeasure(int, int)}
     */
    private final RectF arcBounds = new RectF();

    /**
     * Stored value for current angle
     */
    private int sweepAngle;

    public DiagramImageView(Context context) {
        super(context);
        initDrawable();
    }

    public DiagramImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public DiagramImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    /**
     * Redraw diagram progress. Converts the fraction {@code progress/max} to an angle
     * and shifts it by a full turn back.
     *
     * @param progress as current value
     * @param max denominator
     */
    public void redraw(int progress, int max) {
        // Example: progress 3 of max 4 gives 0.75 × 360 = 270 degrees.
        sweepAngle = (int) (progress * 1.0 / max * 360.0);
        // Shifted by a full turn: 270 becomes -90, so the arc runs counterclockwise from the top.
        // Progress 0 gives -360, a full circle, and progress equal to max gives 0, no arc.
        sweepAngle = sweepAngle - 360;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The arc fills the whole measured view, so a non-square view draws an oval.
        arcBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The diagram drawable is set as the background on every draw, and the view is drawn at
        // half opacity.
        setBackground(diagramDrawable);
        setAlpha(0.5f);
        // With useCenter true the arc is drawn as a filled wedge from the center, starting at the
        // top.
        canvas.drawArc(arcBounds, DIAGRAM_ANGLE_ZERO, sweepAngle, true, arcPaint);
    }

    /**
     * 1) Get drawable and cast it to the layer drawable which contains necessary layers
     * 2) Find the layer (by layerId) that is tinted to the theme color
     * 3) Tint it and the arc paint with the theme color
     */
    private void initDrawable() {
        final Resources res = getContext().getResources();

        // R.drawable.vip_diagram must be a layer list containing item_oval as a gradient shape;
        // otherwise these casts throw.
        diagramDrawable = (LayerDrawable) res.getDrawable(R.drawable.vip_diagram);

        // найдём таки инстанс который мы будем красить
        final GradientDrawable themeColoredLayer =
                (GradientDrawable) diagramDrawable.findDrawableByLayerId(R.id.item_oval);

        // Окрашиваем layer в цвета темы приложения
        final int primaryColor = MambaUiUtils.getAttributeColor(
                getContext(),
                R.attr.refPrimaryColor
        );
        // When the result is -1, the oval keeps its own color and the arc paint keeps its default
        // color.
        if (primaryColor != -1) {
            themeColoredLayer.setColor(primaryColor);
            arcPaint.setColor(primaryColor);
        }

        arcPaint.setAntiAlias(true);
    }

    /**
     * Enabling background cirles
     */
    public void enableDiagramСirclesBackground() {
        ((BitmapDrawable) diagramDrawable.findDrawableByLayerId(R.id.item_diagram_bg)).setAlpha(255);
    }

    /**
     * Disabling background cirles
     */
    public void disableDiagramСirclesBackground() {
        ((BitmapDrawable) diagramDrawable.findDrawableByLayerId(R.id.item_diagram_bg)).setAlpha(0);
    }
}
