/*
 * Base for banner ads: it fixes the type to BANNER, and subclasses place their view into a given
 * container.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public abstract class BannerAd implements IAd {

    @Override
    public AdType getType() {
        return AdType.BANNER;
    }

    public abstract void inflateIntoContainer(@NonNull ViewGroup target);

}
