package ru.lorrevio.client.v2.view.photoupload.v2;

/**
 * Where a photo to upload comes from. UNKNOWN makes the upload task ask the user first.
 */
public enum PhotoSource {
    UNKNOWN(null),
    GALLERY(null),
    CAMERA(null),
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    VKONTAKTE("vkontakte");

    /**
     * The social network name the import screen takes; null for the device sources.
     */
    private final String socialVendor;

    PhotoSource(String socialVendor) {
        this.socialVendor = socialVendor;
    }

    public String getSocialVendor() {
        return socialVendor;
    }
}
