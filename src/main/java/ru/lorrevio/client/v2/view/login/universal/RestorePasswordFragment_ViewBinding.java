/*
 * Butterknife binding for RestorePasswordFragment. The constructor looks up five views in source
 * and assigns them to the fragment's fields, and unbind sets those fields and the stored target to
 * null.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class RestorePasswordFragment_ViewBinding implements Unbinder {
  private RestorePasswordFragment target;

  /**
   * The quoted field name in each lookup goes into the exception message when that view is
   * missing.
   */
  @UiThread
  public RestorePasswordFragment_ViewBinding(RestorePasswordFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the inflated layout. The ids come from two
    // R classes, com.yonja.love.R and ru.lorrevio.client.R.
    target.mProgressView = Utils.findRequiredView(source, R.id.page_progress, "field 'mProgressView'");
    target.mDataContainer = Utils.findRequiredView(source, ru.lorrevio.client.R.id.page_data_container, "field 'mDataContainer'");
    target.mDataView = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.page_data, "field 'mDataView'", ViewGroup.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error, "field 'mErrorView'");
    target.mGetPasswordButton = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.btn_get_password, "field 'mGetPasswordButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestorePasswordFragment target = this.target;
    // Clearing target right after this check makes a second unbind throw IllegalStateException
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mDataContainer = null;
    target.mDataView = null;
    target.mErrorView = null;
    target.mGetPasswordButton = null;
  }
}
