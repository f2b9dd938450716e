/*
 * Binds the activity's view fields and its close-tap listener, and undoes both in unbind. The
 * constructor looks each view up by id under the given root, which defaults to the window's decor
 * view. A missing view or one of the wrong type makes the lookup throw. The close button is kept
 * in a field so that unbind can detach its listener.
 */
package ru.lorrevio.client.v2.view.captcha.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class VideoCaptchaActivity_ViewBinding implements Unbinder {
  private VideoCaptchaActivity target;

  private View closeBtnView;

  @UiThread
  public VideoCaptchaActivity_ViewBinding(VideoCaptchaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCaptchaActivity_ViewBinding(final VideoCaptchaActivity target, View source) {
    this.target = target;

    View view;
    target.mAdRoot = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mAdRoot'", CardView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onCloseClick'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    closeBtnView = view;
    // The debouncing listener ignores a repeat tap that arrives before the next frame, so a quick
    // double tap reaches onCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.mShadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'mShadow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCaptchaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw. Clearing the fields and the listener
    // stops the views and the button from keeping the activity reachable.
    this.target = null;

    target.mAdRoot = null;
    target.mProgressBar = null;
    target.mCloseBtn = null;
    target.mShadow = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
