/*
 * Binds the three FolderViewHolder view fields to views found by id in the row and clears them
 * again on unbind. Each lookup requires the view to exist with the expected type. Unbind may run
 * only once, because a second call finds the target null and throws.
 */
package ru.lorrevio.client.v2.view.adapters.folders.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class FolderViewHolder_ViewBinding implements Unbinder {
  private FolderViewHolder target;

  @UiThread
  public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
    this.target = target;

    target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'mFolderName'", TextView.class);
    target.mFolderUnreadCount = Utils.findRequiredViewAsType(source, R.id.folder_unread_count, "field 'mFolderUnreadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at once.
    this.target = null;

    target.mFolderIcon = null;
    target.mFolderName = null;
    target.mFolderUnreadCount = null;
  }
}
