/*
 * Hosts a camera preview with two overlays: a border image and a gesture image placed in the
 * preview's upper right corner. onMeasure takes the size it is given. onLayout fits the preview
 * inside that area at the current aspect ratio, centres it, and then places both overlays against
 * the preview's bounds rather than the whole view. setAspectRatio stores the ratio, passes it to
 * the camera and requests a new layout, so the overlays follow. Start, stop, capture and callbacks
 * are forwarded to the camera view.
 */
package ru.lorrevio.client.v2.view.verification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;

import java.util.Set;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;

public class PhotoBooth extends ViewGroup {

    private static final String TAG = "PhotoBooth";

    private CameraView cameraView;

    private ImageView gestureView;
    private ImageView borderView;

    // Aspect ratio
    private AspectRatio aspectRatio;

    private float sizeRatio = -1;

    public PhotoBooth(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public PhotoBooth(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PhotoBooth(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        // All three children receive the same attributes, so styling set on this view in XML
        // reaches each of them.
        cameraView = new CameraView(context, attrs);
        gestureView = new ImageView(context, attrs);
        borderView = new ImageView(context, attrs);
        gestureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        borderView.setImageResource(R.drawable.circle_anim_border_white);

        // The order of adding sets drawing order: the camera is drawn first, the border over it
        // and the gesture image on top.
        addView(cameraView);
        addView(borderView);
        addView(gestureView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The camera is measured here only when both dimensions are exact; otherwise it is
        // measured in onLayout once an aspect ratio is known.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            log("Request size: " + widthSize + "x" + heightSize);
            cameraView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Takes the spec sizes as they are, whatever their mode.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = r - l;
        int height = b - t;

        log("Layout view at [" + l + ";" + t + ", with size " + width + "x" + height);

        // Without a ratio the preview fills the view from its own origin, since child coordinates
        // are relative to this view.
        if (aspectRatio == null) {

            log("Aspect ration unavailable. Resize as default");
            l = 0;
            t = 0;
            r = l + width;
            b = t + height;

        } else {

            int aspY = aspectRatio.getY();
            int aspX = aspectRatio.getX();

            log("Resize with aspect " + aspY + ":" + aspX);

            double viewAspect = ((double)width) / ((double)height);
            // The aspect's y over x, compared with this view's width over height to decide which
            // side limits the preview.
            double cameraAspect = ((double)aspY / (double)aspX);
            log("View%Camera AspectRation=" + viewAspect + "%" + cameraAspect);

            int nwidth;
            int nheight;
            int left;
            int top;

            // Example: a 1080x1920 view with x 4 and y 3 gives viewAspect 0.5625 and cameraAspect
            // 0.75, so the preview takes the full width at 1080x1440 and is centred with top 240.
            if (viewAspect <= cameraAspect) {
                // Fit resize to width
                nwidth = width;
                nheight =  (int) (((double)width) * ((double)aspX / (double)aspY));
                left = 0;
                top = (height - nheight) / 2;

                log("Fit camera to width of view, calculate height. CameraSize=" + nwidth + "x" + nheight + ", position: " + left + ";" + top);
            } else {
                // Fit resize to height
                nheight = height;
                // Rounded up so the fitted width isn't a pixel short of the ratio.
                nwidth = (int) Math.ceil(((double)height) * cameraAspect);
                left = (width - nwidth) / 2;
                top = 0;

                log("Fit camera to height of view, calculate width. CameraSize=" + nwidth + "x" + nheight + ", position: " + left + ";" + top);
            }

            // Resize camera
            cameraView.measure(MeasureSpec.makeMeasureSpec(nwidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(nheight, MeasureSpec.EXACTLY));

            log("Measured camera size=" + cameraView.getMeasuredWidth() + "x" + cameraView.getMeasuredHeight());

            // From here on, the rectangle and sizes describe the preview, so the overlays are
            // placed against it.
            l = left;
            t = top;
            r = left + nwidth;
            b = top + nheight;
            width = nwidth;
            height = nheight;
        }

        cameraView.layout(l, t, r, b);

        // Calc border size
        int margin = width / 4;
        int bWidth = width - (margin * 2);
        // The cast truncates before the multiply, so the height is always a multiple of four.
        int bHeight = (int) (bWidth / 3f) * 4;
        int bLeft = l + margin;
        int bTop = t + (height / 3) - (bHeight / 2);

        // Gesture size
        int gMargin = getResources().getDimensionPixelSize(R.dimen.photo_booth_gesture_margin);
        // A square a quarter of the preview wide, inset by the margin dimension from the preview's
        // top and right edges. In the example it is 270 px wide and ends gMargin pixels left of x
        // 1080.
        int gWidth = width / 4;
        int gLeft = r - gMargin - gWidth;
        int gTop = t + gMargin;

        log("Gesture layout size: " + gWidth + "x" + gWidth + ", position: " + gLeft + ";" + gTop);
        gestureView.layout(gLeft, gTop, gLeft + gWidth, gTop + gWidth);
        borderView.layout(bLeft, bTop, bWidth + bLeft, bHeight + bTop);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        log("Set aspect ration: " + aspectRatio.toString());
        this.aspectRatio = aspectRatio;
        cameraView.setAspectRatio(aspectRatio);
        // The relayout makes onLayout refit the preview and both overlays to the new ratio.
        requestLayout();
    }

    public void setGestureDrawable(Drawable gesture) {
        gestureView.setImageDrawable(gesture);
    }

    private void log(String msg) {
        LogHelper.v(TAG, msg);
    }

    public void addCallback(CameraView.Callback callback) {
        cameraView.addCallback(callback);
    }

    public void start() {
        cameraView.start();
    }

    public void stop() {
        cameraView.stop();
    }

    public void stop(boolean delay) {
        if (!delay) {
            stop();

        } else {
            // Stops after 300 ms on the calling thread's looper instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraView.stop();
                }
            }, 300l);
        }
    }

    public void capture() {
        log("Capture request...");
        cameraView.takePicture();
    }

    public Set<AspectRatio> getSupportedAspectRatios() {
        return cameraView.getSupportedAspectRatios();
    }

    @Override
    public void setVisibility(int visibility) {
        // The children are changed directly as well as this view.
        cameraView.setVisibility(visibility);
        gestureView.setVisibility(visibility);
        borderView.setVisibility(visibility);
        super.setVisibility(visibility);
    }
}
