/*
 * Binds the dialog's layout views and tab colors into RangeSelectDialogWithUnit's fields, and
 * clears the view references again on unbind. The constructor does all lookups at once from the
 * inflated root, so it must be given the view that contains every listed id.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class RangeSelectDialogWithUnit_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind call fail.
   */
  private RangeSelectDialogWithUnit target;

  @UiThread
  public RangeSelectDialogWithUnit_ViewBinding(RangeSelectDialogWithUnit target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the layout
    // or, for the typed lookups, if the view has another type.
    target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs_container, "field 'mTabsContainer'", ViewGroup.class);
    target.mLineSeparatorView = Utils.findRequiredView(source, R.id.line_separator, "field 'mLineSeparatorView'");
    target.mOKButton = Utils.findRequiredViewAsType(source, R.id.OK_button, "field 'mOKButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.CANCEL_button, "field 'mCancelButton'", Button.class);
    target.mFirstTab = Utils.findRequiredViewAsType(source, R.id.tab_first_button, "field 'mFirstTab'", Button.class);
    target.mSecondTab = Utils.findRequiredViewAsType(source, R.id.tab_second_button, "field 'mSecondTab'", Button.class);
    target.mFirstUnderscoreTab = Utils.findRequiredView(source, R.id.tab_first_button_underscore, "field 'mFirstUnderscoreTab'");
    target.mSecondUnderscoreTab = Utils.findRequiredView(source, R.id.tab_second_button_underscore, "field 'mSecondUnderscoreTab'");
    target.mSeekbarContainer = Utils.findRequiredViewAsType(source, R.id.seekbar_container, "field 'mSeekbarContainer'", ViewGroup.class);
    target.mFirstValueEditText = Utils.findRequiredViewAsType(source, R.id.first_value, "field 'mFirstValueEditText'", EditText.class);
    target.mSecondValueEditText = Utils.findRequiredViewAsType(source, R.id.second_value, "field 'mSecondValueEditText'", EditText.class);

    Context context = source.getContext();
    // Colors are resolved here to final int values through the view's context, which is why the
    // dialog's color fields hold colors rather than ids.
    target.mTabDisabledColorId = ContextCompat.getColor(context, R.color.search_settings_text_section);
    target.mTabEnabledColorId = ContextCompat.getColor(context, R.color.search_settings_text_active);
  }

  @Override
  @CallSuper
  public void unbind() {
    RangeSelectDialogWithUnit target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the two color ints keep their values.
    target.mTabsContainer = null;
    target.mLineSeparatorView = null;
    target.mOKButton = null;
    target.mCancelButton = null;
    target.mFirstTab = null;
    target.mSecondTab = null;
    target.mFirstUnderscoreTab = null;
    target.mSecondUnderscoreTab = null;
    target.mSeekbarContainer = null;
    target.mFirstValueEditText = null;
    target.mSecondValueEditText = null;
  }
}
