/*
 * Connects a StreamsAdapter.StreamViewHolder to the views of one inflated stream card, and later
 * releases them. The constructor finds eight views under the source view by id and stores each in
 * the holder's matching field. unbind then sets the holder reference and the same eight fields to
 * null. Construction must come first, and unbind may run only once per binding.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.v2.view.profile.indicator.ProfileIndicatorsView;

public class StreamsAdapter$StreamViewHolder_ViewBinding implements Unbinder {
  private StreamsAdapter.StreamViewHolder target;

  @UiThread
  public StreamsAdapter$StreamViewHolder_ViewBinding(StreamsAdapter.StreamViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is not found under source or the view is not
    // of the requested class, so a layout without any of these ids cannot build a holder; the
    // quoted field name is used in that error message.
    target.mAgeTextView = Utils.findRequiredViewAsType(source, R.id.streamer_age, "field 'mAgeTextView'", NameWithAgeTextView.class);
    target.mStreamerLocation = Utils.findRequiredViewAsType(source, R.id.streamer_location, "field 'mStreamerLocation'", TextView.class);
    target.mStreamTitle = Utils.findRequiredViewAsType(source, R.id.stream_title, "field 'mStreamTitle'", TextView.class);
    target.mStreamTime = Utils.findRequiredViewAsType(source, R.id.stream_time, "field 'mStreamTime'", TextView.class);
    target.mStreamViewersCount = Utils.findRequiredViewAsType(source, R.id.stream_viewers_count, "field 'mStreamViewersCount'", TextView.class);
    target.mStreamCommentsCount = Utils.findRequiredViewAsType(source, R.id.stream_comments_count, "field 'mStreamCommentsCount'", TextView.class);
    target.mStreamScreenshot = Utils.findRequiredViewAsType(source, R.id.stream_screenshot, "field 'mStreamScreenshot'", ImageView.class);
    target.mIndicators = Utils.findRequiredViewAsType(source, R.id.indicators, "field 'mIndicators'", ProfileIndicatorsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamsAdapter.StreamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means that any later unbind call reaches the throw
    // above.
    this.target = null;

    target.mAgeTextView = null;
    target.mStreamerLocation = null;
    target.mStreamTitle = null;
    target.mStreamTime = null;
    target.mStreamViewersCount = null;
    target.mStreamCommentsCount = null;
    target.mStreamScreenshot = null;
    target.mIndicators = null;
  }
}
