/*
 * Pairs a size label with a URL pattern. extract reads both from JSON and they are carried through
 * parcels. A static check tells whether one format is at least as wide as another when both sizes
 * have the digits-x-digits form.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;
import android.support.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.util.LogHelper;

public class UrlFormats implements MambaModel {
    private static final String TAG = "UrlFormats";

    public String size;
    public String pattern;

    /**
     * Package-private, so only classes in this package can create empty instances directly.
     */
    UrlFormats() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(size);
        dest.writeString(pattern);
    }

    private UrlFormats(Parcel in) {
        size = in.readString();
        pattern = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // If the helper returns instead of throwing, the early return leaves both fields
        // unchanged.
        if(json == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
            return;
        }

        // Absent keys become empty strings.
        size = json.optString("size");
        pattern = json.optString("pattern");
    }

    public static final Creator<UrlFormats> CREATOR = new Creator<UrlFormats>() {
        @Override
        public UrlFormats createFromParcel(Parcel in) {
            return new UrlFormats(in);
        }

        @Override
        public UrlFormats[] newArray(int size) {
            return new UrlFormats[size];
        }
    };

    // Compares formats by width only; sizes not in "WxH" form count as not smaller
    public static boolean compareFormats(@NonNull UrlFormats formats1, @NonNull UrlFormats formats2){
        // Compiled on every call. The whole string must be digits, a lowercase x, then digits:
        // "640x480" matches, but "640X480", " 640x480" and "large" do not.
        Pattern sizePattern = Pattern.compile("^(\\d+)x(\\d+)$");

        // A null size on either side throws NullPointerException here.
        Matcher matcher1 = sizePattern.matcher(formats1.size);
        Matcher matcher2 = sizePattern.matcher(formats2.size);

        // For example, "800x600" compared with "big" returns true without parsing anything.
        boolean isXFormat = matcher1.matches() && matcher2.matches();
        if(!isXFormat){
            return true;
        }

        // Group 1 is the width. A width too long for an int makes parseInt throw
        // NumberFormatException.
        int width1 = Integer.parseInt(matcher1.group(1));
        int width2 = Integer.parseInt(matcher2.group(1));

        // Equal widths return true and heights are never compared. "800x100" against "800x900"
        // returns true, while "640x480" against "800x600" returns false.
        return width1 >= width2;
    }
}
