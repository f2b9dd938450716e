/*
 * Sizes and shifts itself so a video of a given VideoSize covers or fits the space it is measured
 * in. onMeasure compares the width-to-height ratio of the view with that of the video. When both
 * are portrait or both are landscape, the video fills the view and the overflow is centred
 * off-screen. When they differ, the whole video is shown and placed by the padding values. setSize
 * and setTopPadding request a new layout, while setOrientation only takes effect at the next
 * measure, where it resets the height cache in stabilizeSize.
 */
package ru.lorrevio.client.v2.view.stream;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;

public final class AspectFrameLayout extends FrameLayout {

    private static final String logTag = AspectFrameLayout.class.getSimpleName();

    @Nullable
    private VideoSize videoSize;
    /**
     * Caller-defined orientation value; it is only compared with lastOrientation to decide when
     * the cached height is reset.
     */
    private int orientation;
    private int topPadding;
    private int bottomPadding;
    /**
     * Largest height seen since the orientation value last changed.
     */
    private int cachedSize;
    private int lastOrientation;

    public AspectFrameLayout(Context context) {
        this(context, null);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.AspectFrameLayout, defStyleAttr, 0);
        // Both paddings are read by index from the AspectFrameLayout styleable, defaulting to 0
        // pixels.
        topPadding = array.getDimensionPixelSize(1, 0);
        bottomPadding = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSize(@Nullable VideoSize videoSize) {
        this.videoSize = videoSize;
        requestLayout();
    }

    public void setTopPadding(int padding) {
        this.topPadding = padding;
        requestLayout();
    }

    public int getTopPadding() {
        return topPadding;
    }

    private int stabilizeSize(int height) {
        int h = View.MeasureSpec.getSize(height);
        // Within one orientation the height only grows, so a temporary shrink from 1920 to 1000
        // still measures as 1920; a new orientation value starts over from the current height.
        if(lastOrientation == this.orientation) {
            cachedSize = Math.max(cachedSize, h);
        } else {
            lastOrientation = this.orientation;
            cachedSize = h;
        }

        return cachedSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The default measure runs first so a measured size exists even when no video size is set
        // and the method returns early.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogHelper.v(logTag, "On measure request:");
        LogHelper.v(logTag, "set width=[" + MeasureSpec.toString(widthMeasureSpec)
                + "] height=[" + MeasureSpec.toString(heightMeasureSpec) + "]");
        if (videoSize == null) {
            LogHelper.v(logTag, "Video size unavailable. Return");
            return;
        }

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = stabilizeSize(heightMeasureSpec);
        double viewRatio = (double) measuredWidth / measuredHeight;
        double videoRatio = videoSize.getRatio();
        boolean isOrientationSame = (viewRatio < 1.0d && videoRatio < 1.0d)
                                        || (videoRatio >= 1.0d && viewRatio >= 1.0d);

        LogHelper.d(logTag, "Measure. Video size: " + videoSize.getWidth() + "x" + videoSize.getHeight()
                + ". Orientation: " + orientation + ".Screen size: " + measuredWidth +"x" + measuredHeight);
        LogHelper.d(logTag, String.format("ScreenRatio=%f, pictureRatio=%f, isOrientationSame=%b",
                                                        viewRatio, videoRatio, isOrientationSame));
        int width;
        int height;
        int x = 0;
        int y;
        // True means the frame takes the full measured height and derives its width from the video
        // ratio. With the same orientation, a 480x640 video (0.75) in a 1080x1920 view (0.5625)
        // gives width 1440 and x = -180, cropping 180 px on each side.
        boolean fitWidth = isOrientationSame ?
            videoRatio > viewRatio :
            videoRatio < viewRatio;

        LogHelper.d(logTag, String.format("expandHeight=%b", fitWidth));

        if (fitWidth) {
            width = (int) (measuredHeight * videoRatio);
            height = measuredHeight;
            if (isOrientationSame) {
                x = -(width - measuredWidth)/2;
            } else {
                // Portrait video in a landscape view: the full-height frame is placed at the right
                // edge, moved left by bottomPadding.
                x = measuredWidth - width - bottomPadding;
            }
            y = 0;
            LogHelper.v(logTag, "fit video height to screen, move by x to " + x);
        } else {
            width = measuredWidth;
            height = (int) (measuredWidth / videoRatio);
            if (isOrientationSame) {
                y = -(height - measuredHeight)/2;
            } else {
                // Landscape video in a portrait view: a 1280x720 video in a 1080-wide view gets
                // height 607, placed topPadding pixels down.
                y = topPadding;
            }
            LogHelper.v(logTag, "fit video width to screen, move by y to " + y);
        }
        LogHelper.v(logTag, "Video frame: (" + x + ":" + y + "), [" + width +"x" + height + "]");

        // The offsets move the view through setX/setY rather than through layout, and the second
        // measure forces the exact frame size on the children.
        setY(y);
        setX(x);

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
