/*
 * A vertical layout holding a large image, a small image, a title and a description, inflated from
 * its own layout during construction. Empty text hides the title or description. The large image
 * can come from a resource or be loaded from a string through Glide with a circle crop, and the
 * small image is hidden for a non-positive resource id.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class HoroscopeUserInfoView extends LinearLayout {
    @BindView(R.id.large_image)
    ImageView mLargeImage;
    @BindView(R.id.small_image)
    ImageView mSmallImage;
    @BindView(R.id.title)
    TextView mTitleText;
    @BindView(R.id.description)
    TextView mDescriptionText;

    /**
     * Only the XML-inflation constructor exists, so the view is created from layouts.
     */
    public HoroscopeUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupView();
    }

    private void setupView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflates the child layout directly into this view, and binding has to follow so the
        // children exist when they are looked up.
        inflate(getContext(), R.layout.horoscope_image_view, this);

        // In the constructor the view has no parent yet, so the root view is the view itself and
        // the lookups search its own children.
        ButterKnife.bind(this, getRootView());
    }

    public void setTitle(@NonNull String title) {
        // An empty string hides the text view, so the gap collapses; any other value shows it
        // again.
        mTitleText.setVisibility(title.isEmpty() ? GONE : VISIBLE);
        mTitleText.setText(title);
    }

    public void setTitle(@StringRes int title) {
        setTitle(getContext().getString(title));
    }

    public void setDescription(@NonNull String description) {
        mDescriptionText.setVisibility(description.isEmpty() ? GONE : VISIBLE);
        mDescriptionText.setText(description);
    }

    public void setDescription(@StringRes int description) {
        setDescription(getContext().getString(description));
    }

    public void setLargeImage(@DrawableRes int drawable) {
        mLargeImage.setImageResource(drawable);
    }

    public void setLargeImage(@NonNull String drawable) {
        // Loads asynchronously, crops the image to a circle and caches the source data on disk.
        Glide.with(getContext())
                .load(drawable)
                .bitmapTransform(ImageTransform.create(getContext(), ImageTransform.CIRCLE_CROP))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mLargeImage);
    }

    public void setSmallImage(@DrawableRes int drawable) {
        // Zero or a negative id hides the view, so hideSmallImage just passes 0.
        mSmallImage.setVisibility(drawable > 0 ? VISIBLE : GONE);
        mSmallImage.setImageResource(drawable);
    }

    public void hideSmallImage() {
        setSmallImage(0);
    }
}
