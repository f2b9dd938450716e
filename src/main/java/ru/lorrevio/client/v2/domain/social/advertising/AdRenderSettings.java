/*
 * Immutable rendering options for AdRenderer, assembled through the nested Builder, whose fields
 * are copied into the private constructor on build. Unset options keep their defaults: interaction
 * on, both recommended sizes at NO_RECOMMENDATIONS, and layout id 0, which AdRenderer treats as
 * "use the default layout for the current orientation".
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.LayoutRes;

/**
 * Allow to setup rendering values
 */
public class AdRenderSettings {

    /**
     * Sentinel for an unset recommended size; AdRenderer resizes the main image only when the
     * recommended width differs from it.
     */
    public static final int NO_RECOMMENDATIONS = -1;

    private boolean registerForInteraction = true;
    private int recommendedWidth = NO_RECOMMENDATIONS;
    private int recommendedHeight = NO_RECOMMENDATIONS;
    @LayoutRes private int layoutRes;

    private AdRenderSettings(Builder builder) {
        registerForInteraction = builder.registerForInteraction;
        recommendedWidth = builder.recommendedWidth;
        recommendedHeight = builder.recommendedHeight;
        layoutRes = builder.layoutRes;
    }

    public boolean shouldRegisterForInteraction() {
        return registerForInteraction;
    }

    @LayoutRes
    public int getLayoutRes() {
        return layoutRes;
    }

    public int getRecommendedWidth() {
        return recommendedWidth;
    }

    public int getRecommendedHeight() {
        return recommendedHeight;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()+ ". ShouldInteract: "+registerForInteraction+", Recommender size: "+
                recommendedWidth+"x"+recommendedHeight;
    }

    public static class Builder {

        private boolean registerForInteraction = true;
        private int recommendedWidth = NO_RECOMMENDATIONS;
        private int recommendedHeight = NO_RECOMMENDATIONS;
        @LayoutRes private int layoutRes;

        /**
         * Sets the flag returned by shouldRegisterForInteraction; false makes AdRenderer withhold
         * the button from binding and hide it.
         */
        public Builder shouldShowActionButton(boolean value) {
            registerForInteraction = value;
            return this;
        }

        public Builder setRecommendedWidth(int value) {
            recommendedWidth = value;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setRecommendedHeight(int value) {
            recommendedHeight = value;
            return this;
        }

        /**
         * Each call creates a new settings object, so one builder can produce several independent
         * instances.
         */
        public AdRenderSettings build() {
            return new AdRenderSettings(this);
        }

    }
}
