/*
 * Looks up the list fragment's seven views in the inflated root and assigns them to its fields. On
 * unbind it nulls them all, so the fragment holds no views after teardown.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class StreamListFragment_ViewBinding implements Unbinder {
  private StreamListFragment target;

  @UiThread
  public StreamListFragment_ViewBinding(StreamListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mStreamList = Utils.findRequiredViewAsType(source, R.id.streams_list, "field 'mStreamList'", RecyclerView.class);
    target.mEmptyStub = Utils.findRequiredView(source, R.id.empty_stub, "field 'mEmptyStub'");
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
    // Two of these ids come from the com.yonja.love R class and the rest from ru.lorrevio.client.R.
    // The inflated layout must contain all of them.
    target.mLoadingView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mLoadingView'");
    target.mStartStreamStubButton = Utils.findRequiredViewAsType(source, R.id.start_stream, "field 'mStartStreamStubButton'", Button.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.error_retry_button, "field 'mRetryButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamListFragment target = this.target;
    // Calling unbind twice fails, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a newly bound field must be cleared
    // here as well.
    target.mSwipeRefreshLayout = null;
    target.mStreamList = null;
    target.mEmptyStub = null;
    target.mErrorView = null;
    target.mLoadingView = null;
    target.mStartStreamStubButton = null;
    target.mRetryButton = null;
  }
}
