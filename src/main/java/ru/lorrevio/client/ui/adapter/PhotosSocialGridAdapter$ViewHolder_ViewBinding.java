/*
 * Binds the four views of a PhotosSocialGridAdapter.ViewHolder and clears them on unbind; one of
 * them is the row's root container, which serves as its click target. ButterKnife.bind in the
 * holder's constructor reaches this class by the holder's class name plus _ViewBinding.
 */
package ru.lorrevio.client.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class PhotosSocialGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotosSocialGridAdapter.ViewHolder target;

  @UiThread
  public PhotosSocialGridAdapter$ViewHolder_ViewBinding(PhotosSocialGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so the row layout must
    // hold all four ids.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.tfl_root_container, "field 'itemView'", ViewGroup.class);
    target.progress = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.progress, "field 'progress'", ProgressBar.class);
    target.image = Utils.findRequiredViewAsType(source, com.facebook.R.id.image, "field 'image'", ImageView.class);
    target.imageAttach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'imageAttach'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosSocialGridAdapter.ViewHolder target = this.target;
    // A second unbind throws here, since the first one already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.progress = null;
    target.image = null;
    target.imageAttach = null;
  }
}
