/*
 * Animates the album pager while it scrolls. For each page it reads the AlbumPageTag set as the
 * view's tag and acts by page type: it fades the shared overlay view, slides a collapsing title,
 * fades the page's own overlays, or shifts the shared image view. Position follows ViewPager: 0
 * means the page is centred, 1 means one page width to the right, and -1 means one page width to
 * the left.
 */
package ru.lorrevio.client.v2.view.profile.album;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;

public class AlbumPageTransformer implements ViewPager.PageTransformer {

    private static final String TAG = "AlbumPageTransformer";

    protected final ImageView mImageView;
    protected final View mOverlayView;
    protected View mCollapsingTitleContainer;
    @ColorInt
    protected final int mOverlayColor;

    /**
     * The owner sets this to say whether a greeting page comes before the main page; only then
     * does the main page fade its own overlays.
     */
    private boolean hasGreeting = false;

    public AlbumPageTransformer(@NonNull ImageView imageView, @NonNull View overlayView) {
        mImageView = imageView;
        mOverlayView = overlayView;
        mOverlayColor = MambaUiUtils.getAttributeColor(overlayView.getContext(), R.attr.refProfileAlbumGreetingBgColor);
    }

    public void setCollapsingTitleContainer(View collapsingTitleContainer) {
        mCollapsingTitleContainer = collapsingTitleContainer;
    }

    public void setHasGreeting(boolean value) {
        hasGreeting = value;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        AlbumFragment.AlbumPageTag tag = (AlbumFragment.AlbumPageTag) page.getTag();
        // Pages without a tag carry no type, so they are left untouched.
        if (tag == null) {
            return;
        }

        int pos = tag.getPosition();
        int pageType = tag.getPageType();

        final View topOverlayView = page.findViewById(R.id.top_overlay);
        final View bottomOverlayView = page.findViewById(R.id.bottom_overlay);

        switch (pageType) {
            case AlbumFragment.ALBUM_PAGE_TYPE_MAIN:
                applyOverlayAlpha(position);
                if (mCollapsingTitleContainer != null) {
                    // The title moves with the main page: with a width of 1080 and a position of
                    // 0.5 it shifts 540 pixels right.
                    mCollapsingTitleContainer.setTranslationX(pageWidth * position);
                }
                if( hasGreeting && position >= 0f && position <= 1f ) {
                    // The greeting page sits to the left, so as the main page moves right from 0
                    // to 1 its overlays fade out; position 0.25 gives alpha 0.75.
                    float alpha = 1f - position;
                    topOverlayView.setAlpha(alpha);
                    bottomOverlayView.setAlpha(alpha);
                }
                break;
            case AlbumFragment.ALBUM_PAGE_TYPE_GREETING:
                if( position >= -1f && position <= 0f ) {
                    // Mirror of the main page: as the greeting page slides left its overlays fade
                    // in, so position -0.3 gives alpha 0.3.
                    float alpha = -position;
                    topOverlayView.setAlpha(alpha);
                    bottomOverlayView.setAlpha(alpha);
                }
                break;
            case AlbumFragment.ALBUM_PAGE_TYPE_PHOTO:
            case AlbumFragment.ALBUM_PAGE_TYPE_EXTRA:
                // Only pages at adapter positions 1 and 2 move the image.
                if (pos != 1 && pos != 2) break;
                applyImageTranslation(pageWidth, position);
                break;
        }

    }

    private void applyOverlayAlpha(float position) {
        // Overlay alpha equals the position within [0, 1); a centred main page gives 0.
        if (position >= 0f && position < 1f) {
            mOverlayView.setAlpha(position);
        }
    }

    private void applyImageTranslation(int pageWidth, float position) {
        if (position >= 0f && position <= 1f) {
            // The image tracks the page: position 1 gives 0, and 0.5 with a width of 1080 gives
            // -540. Position 0, or anything further left, gives -pageWidth.
            float xPosition = pageWidth * (position - 1f);
            mImageView.setTranslationX(xPosition);
        } else if (position < 0f) {
            float xPosition = -pageWidth;
            mImageView.setTranslationX(xPosition);
        }
    }
}
