/*
 * Base for native ads that fill the app's own views. Subclasses supply content through the
 * abstract getters and fill a ViewBinder in bindView; getType always reports NATIVE and cannot be
 * overridden. AdRenderer builds the ViewBinder from layout views and calls bindView.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * NativeAd is a ad which allows to render own rendering for (title, body, image (cover) of specific views
 */
public abstract class NativeAd implements IAd {

    /**
     * Free-form label set by callers; NativeAd itself never reads it.
     */
    private String tag;

    @Override
    public final AdType getType() {
        return AdType.NATIVE;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Image and icon are reported as available when their URL is non-empty.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result
                .append(getClass().getSimpleName() + ": ")
                .append("'" + getTitle() + "' (")
                .append("Image/icon available: " + !TextUtils.isEmpty(getImageUrl()) + "/" + !TextUtils.isEmpty(getIconUrl()) + ". ")
                .append("Action=[" + getActionText() + "];")
        ;
        return result.toString();
    }

    /**
     * Plain holder of the view references passed to bindView. AdRenderer fills it from
     * findViewById and sets button to null when interaction is off, so image, icon and button may
     * be null. SimpleRenderNativeAd checks those three but uses title, body and age directly.
     */
    public static class ViewBinder {

        public ViewGroup rootView;
        public TextView title;
        public TextView body;
        public TextView age;
        public ImageView image;
        public TextView sponsor;
        public TextView warning;
        public ImageView icon;
        public Button button;

        public ViewBinder(
                ViewGroup rootView,
                TextView title,
                TextView body,
                TextView age,
                ImageView image,
                TextView sponsor,
                TextView warning,
                ImageView icon,
                Button button
        ) {
            this.rootView = rootView;
            this.title = title;
            this.body = body;
            this.age = age;
            this.image = image;
            this.sponsor = sponsor;
            this.warning = warning;
            this.icon = icon;
            this.button = button;
        }
    }


    //Methods should be override in every NativeAd class
    //PROPERTIES
    public abstract String getTitle();

    public abstract String getImageUrl();

    /**
     * Used by AdRenderer for the aspect ratio; null falls back to a square.
     */
    public abstract Rect getImageSize();

    public abstract String getIconUrl();

    public abstract String getDescription();

    public abstract String getActionText();

    public abstract String getAgeRestrictions();

    public abstract boolean hasRating();

    /**
     * AdRenderer converts the rating value to five stars as value times 5 divided by this scale.
     */
    public abstract double getRatingScale();

    public abstract double getRatingValue();

    //CUSTOM BEHAVIOUR
    public abstract void bindView(Context context, ViewBinder viewBinder);

    /**
     * Called by SimpleRenderNativeAd.bindView with the root view and button, only when the button
     * exists and the action text is non-null.
     */
    protected abstract void registerViewForInteraction(View rootContainer, Button viewElement);

}
