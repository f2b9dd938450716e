/*
 * Draws glyph images that float up a transparent surface layered above the window and fade out as
 * they near the top. Callers push glyphs through addGlyph, which hands them to a DrawThread that
 * exists only between surfaceCreated and surfaceDestroyed; at any other time addGlyph drops them.
 * The thread merges newly queued glyphs into its active list, moves each GlyphObj, discards those
 * that left the view and draws the rest. Each GlyphObj works out its position and alpha from the
 * time since it was made.
 */
package ru.lorrevio.client.v2.view.stream.glyph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.Glyph;

public class GlyphSkyView extends SurfaceView implements SurfaceHolder.Callback {

    private final static String TAG = GlyphSkyView.class.getSimpleName();

    private DrawThread drawThread;

    private float density;
    private int glyphSize;
    private boolean globalPaintEnabled = true;

    public GlyphSkyView(Context context) {
        super(context);
        initView();
    }

    public GlyphSkyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GlyphSkyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GlyphSkyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The surface sits above the window, and the TRANSPARENT format lets what lies beneath
        // show wherever no glyph is drawn.
        setZOrderOnTop(true);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // Density later becomes each glyph's speed factor, so glyphs rise at a similar physical
        // pace on any screen.
        density = getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Stretches to exactly targetWidth x targetHeight without keeping aspect ratio, with filtering
     * off. The input bitmap is recycled unless it is returned as is, so callers must not use it
     * afterwards.
     */
    Bitmap scaleBitmap(Bitmap bmp, final int targetWidth, final int targetHeight) {
        float scaleWidth = ((float) targetWidth) / bmp.getWidth();
        float scaleHeight = ((float) targetHeight) / bmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        if (scaledBitmap != bmp) {
            bmp.recycle();
        }
        return scaledBitmap;
    }

    private Map<Glyph, Bitmap> createGlyphBitmaps() {
        final Map<Glyph, Bitmap> bitmapMap = new HashMap<>();
        // glyphSize is set here as a side effect, and enqueueGlyph reads it as the padding for new
        // glyphs, so it has a value only once a surface has been created.
        glyphSize =
                getResources().getDimensionPixelSize(R.dimen.stream_glyph_size);
        for (Glyph glyph : Glyph.values()) {
            int resId = GlyphUtils.getGlyphDrawable(glyph);
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resId);
            Bitmap templateBitmap = scaleBitmap(originalBitmap, glyphSize, glyphSize);
            bitmapMap.put(glyph, templateBitmap);
        }
        return bitmapMap;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // A new thread and a fresh set of bitmaps are made on every surface creation; running is
        // set before start so the loop does not exit at once.
        drawThread = new DrawThread(getHolder(), createGlyphBitmaps());
        drawThread.setRunning(true);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // running is cleared first so the loop ends, then join is retried until it returns, with
        // interrupts ignored, so the thread has stopped using the surface when this callback
        // returns.
        boolean retry = true;
        drawThread.setRunning(false);
        while (retry) {
            try {
                drawThread.join();
                drawThread = null;
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    public void addGlyph(Glyph glyph) {
        if (drawThread != null) {
            drawThread.enqueueGlyph(glyph);
        }
    }

    public void setGlobalPaintEnabled(boolean globalPaintEnabled) {
        this.globalPaintEnabled = globalPaintEnabled;
    }

    /**
     * Render loop that owns the glyph lists and reads globalPaintEnabled, glyphSize and density
     * from the enclosing view.
     */
    class DrawThread extends Thread {

        private final SurfaceHolder holder;
        private final Map<Glyph, Bitmap> bitmaps;
        private final Paint paint;

        private final List<GlyphObj> activeGlyphs = new LinkedList<>();
        /**
         * Filled from callers' threads and guarded by its own monitor; updateGlyphs also reuses
         * it, under that lock, as a scratch list of glyphs to remove.
         */
        private final List<GlyphObj> pendingGlyphs = new ArrayList<>();

        private boolean running = false;
        private long lastFrameTime;

        DrawThread(SurfaceHolder holder, Map<Glyph, Bitmap> bitmaps) {
            this.holder = holder;
            this.bitmaps = bitmaps;
            this.paint = new Paint();
            paint.setAlpha(255);
        }

        void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            Canvas c;
            lastFrameTime = System.currentTimeMillis();

            while (running) {
                c = null;
                long delta = System.currentTimeMillis() - lastFrameTime;

                // With nothing queued or moving, the loop polls every 500 ms, so a newly added
                // glyph can wait up to half a second for its first frame.
                if (activeGlyphs.isEmpty() && pendingGlyphs.isEmpty()) {
                    try {
                        sleep(500);
                        continue;
                    } catch (InterruptedException ex) {
                        continue;
                    }
                }

                // When at most 16 ms have passed since lastFrameTime, it sleeps out the rest and
                // loops again without drawing; for example, a delta of 10 sleeps 6 ms.
                if (delta <= 16) {
                    try {
                        sleep((16 - delta));
                        continue;
                    } catch (InterruptedException e) {
                        continue;
                    }
                }

                try {
                    updateGlyphs();
                    // lockCanvas can return null; drawGlyphs then throws NullPointerException,
                    // which is caught so the loop goes on, and the finally block posts only a
                    // canvas that was actually locked.
                    c = holder.lockCanvas();
                    synchronized (holder) {
                        drawGlyphs(c);
                    }
                } catch (NullPointerException ignored) {
                } finally {
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }
            }

            activeGlyphs.clear();
            pendingGlyphs.clear();
        }

        private void drawGlyphs(Canvas canvas) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // With globalPaintEnabled false only the clear runs, yet updateGlyphs still moves
            // glyphs, so they keep rising and expire unseen.
            if (globalPaintEnabled) {
                for (GlyphObj glyphObj : activeGlyphs) {
                    paint.setAlpha(glyphObj.getAlpha());
                    Bitmap bitmap = bitmaps.get(glyphObj.getGlyph());
                    canvas.drawBitmap(bitmap, glyphObj.getX(), glyphObj.getY(), paint);
                }
            }
        }

        void enqueueGlyph(Glyph glyph) {
            synchronized (pendingGlyphs) {
                // Uses the view's current width and height, glyphSize as padding and density as
                // speed, all read on the caller's thread at enqueue time.
                pendingGlyphs.add(GlyphObj.create(glyph, getWidth(),
                        getHeight(), glyphSize, density));
            }
        }

        private void updateGlyphs() {
            // Merge, update and removal all run under one lock, so an enqueueGlyph call cannot
            // land between them and be lost in the clears.
            synchronized (pendingGlyphs) {
                activeGlyphs.addAll(pendingGlyphs);

                pendingGlyphs.clear();

                for (GlyphObj glyph : activeGlyphs) {
                    glyph.update();
                    if (!glyph.isVisible()) {
                        pendingGlyphs.add(glyph);
                    }
                }

                activeGlyphs.removeAll(pendingGlyphs);

                pendingGlyphs.clear();
            }
        }
    }

