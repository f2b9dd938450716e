/*
 * Binds PremiumCommentsFragment's view fields with ButterKnife: the constructor looks up each view
 * by id in the inflated root, and unbind clears the fields again. Every lookup is required, so a
 * layout lacking one of these ids fails with an exception that names the field.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class PremiumCommentsFragment_ViewBinding implements Unbinder {
    private PremiumCommentsFragment target;

    @UiThread
    public PremiumCommentsFragment_ViewBinding(PremiumCommentsFragment target, View source) {
        this.target = target;

        // The AsType lookups also cast the view, here to RecyclerView and Button.
        target.mCommentsList = Utils.findRequiredViewAsType(source, R.id.comments_list, "field 'mCommentsList'", RecyclerView.class);
        target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
        target.mErrorView = Utils.findRequiredView(source, R.id.page_error_v2, "field 'mErrorView'");
        target.mLoadingView = Utils.findRequiredView(source, com.yonja.love.R.id.page_progress, "field 'mLoadingView'");
        target.mRetryButton = Utils.findRequiredViewAsType(source, com.yonja.love.R.id.error_retry_button, "field 'mRetryButton'", Button.class);
        target.mEmptyStub = Utils.findRequiredView(source, R.id.empty_stub, "field 'mEmptyStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PremiumCommentsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after they are released.
        target.mCommentsList = null;
        target.mMainContent = null;
        target.mErrorView = null;
        target.mLoadingView = null;
        target.mRetryButton = null;
        target.mEmptyStub = null;

    }
}
