/*
 * Fills the four view fields of a BlockWidget with views found by id in a source view, and sets
 * them back to null on unbind. The single-argument constructor uses the widget itself as the
 * source view.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class BlockWidget_ViewBinding implements Unbinder {
  private BlockWidget target;

  @UiThread
  public BlockWidget_ViewBinding(BlockWidget target) {
    this(target, target);
  }

  @UiThread
  public BlockWidget_ViewBinding(BlockWidget target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the field name
    // goes into the message.
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.fb_widget_icon, "field 'mIconView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.fb_widget_main_textview, "field 'mNameTextView'", TextView.class);
    target.mFieldsContainer = Utils.findRequiredViewAsType(source, R.id.fb_widget_main_container, "field 'mFieldsContainer'", ViewGroup.class);
    target.mNameGroup = Utils.findRequiredViewAsType(source, R.id.fb_widget_name_group, "field 'mNameGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockWidget target = this.target;
    // A second unbind fails fast, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mNameTextView = null;
    target.mFieldsContainer = null;
    target.mNameGroup = null;
  }
}
