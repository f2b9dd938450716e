/*
 * Immutable pixel width and height of a video together with its ratios, compared by value.
 */
package ru.lorrevio.client.v2.view.stream;

public final class VideoSize {

    private final int width;
    private final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getRatio() {
        // Width over height as a double, e.g. 1280x720 gives about 1.78; a zero height gives
        // Infinity or NaN rather than an exception.
        return (double)width / height;
    }


    public double getVerticalRatio() {
        return (double)height / width;
    }

    @Override
    public String toString() {
        return "Video size [" + width + "x" + height + "]";
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        // isInstance is false for null, so equals(null) returns false.
        if(!(VideoSize.class.isInstance(o))) {

            return false;
        }

        VideoSize sizeToCompare = (VideoSize)o;
        return sizeToCompare.getHeight() == getHeight() && sizeToCompare.getWidth() == getWidth();
    }
}
