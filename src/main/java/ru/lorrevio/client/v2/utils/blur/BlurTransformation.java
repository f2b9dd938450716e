/*
 * Applies a fixed-radius Gaussian blur to images through Glide's transformation pipeline, using a
 * RenderScript context created once per instance. Glide calls transform with the decoded bitmap.
 * The bitmap is copied, blurred in place through two RenderScript allocations, and the copy is
 * returned while the source is recycled.
 */
package ru.lorrevio.client.v2.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    /**
     * Created in the constructor and reused by every transform call on this instance.
     */
    private RenderScript renderScript;

    public BlurTransformation(Context context) {
        super(context);
        renderScript = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // ARGB_8888 matches the U8_4 element the blur script is created with, and the copy must be
        // mutable so the blurred pixels can be written back into it.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        Allocation input = Allocation.createFromBitmap(
                renderScript,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED);
        // The output allocation shares the input's type, so the blur keeps the bitmap's exact
        // width and height.
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25 pixels.
        script.setRadius(10f);
        script.forEach(output);
        output.copyTo(blurredBitmap);

        // The source bitmap is recycled after the copy, so callers must not reuse it once this
        // returns.
        toTransform.recycle();
        return blurredBitmap;
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so every instance shares one key regardless
        // of radius or context.
        return "blur";
    }
}
