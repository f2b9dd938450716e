/*
 * Binds the fragment's view fields by id from its inflated layout and clears them again later. The
 * constructor looks up each id in the source view and fails if a required view is missing, or for
 * typed lookups, of the wrong class. unbind nulls every bound field and the stored target, so the
 * fragment holds no view references once its view is gone. A second unbind call throws
 * IllegalStateException.
 */
package ru.lorrevio.client.v2.view.contacts.contactspage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.MambaSwipeRefreshLayout;
import ru.lorrevio.client.v2.view.contacts.ContactsEmptyPage;

public class ContactsPageFragment_ViewBinding implements Unbinder {
  private ContactsPageFragment target;

  @UiThread
  public ContactsPageFragment_ViewBinding(ContactsPageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MambaSwipeRefreshLayout.class);
    // Untyped lookup because mPageProgress and mErrorView are declared as plain View, so no class
    // check is needed.
    target.mPageProgress = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mPageProgress'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.page_empty_contacts, "field 'mEmptyView'", ContactsEmptyPage.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.errorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'errorImg'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorButton = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'errorButton'", Button.class);
    target.vipButton = Utils.findRequiredViewAsType(source, R.id.vip_button, "field 'vipButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so any later unbind call sees null and throws
    // instead of clearing twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mPageProgress = null;
    target.mEmptyView = null;
    target.mErrorView = null;
    target.errorImg = null;
    target.errorText = null;
    target.errorButton = null;
    target.vipButton = null;
  }
}
