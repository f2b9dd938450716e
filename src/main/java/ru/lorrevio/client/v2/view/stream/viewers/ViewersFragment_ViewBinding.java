/*
 * Looks up the seven view fields of ViewersFragment by id under the inflated root and clears them
 * again on unbind, following the ButterKnife Unbinder contract. Every id is required, so a layout
 * missing any of them makes the constructor fail.
 */
package ru.lorrevio.client.v2.view.stream.viewers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class ViewersFragment_ViewBinding implements Unbinder {
  private ViewersFragment target;

  @UiThread
  public ViewersFragment_ViewBinding(ViewersFragment target, View source) {
    this.target = target;

    target.mViewersList = Utils.findRequiredViewAsType(source, R.id.viewers_list, "field 'mViewersList'", RecyclerView.class);
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
    // This id and the retry button's id come from a different R class than the other ids, so the
    // layout must use those same ids.
    target.mLoadingView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mLoadingView'");
    target.mEmptyStub = Utils.findRequiredView(source, R.id.empty_stub, "field 'mEmptyStub'");
    target.mRetryButton = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.error_retry_button, "field 'mRetryButton'", Button.class);
    target.mStreamShare = Utils.findRequiredView(source, R.id.stream_share, "field 'mStreamShare'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewersFragment target = this.target;
    // A repeated unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the two lists must stay matched.
    target.mViewersList = null;
    target.mMainContent = null;
    target.mErrorView = null;
    target.mLoadingView = null;
    target.mEmptyStub = null;
    target.mRetryButton = null;
    target.mStreamShare = null;
  }
}
