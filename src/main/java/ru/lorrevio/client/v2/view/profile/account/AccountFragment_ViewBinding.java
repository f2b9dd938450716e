/*
 * Binds the account fragment's views: the constructor looks up the recycler and the progress view
 * in the given root and stores them on the fragment, and unbind clears them again.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class AccountFragment_ViewBinding implements Unbinder {
	private AccountFragment target;

	@UiThread
	public AccountFragment_ViewBinding(AccountFragment target, View source) {
		this.target = target;

		// Both lookups are required, so a layout lacking either id fails here with an error naming
		// the field.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_info_recycler, "field 'mRecyclerView'", RecyclerView.class);
		target.mProgressView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mProgressView'");
	}

	@CallSuper
	@Override
	public void unbind() {
		AccountFragment target = this.target;
		// Clearing target before the views means a second unbind throws instead of running
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mProgressView = null;
	}
}
