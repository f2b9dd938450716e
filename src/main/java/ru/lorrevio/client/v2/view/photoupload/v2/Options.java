package ru.lorrevio.client.v2.view.photoupload.v2;

/**
 * Settings of one upload task: the photo source, UNKNOWN until it is known.
 */
class Options {

    private PhotoSource photoSource = PhotoSource.UNKNOWN;

    PhotoSource getPhotoSource() {
        return photoSource;
    }

    void setPhotoSource(PhotoSource photoSource) {
        this.photoSource = photoSource;
    }
}
