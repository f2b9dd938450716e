/*
 * Connects the main settings fragment to its inflated layout. The constructor looks up each
 * required view under the given root, casts it and stores it in the fragment's fields. It routes
 * seven views to the fragment's onSettingsClick through debouncing click listeners, and one switch
 * to onCheckedChange. Views that carry listeners are also kept in this object's own fields so
 * unbind can detach those listeners. unbind may run once after construction: it nulls the
 * fragment's fields, removes every listener and drops the held views.
 */
package ru.lorrevio.client.v2.view.settings.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

public class SettingsMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SettingsMainFragment target;

  /**
   * These views are held only so unbind can remove their listeners. The email, password and
   * geolocation button views are held only here, because the fragment has no fields for them.
   */
  private View xxxPhotoLayout;
  private View xxxPhotoSwitchView;

  private View geolocationView;
  private View mainPhotoView;

  private View removeProfileView;

  private View emailView;
  private View passwordView;
  private View geolocationButtonView;

  /**
   * Must run on the UI thread with the fragment's inflated root. Each lookup throws if the id is
   * absent or the view has the wrong type, and the description string names the field or method in
   * the message. A layout that lacks any of these ids therefore cannot be bound.
   */
  @UiThread
  public SettingsMainFragment_ViewBinding(final SettingsMainFragment target, View source) {
    this.target = target;

    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", LinearLayout.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);

    View xxxPhotoLayout = Utils.findRequiredView(source, R.id.xxx_photo, "field 'mXxxPhoto' and method 'onSettingsClick'");
    target.mXxxPhoto = Utils.castView(xxxPhotoLayout, R.id.xxx_photo, "field 'mXxxPhoto'", LinearLayout.class);
    this.xxxPhotoLayout = xxxPhotoLayout;
    // The debouncing listener ignores clicks repeated in quick succession, so a fast double tap
    // reaches onSettingsClick once. All the clickable views share that single handler, which must
    // tell them apart by the view it receives.
    xxxPhotoLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });

    View xxxPhotoSwitchView = Utils.findRequiredView(source, R.id.xxx_photo_switch, "field 'mXxxPhotoSwitch' and method 'onCheckedChange'");
    target.mXxxPhotoSwitch = Utils.castView(xxxPhotoSwitchView, R.id.xxx_photo_switch, "field 'mXxxPhotoSwitch'", SilentSwitchCompat.class);
    this.xxxPhotoSwitchView = xxxPhotoSwitchView;
    ((CompoundButton) xxxPhotoSwitchView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });

    View geolocationView = Utils.findRequiredView(source, R.id.geolocation, "field 'mGeolocation' and method 'onSettingsClick'");
    target.mGeolocation = Utils.castView(geolocationView, R.id.geolocation, "field 'mGeolocation'", LinearLayout.class);
    this.geolocationView = geolocationView;
    geolocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });

    target.mGeolocationString = Utils.findRequiredViewAsType(source, R.id.geolocation_string, "field 'mGeolocationString'", TextView.class);

    View mainPhotoView = Utils.findRequiredView(source, R.id.main_photo, "field 'mMainPhoto' and method 'onSettingsClick'");
    target.mMainPhoto = Utils.castView(mainPhotoView, R.id.main_photo, "field 'mMainPhoto'", LinearLayout.class);
    this.mainPhotoView = mainPhotoView;
    mainPhotoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });

    target.mMainPhotoDescription = Utils.findRequiredViewAsType(source, R.id.main_photo_description, "field 'mMainPhotoDescription'", TextView.class);

    View removeProfileView = Utils.findRequiredView(source, R.id.txt_delete_profile, "field 'mRemoveProfileTV' and method 'onSettingsClick'");
    target.mRemoveProfileTV = Utils.castView(removeProfileView, R.id.txt_delete_profile, "field 'mRemoveProfileTV'", TextView.class);
    this.removeProfileView = removeProfileView;
    removeProfileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });

    target.mContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContent'", FrameLayout.class);

    // The progress and error ids come from a different package's R class than the other ids, so
    // those ids must resolve in the inflated layout as well.
    target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
    target.mErrorView = Utils.findRequiredView(source, com.yonja.love.R.id.page_error, "field 'mErrorView'");

    // These three views only carry the click handler, and the fragment keeps no reference to them.
    View emailView = Utils.findRequiredView(source, R.id.email, "method 'onSettingsClick'");
    this.emailView = emailView;
    emailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });

    View passwordView = Utils.findRequiredView(source, R.id.password, "method 'onSettingsClick'");
    this.passwordView = passwordView;
    passwordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });

    View geolocationButtonView = Utils.findRequiredView(source, R.id.geolocation_btn, "method 'onSettingsClick'");
    this.geolocationButtonView = geolocationButtonView;
    geolocationButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingsClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. After this, the
   * fragment holds no views, and no view references the fragment through the anonymous listeners.
   */
  @Override @CallSuper
  public void unbind() {
    SettingsMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailLayout = null;
    target.mPasswordLayout = null;
    target.mXxxPhoto = null;
    target.mXxxPhotoSwitch = null;

    target.mGeolocation = null;
    target.mGeolocationString = null;
    target.mMainPhoto = null;
    target.mMainPhotoDescription = null;

    target.mRemoveProfileTV = null;

    target.mContent = null;
    target.mProgressView = null;
    target.mErrorView = null;

    // Each listener is removed before its view is dropped, because the view fields are the only
    // handle this binding has on those views.
    xxxPhotoLayout.setOnClickListener(null);
    xxxPhotoLayout = null;

    ((CompoundButton) xxxPhotoSwitchView).setOnCheckedChangeListener(null);
    xxxPhotoSwitchView = null;

    geolocationView.setOnClickListener(null);
    geolocationView = null;

    mainPhotoView.setOnClickListener(null);
    mainPhotoView = null;

    removeProfileView.setOnClickListener(null);
    removeProfileView = null;


    emailView.setOnClickListener(null);
    emailView = null;

    passwordView.setOnClickListener(null);
    passwordView = null;

    geolocationButtonView.setOnClickListener(null);
    geolocationButtonView = null;
  }
}
