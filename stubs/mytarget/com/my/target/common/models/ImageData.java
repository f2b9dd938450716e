// Stand-in for com.my.target.common.models.ImageData (myTarget SDK, not served): an ad image by
// url and size.
package com.my.target.common.models;

public class ImageData {

    private final String mUrl;
    private final int mWidth;
    private final int mHeight;

    public ImageData(String url, int width, int height) {
        mUrl = url;
        mWidth = width;
        mHeight = height;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
