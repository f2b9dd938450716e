/*
 * Binds the seven view fields of EncountersFragment to views found by id in the given root, and
 * clears them again on unbind. Each lookup throws with the field name in the message if the id is
 * missing or a typed view has another class.
 */
package ru.lorrevio.client.v2.view.encounters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.encounters.widget.EncountersSwipeView;

public class EncountersFragment_ViewBinding implements Unbinder {
  private EncountersFragment target;

  @UiThread
  public EncountersFragment_ViewBinding(EncountersFragment target, View source) {
    this.target = target;

    target.mSwipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'mSwipeView'", EncountersSwipeView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.progress, "field 'mProgress'", ProgressBar.class);
    // The error page is kept as a plain View, so no type check applies.
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
    target.errorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'errorImg'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorButton = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'errorButton'", Button.class);
    target.vipButton = Utils.findRequiredViewAsType(source, R.id.vip_button, "field 'vipButton'", Button.class);
  }

  /**
   * Only one unbind is allowed: a second call finds target null and throws. Nulling the fields
   * lets the fragment drop its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    EncountersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeView = null;
    target.mProgress = null;
    target.mErrorView = null;
    target.errorImg = null;
    target.errorText = null;
    target.errorButton = null;
    target.vipButton = null;
  }
}
