/*
 * Wires the privacy settings fragment to its layout. The constructor looks up each required view
 * under source, stores it in the matching target field, and attaches listeners that send row
 * clicks to onClickSettings and switch toggles to onCheckedChange. Views that get a listener are
 * also kept in this object's own fields, so unbind can detach the listeners after the target's
 * references are cleared. unbind is meant to run once, after the constructor: it nulls every
 * target field the constructor set and every listener it attached, and a second call throws.
 */
package ru.lorrevio.client.v2.view.settings.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;
import ru.lorrevio.client.v2.view.widget.SilentSwitchCompat;

public class SettingsPrivacyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is null after unbind, and that is how a repeated
   * unbind is detected.
   */
  private SettingsPrivacyFragment target;

  /**
   * Each of these view fields holds a view that was given a listener, so unbind can clear it; the
   * description texts and the consent views get no listener and so have no field here.
   */
  private View whoCanFindView;

  private View incognitoView;

  private View incognitoSwitchView;

  private View findMeForInvitationView;

  private View findMeForInvitationSwitchView;

  private View genderFilterView;

  private View onlyVipView;

  private View onlyVipSwitchView;

  private View onlyLikedView;

  private View onlyLikedSwitchView;

  @UiThread
  public SettingsPrivacyFragment_ViewBinding(final SettingsPrivacyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method when the id is
    // absent from source, so a layout missing any of these rows fails here at binding rather than
    // later.
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.who_can_find, "field 'mWhoCanFind' and method 'onClickSettings'");
    // castView checks the found view against LinearLayout before assigning it; the same view
    // object is also kept in whoCanFindView.
    target.mWhoCanFind = Utils.castView(view, ru.lorrevio.client.R.id.who_can_find, "field 'mWhoCanFind'", LinearLayout.class);
    whoCanFindView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so a quick double tap reaches onClickSettings once; every row here
    // shares that handler and passes it the clicked row view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettings(clicked);
      }
    });
    // The description text needs no listener, so it is looked up and cast in one call.
    target.mWhoCanFindDescription = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.who_can_find_description, "field 'mWhoCanFindDescription'", TextView.class);
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.incognito, "field 'mIncognito' and method 'onClickSettings'");
    target.mIncognito = Utils.castView(view, ru.lorrevio.client.R.id.incognito, "field 'mIncognito'", LinearLayout.class);
    incognitoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettings(clicked);
      }
    });
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.incognito_switch, "field 'mIncognitoSwitch' and method 'onCheckedChange'");
    // The switch is bound as SilentSwitchCompat here, while the listener below casts the same view
    // to CompoundButton, so the widget has to pass both casts.
    target.mIncognitoSwitch = Utils.castView(view, ru.lorrevio.client.R.id.incognito_switch, "field 'mIncognitoSwitch'", SilentSwitchCompat.class);
    incognitoSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Every switch reports to the one shared onCheckedChange with the button and its new
        // state, so the handler has to tell the switches apart by the button it receives.
        target.onCheckedChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.find_me_for_invitation, "field 'mFindMeForInvitation' and method 'onClickSettings'");
    target.mFindMeForInvitation = Utils.castView(view, ru.lorrevio.client.R.id.find_me_for_invitation, "field 'mFindMeForInvitation'", LinearLayout.class);
    findMeForInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettings(clicked);
      }
    });
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.find_me_for_invitation_switch, "field 'mFindMeForInvitationSwitch' and method 'onCheckedChange'");
    target.mFindMeForInvitationSwitch = Utils.castView(view, ru.lorrevio.client.R.id.find_me_for_invitation_switch, "field 'mFindMeForInvitationSwitch'", SilentSwitchCompat.class);
    findMeForInvitationSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.gender_filter, "field 'mGenderFilter' and method 'onClickSettings'");
    target.mGenderFilter = Utils.castView(view, ru.lorrevio.client.R.id.gender_filter, "field 'mGenderFilter'", LinearLayout.class);
    genderFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettings(clicked);
      }
    });
    target.mGenderFilterDescription = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.gender_filter_description, "field 'mGenderFilterDescription'", TextView.class);
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.only_vip, "field 'mOnlyVip' and method 'onClickSettings'");
    target.mOnlyVip = Utils.castView(view, ru.lorrevio.client.R.id.only_vip, "field 'mOnlyVip'", LinearLayout.class);
    onlyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettings(clicked);
      }
    });
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.only_vip_switch, "field 'mOnlyVipSwitch' and method 'onCheckedChange'");
    target.mOnlyVipSwitch = Utils.castView(view, ru.lorrevio.client.R.id.only_vip_switch, "field 'mOnlyVipSwitch'", SilentSwitchCompat.class);
    onlyVipSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.only_liked, "field 'mOnlyLiked' and method 'onClickSettings'");
    target.mOnlyLiked = Utils.castView(view, ru.lorrevio.client.R.id.only_liked, "field 'mOnlyLiked'", LinearLayout.class);
    onlyLikedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettings(clicked);
      }
    });
    view = Utils.findRequiredView(source, ru.lorrevio.client.R.id.only_liked_switch, "field 'mOnlyLikedSwitch' and method 'onCheckedChange'");
    target.mOnlyLikedSwitch = Utils.castView(view, ru.lorrevio.client.R.id.only_liked_switch, "field 'mOnlyLikedSwitch'", SilentSwitchCompat.class);
    onlyLikedSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChange(button, isChecked);
      }
    });
    // The consent section views are bound without listeners; the reject widget's id is
    // gdpr_reject_widjet exactly as spelled, and the layout has to use that spelling.
    target.mGdprLayout = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.gdpr, "field 'mGdprLayout'", LinearLayout.class);
    target.mGdprDataDescription = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.gdpr_data_description, "field 'mGdprDataDescription'", TextView.class);
    target.mGdprRejectWidget = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.gdpr_reject_widjet, "field 'mGdprRejectWidget'", GdprRejectWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind hits the
    // null check and throws instead of clearing twice.
    SettingsPrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the fragment's references to the old view hierarchy, so the
    // fragment must not use these fields between unbind and the next bind.
    target.mWhoCanFind = null;
    target.mWhoCanFindDescription = null;
    target.mIncognito = null;
    target.mIncognitoSwitch = null;
    target.mFindMeForInvitation = null;
    target.mFindMeForInvitationSwitch = null;
    target.mGenderFilter = null;
    target.mGenderFilterDescription = null;
    target.mOnlyVip = null;
    target.mOnlyVipSwitch = null;
    target.mOnlyLiked = null;
    target.mOnlyLikedSwitch = null;
    target.mGdprLayout = null;
    target.mGdprDataDescription = null;
    target.mGdprRejectWidget = null;

    // Listeners are removed through this object's own copies of the views, because the target
    // fields were just nulled; each listener holds the fragment, so leaving them in place would
    // keep the fragment reachable from the views.
    whoCanFindView.setOnClickListener(null);
    whoCanFindView = null;
    incognitoView.setOnClickListener(null);
    incognitoView = null;
    ((CompoundButton) incognitoSwitchView).setOnCheckedChangeListener(null);
    // Switch listeners are cleared with the same CompoundButton cast used when they were bound.
    incognitoSwitchView = null;
    findMeForInvitationView.setOnClickListener(null);
    findMeForInvitationView = null;
    ((CompoundButton) findMeForInvitationSwitchView).setOnCheckedChangeListener(null);
    findMeForInvitationSwitchView = null;
    genderFilterView.setOnClickListener(null);
    genderFilterView = null;
    onlyVipView.setOnClickListener(null);
    onlyVipView = null;
    ((CompoundButton) onlyVipSwitchView).setOnCheckedChangeListener(null);
    onlyVipSwitchView = null;
    onlyLikedView.setOnClickListener(null);
    onlyLikedView = null;
    ((CompoundButton) onlyLikedSwitchView).setOnCheckedChangeListener(null);
    onlyLikedSwitchView = null;
  }
}
