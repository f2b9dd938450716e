// Stand-in for com.google.android.exoplayer2.Format (2.7-era API): the format of a media track.
package com.google.android.exoplayer2;

public final class Format {

    public final String id;
    public final String sampleMimeType;
    public final int width;
    public final int height;

    public Format(String id, String sampleMimeType, int width, int height) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
    }

    public static String toLogString(Format format) {
        if (format == null) {
            return "null";
        }
        // The resolution is always appended, even when unset; ExoPlayer omits unset sizes and also
        // logs other fields.
        return "id=" + format.id + ", mimeType=" + format.sampleMimeType + ", res=" + format.width + "x" + format.height;
    }
}
