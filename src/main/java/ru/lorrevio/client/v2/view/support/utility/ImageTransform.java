/*
 * Factory and implementations of Glide bitmap transformations: aspect-filling crops anchored at
 * top, center or bottom, a circular crop, rounded corners, fitting to a bounding size, scaling to
 * a fixed size, and masking with an overlay. The create methods choose the class. Glide then calls
 * transform with the loaded bitmap and uses getId in its cache key, so each id includes the
 * parameters that change the output. Target bitmaps come from Glide's BitmapPool when it has one
 * of matching size and config; otherwise they are allocated fresh.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.IntDef;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageTransform {

    public static final int DEFAULT = 0;

    public static final int CIRCLE_CROP = 1;

    public static final int TOP_CROP = 2;

    public static final int CENTER_CROP = 3;

    public static final int BOTTOM_CROP = 4;

    /**
     * Dithering plus bitmap filtering, so scaled drawing is smoothed.
     */
    public static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEFAULT, CENTER_CROP, CIRCLE_CROP, TOP_CROP, BOTTOM_CROP})
    public @interface CropType {
    }


    /**
     * Only CIRCLE_CROP gets its own class. Every other value, including DEFAULT and any unknown
     * int, becomes a CropTransform, whose crop code treats anything other than TOP_CROP or
     * BOTTOM_CROP as a center crop.
     */
    public static Transformation<Bitmap> create(Context ctx, @CropType int cropType) {
        switch (cropType) {
            case CIRCLE_CROP:
                return new CropCircleTransformation(ctx);
            default:
                return new CropTransform(cropType, ctx);
        }
    }

    public static Transformation<Bitmap> createRoundedCornersTransformation(
            Context ctx,
            int radius) {
        return new RoundedCornersTransformation(ctx, radius);
    }

    public static Transformation<Bitmap> createFitInSpaceTransformation(Context ctx,
                                                                        int widthSpace,
                                                                        int heightSpace) {
        return new FitInSpaceTransformation(ctx, widthSpace, heightSpace);
    }

    public static Transformation<Bitmap> createScaleTransformation(Context ctx,
                                                                   int targetWidth,
                                                                   int targetHeight) {
        return new ScaleTransformation(ctx, targetWidth, targetHeight);
    }

    public static Transformation<Bitmap> createMaskTransformation(Context ctx,
                                                                  Bitmap mask,
                                                                  Bitmap overlay) {
        return new MaskDecorationTransformation(ctx, mask, overlay);
    }

    /**
     * Scales the source to cover outWidth x outHeight while keeping its aspect ratio, and cuts off
     * the overflow. A relatively wider source is always centered horizontally; a taller one is
     * anchored according to cropType.
     */
    public static class CropTransform extends BitmapTransformation {

        private final int cropType;

        public CropTransform(int cropType, Context ctx) {
            super(ctx);
            this.cropType = cropType;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                   int outWidth, int outHeight) {
            // Asks the pool for a bitmap of the output size in the source's config, or ARGB_8888
            // when that is unknown; the pool may return null.
            Bitmap result = pool.get(
                    outWidth,
                    outHeight,
                    toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

            final Bitmap croppedImage = createCroppedBitmap(result, toTransform, outWidth, outHeight);

            // If the pooled bitmap was not used for the result (null source, or an exact-size
            // source returned as is), it goes back to the pool, or is recycled when the pool
            // refuses it.
            if (result != null && result != croppedImage) {
                if (!pool.put(result)) {
                    result.recycle();
                }
            }

            return croppedImage;
        }

        private Bitmap createCroppedBitmap(Bitmap recycled, Bitmap toCrop, int width, int height) {
            if (toCrop == null) {
                return null;
            } else if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
                return toCrop;
            }

            float xOffset = 0.0f;
            float yOffset = 0.0f;
            // only the centered vertical offset is rounded
            float yRounding = 0.0f;

            final float dx;
            final float dy;
            final Matrix m = new Matrix();
            // Compares aspect ratios by cross-multiplying instead of dividing. Example: 400x200
            // into 100x100 gives 400*100 > 100*200, so the scale is 100/200 = 0.5, the scaled
            // width is 200, and xOffset = (100 - 200) * 0.5 = -50.
            if (toCrop.getWidth() * height > width * toCrop.getHeight()) {
                dx = (float) height / (float) toCrop.getHeight();
                xOffset = (width - dx * (float) toCrop.getWidth()) * 0.5f;
            } else {
                // Taller or equal aspect: scale by width. Example: 200x400 into 100x100 gives
                // scale 0.5 and scaled height 200; TOP_CROP gives yOffset 0, BOTTOM_CROP -100 and
                // center -50.
                dx = (float) width / (float) toCrop.getWidth();
                switch (cropType) {
                    case TOP_CROP:
                        yOffset = 0.0f;
                        break;
                    case BOTTOM_CROP:
                        yOffset = height - dx * (float) toCrop.getHeight();
                        break;
                    case CENTER_CROP:
                    default:
                        yOffset = (height - dx * (float) toCrop.getHeight()) * 0.5f;
                        yRounding = 0.5f;
                }
            }

            dy = dx;
            m.setScale(dx, dy);
            // Offsets are cast to int. x adds 0.5 before the cast, and y adds yRounding, which is
            // 0.5 only for a center crop; for example, a center yOffset of -50.4 becomes (int)
            // -49.9 = -49.
            m.postTranslate((int) (xOffset + 0.5f), (int) (yOffset + yRounding));
            Bitmap result = recycled;
            if (result == null) {
                result = Bitmap.createBitmap(width, height, getConfigOrDefault(toCrop));
            }

            // Copies the source's alpha flag to the target so that transparency is kept.
            TransformationUtils.setAlpha(toCrop, result);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(PAINT_FLAGS);
            canvas.drawBitmap(toCrop, m, paint);
            return result;
        }

        @Override
        public String getId() {
            // Includes cropType, so top, center and bottom crops are cached separately.
            return "ru.lorrevio.client.v2.view.support.utility.ImageTransform: CropTransform_" + cropType;
        }
    }

    private static Bitmap.Config getConfigOrDefault(Bitmap toTransform) {
        return toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
    }

    /**
     * Cuts the largest centered square and draws it as an anti-aliased circle on an ARGB_8888
     * bitmap. The outWidth and outHeight values are ignored, so the side of the result equals the
     * shorter side of the source.
     */
    public static class CropCircleTransformation implements Transformation<Bitmap> {

        private BitmapPool bitmapPool;

        public CropCircleTransformation(Context context) {
            this(Glide.get(context).getBitmapPool());
        }

        public CropCircleTransformation(BitmapPool mBitmapPool) {
            this.bitmapPool = mBitmapPool;
        }

        @Override
        public Resource<Bitmap> transform(
                Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();
            int size = Math.min(source.getWidth(), source.getHeight());

            // Example: a 300x200 source gives size 200, x = 50 and y = 0, so the shader is shifted
            // left by 50 to show the middle square.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader =
                    new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                // source isn't square, move viewport to center
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // Wraps the result in a pool-backed resource for Glide to manage.
            return BitmapResource.obtain(result, bitmapPool);
        }

        @Override
        public String getId() {
            return "ru.lorrevio.client.v2.view.support.utility.ImageTransform: CropCircleTransformation";
        }
    }

    /**
     * Draws the source through a clamped shader into a rounded rectangle the size of the source,
     * so the corners are left outside the drawn shape. The same radius, in pixels, is used for x
     * and y, and the requested output size is ignored.
     */
    public static class RoundedCornersTransformation extends BitmapTransformation {

        private int radius;

        public RoundedCornersTransformation(Context ctx, int radius) {
            super(ctx);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                   int outWidth, int outHeight) {

            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888);

            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            RectF rectF = new RectF(0f, 0f, width, height);
            Canvas canvas = new Canvas(result);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return BitmapResource.obtain(result, pool).get();
        }

        @Override
        public String getId() {
            return "ru.lorrevio.client.v2.view.support.utility.ImageTransform: RoundedCornersTransformation_" + radius;
        }
    }

    /**
     * Resizes a landscape source to the stored width and any other source to the stored height,
     * keeping the aspect ratio; Glide's requested size is ignored.
     */
    public static class FitInSpaceTransformation extends BitmapTransformation {

        private int width;
        private int height;


        public FitInSpaceTransformation(Context ctx, int width, int height) {
            super(ctx);
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            if (source == null) return null;

            // Square sources take the height branch.
            return source.getWidth() > source.getHeight() ?
                    shrinkToWidth(source, width) :
                    shrinkToHeight(source, height);
        }

        /**
         * Example: 800x600 to width 400 gives ratio 0.5 and height round(300) = 300. A ratio of
         * exactly 1 returns the source itself.
         */
        public static Bitmap shrinkToWidth(Bitmap source, int requiredWidth) {
            float ratio = (float) requiredWidth / source.getWidth();
            if (ratio == 1.0f) return source;

            int newHeight = Math.round(source.getHeight() * ratio);
            return Bitmap.createScaledBitmap(source, requiredWidth, newHeight, true);
        }

        public static Bitmap shrinkToHeight(Bitmap source, int requiredHeight) {
            float ratio = (float) requiredHeight / source.getHeight();
            if (ratio == 1.0f) return source;
            int newWidth = Math.round(source.getWidth() * ratio);
            return Bitmap.createScaledBitmap(source, newWidth, requiredHeight, true);
        }

        @Override
        public String getId() {
            return "ru.lorrevio.client.v2.view.support.utility.ImageTransform: FitInSpaceTransformation_" + width + "x" + height;
        }
    }

    /**
     * Stretches to exactly targetWidth x targetHeight without keeping the aspect ratio, and
     * without filtering.
     */
    public static class ScaleTransformation implements Transformation<Bitmap> {

        int targetWidth;
        int targetHeight;
        private BitmapPool bitmapPool;

        public ScaleTransformation(Context ctx, int tragetWidth, int targetHeight) {
            this(Glide.get(ctx).getBitmapPool(), tragetWidth, targetHeight);
        }

        public ScaleTransformation(BitmapPool bitmapPool, int tragetWidth, int targetHeight) {
            this.bitmapPool = bitmapPool;
            this.targetWidth = tragetWidth;
            this.targetHeight = targetHeight;
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {

            Bitmap bitmap = resource.get();
            if (bitmap == null) {
                return null;
            }

            Bitmap result = Bitmap.createScaledBitmap(
                    bitmap,
                    targetWidth,
                    targetHeight,
                    false);
            // createScaledBitmap returns the same bitmap when the size already matches; in that
            // case the original resource is returned instead of a second wrapper around the same
            // bitmap.
            if (result == bitmap) {
                return resource;
            }

            return BitmapResource.obtain(result, bitmapPool);
        }

        @Override
        public String getId() {
            return "ru.lorrevio.client.v2.view.support.utility.ImageTransform: ScaleTransformation_" + targetWidth + "x" + targetHeight;
        }
    }


    /**
     * Keeps the source only where the mask is opaque, then paints the overlay on top; both the
     * mask and the overlay are stretched to the source's size.
     */
    public static class MaskDecorationTransformation implements Transformation<Bitmap> {

        private BitmapPool bitmapPool;
        private Bitmap overlayBitmap;
        private Bitmap maskBitmap;

        public MaskDecorationTransformation(Context ctx, Bitmap mask, Bitmap overlay) {
            this.bitmapPool = Glide.get(ctx).getBitmapPool();
            this.maskBitmap = mask;
            this.overlayBitmap = overlay;
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();
            int width = source.getWidth();
            int height = source.getHeight();

            Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // DST_IN keeps what is already drawn, scaled by the mask's alpha, so the source must
            // be drawn first. The xfermode is cleared before the overlay so that the overlay draws
            // normally.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(source, 0, 0, null);
            canvas.drawBitmap(maskBitmap, null, new Rect(0, 0, width, height), paint);
            paint.setXfermode(null);
            canvas.drawBitmap(overlayBitmap, null, new Rect(0, 0, width, height), null);

            return BitmapResource.obtain(result, bitmapPool);
        }

        @Override
        public String getId() {
            // Uses the identity hashes of the mask and overlay objects, so different bitmap
            // instances get different cache keys even when their pixels are equal.
            return "ru.lorrevio.client.v2.view.support.utility.ImageTransform: MaskDecorationTransformation_"
                    + System.identityHashCode(maskBitmap) + "_" + System.identityHashCode(overlayBitmap);
        }
    }
}
