/*
 * Shows a stream's live state as a horizontal, vertically centred row of an indicator image and a
 * text, inflated from stream_live_time. showOnline displays the elapsed time and showOffline
 * displays a finished label.
 */
package ru.lorrevio.client.v2.view.stream;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class LiveTimeView extends LinearLayout {

    private final TextView liveTextView;
    private final ImageView liveImageView;

    public LiveTimeView(Context context) {
        this(context, null);
    }

    public LiveTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.stream_live_time, this, true);

        liveTextView = (TextView) findViewById(R.id.stream_live_text);
        liveImageView = (ImageView) findViewById(R.id.stream_live_image);
    }


    public void showOffline() {
        // GONE removes the image from layout so the text takes its place.
        liveImageView.setVisibility(GONE);
        liveTextView.setText(R.string.stream_view_finished);
    }

    public void showOnline(int totalSeconds) {
        liveImageView.setVisibility(VISIBLE);
        // For example, 125 seconds shows "02:05" next to the visible indicator.
        liveTextView.setText(StreamViewUtils.getFormattedTime(totalSeconds));
    }
}
