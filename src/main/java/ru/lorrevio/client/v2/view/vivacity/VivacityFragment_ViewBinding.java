/*
 * Binds the views of a VivacityFragment's layout to its fields through ButterKnife's Unbinder
 * contract. The constructor looks up five views by id in the given root view and assigns them. A
 * single unbind later clears those fields again.
 */
package ru.lorrevio.client.v2.view.vivacity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.lorrevio.client.R;

public class VivacityFragment_ViewBinding implements Unbinder {
	private VivacityFragment target;

	@UiThread
	public VivacityFragment_ViewBinding(VivacityFragment target, View source) {
		this.target = target;

		// Throws when an id is missing from the layout or the view has another type; the quoted
		// field name goes into that error message.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mContainer'", ShimmerLayout.class);
		target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
		target.mFab = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.fab, "field 'mFab'", FloatingActionButton.class);
		target.mErrorRetryButton = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.error_retry_button, "field 'mErrorRetryButton'", Button.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		VivacityFragment target = this.target;
		// A second unbind fails here, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Drops the fragment's references to the old view tree, so it can be collected while the
		// fragment itself lives on.
		target.mRecyclerView = null;
		target.mContainer = null;
		target.mErrorView = null;
		target.mFab = null;
		target.mErrorRetryButton = null;
	}
}
