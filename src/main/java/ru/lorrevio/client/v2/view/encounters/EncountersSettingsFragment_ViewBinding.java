/*
 * Looks up the fragment's error page and three selection widgets in an inflated view and assigns
 * them to its fields, failing when a required view is missing or has the wrong type. unbind clears
 * those fields again and may run only once.
 */
package ru.lorrevio.client.v2.view.encounters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

import ru.lorrevio.client.v2.view.component.AgeSelectWidget;
import ru.lorrevio.client.v2.view.component.GenderSelectWidget;
import ru.lorrevio.client.v2.view.component.LocationSelectWidget;

public class EncountersSettingsFragment_ViewBinding implements Unbinder {
  private EncountersSettingsFragment target;

  @UiThread
  public EncountersSettingsFragment_ViewBinding(EncountersSettingsFragment target, View source) {
    // The target is kept so unbind can clear the same fragment's fields later.
    this.target = target;

    // The error page id comes from com.yonja.love.R and the widget ids from ru.lorrevio.client.R,
    // matching the fragment's annotations.
    target.mErrorView = Utils.findRequiredView(source, R.id.page_error, "field 'mErrorView'");
    target.mGenderWidget = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.gender_widget, "field 'mGenderWidget'", GenderSelectWidget.class);
    target.mAgeWidget = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.age_widget, "field 'mAgeWidget'", AgeSelectWidget.class);
    target.mLocationWidget = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.location_widget, "field 'mLocationWidget'", LocationSelectWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncountersSettingsFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mGenderWidget = null;
    target.mAgeWidget = null;
    target.mLocationWidget = null;
  }
}