    static class GlyphObj {

        private static final Random random = new Random();

        private final int speed;

        private final Glyph glyph;
        private final float width;
        private final float startX;
        private final float startY;
        private final float velocityX;
        private final float velocityY;
        private final float angle;
        private final float fadeThreshold;

        private float x;
        private float y;
        private int alpha;
        private long startTime;

        GlyphObj(Glyph glyph, float width, float height, int padding, float speed) {
            // Speed is in pixels per second: density 2.0 gives 400 and density 1.5 gives 300.
            this.speed = (int) (speed * 200);
            this.glyph = glyph;
            this.width = width;
            // x is the bitmap's left edge, three paddings left of the view's right edge; for width
            // 1080 and padding 96, startX is 792.
            this.startX = (width - padding * 3);
            this.startY = height;
            this.x = startX;
            this.y = startY;
            this.fadeThreshold = startY / 2;
            this.alpha = 255;
            // The angle is 80 to 100 degrees, so sin is near 1 and the glyph rises almost straight
            // up while cos adds a slight drift, right below 90 degrees and left above it; at 80
            // degrees and speed 400, velocityX is about 69 and velocityY about 394.
            this.angle = (float) Math.toRadians(80 + random.nextFloat() * 20);
            this.velocityX = this.speed * (float) Math.cos(angle);
            this.velocityY = this.speed * (float) Math.sin(angle);
            this.startTime = System.currentTimeMillis();

            update();
        }

        Glyph getGlyph() {
            return glyph;
        }

        float getX() {
            return x;
        }

        float getY() {
            return y;
        }

        int getAlpha() {
            return alpha;
        }

        void update() {
            // Position comes from total elapsed time rather than per-frame steps, so uneven frame
            // gaps cause no drift; y shrinks because screen y grows downward.
            float time = (System.currentTimeMillis() - startTime) / 1000.0f;
            x = startX + velocityX * time;
            y = startY - velocityY * time;

            if (y > fadeThreshold) {
                alpha = 255;
            } else {
                // Below the threshold alpha falls linearly to 0 at the top edge: with a threshold
                // of 800, y 400 gives 127.
                alpha = Math.min((int) (y * 255 / fadeThreshold), 255);
            }
        }

        boolean isVisible() {
            // A glyph ends once it passes the top edge or its x moves beyond the view width.
            return y >= 0 && x <= width;
        }

        static GlyphObj create(Glyph glyph, int width, int height, int padding, float speed) {
            return new GlyphObj(glyph, width, height, padding, speed);
        }
    }
}
