package ru.lorrevio.client.model.promo;

/**
 * A promo banner of another app: its title, launch key, click link and 96x96 icon link. Read and
 * written by PromoMambaBannerTypeAdapter.
 */
public class PromoMambaBanner {
    public String title;
    public String launchKey;
    public String urlClick;
    public String urlBanner;
}
