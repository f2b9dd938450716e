/*
 * Binds the three views of a ChatImageAdapter.ViewHolder from an inflated row and clears them
 * again. ButterKnife.bind in the holder's constructor reaches this class by the holder's class
 * name plus _ViewBinding, and the constructor fills the holder's fields.
 */
package ru.lorrevio.client.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class ChatImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatImageAdapter.ViewHolder target;

  @UiThread
  public ChatImageAdapter$ViewHolder_ViewBinding(ChatImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the row layout must contain all three ids.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.image = Utils.findRequiredViewAsType(source, com.facebook.R.id.image, "field 'image'", ImageView.class);
    target.imageAttach = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.img_attach, "field 'imageAttach'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.image = null;
    target.imageAttach = null;
  }
}
