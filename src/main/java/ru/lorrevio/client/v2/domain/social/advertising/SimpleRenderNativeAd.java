/*
 * Default bindView for native ads: it writes the title, description and age text, loads the image
 * and icon URLs with Glide, and wires the action button. Subclasses still supply the content and
 * registerViewForInteraction.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Бертка для FB для опционального присвоения стилей доступных ей.
 */
public abstract class SimpleRenderNativeAd extends NativeAd {

    private static final String LOG_TAG = "SimpleRenderNativeAd";

    @Override
    public void bindView(Context context, ViewBinder viewBinder) {

        viewBinder.title.setText(getTitle());
        viewBinder.body.setText(getDescription());
        viewBinder.age.setText(getAgeRestrictions());

        ImageView imageView = viewBinder.image;
        if (imageView != null) {
            imageView.setTag(null);
            // An empty or null URL hides the view as INVISIBLE, which keeps its space so the
            // layout does not shift.
            if (!TextUtils.isEmpty(getImageUrl())) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(getImageUrl())
                        .into(imageView);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        ImageView iconView = viewBinder.icon;
        if (iconView != null) {
            iconView.setTag(null);
            if (!TextUtils.isEmpty(getIconUrl())) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(getIconUrl())
                        .into(iconView);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }

        final Button button = viewBinder.button;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            // The text is set before the null check; a null action text leaves the button
            // INVISIBLE and never passes it on for interaction.
            button.setText(getActionText());

            if (getActionText() != null) {
                button.setVisibility(View.VISIBLE);
                // Only here does the ad receive its root view and button for interaction; without
                // a button or action text nothing is registered.
                registerViewForInteraction(viewBinder.rootView, button);
            } else {
                button.setVisibility(View.INVISIBLE);
            }
        }
    }

}
