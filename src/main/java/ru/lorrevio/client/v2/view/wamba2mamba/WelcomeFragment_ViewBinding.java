/*
 * Binds WelcomeFragment's success button from the given view tree and clears it on unbind. The
 * button id must exist in that tree, and unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package ru.lorrevio.client.v2.view.wamba2mamba;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class WelcomeFragment_ViewBinding implements Unbinder {
    private WelcomeFragment target;

    @UiThread
    public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
        this.target = target;

        target.mSuccessButton = Utils.findRequiredView(source, R.id.success_button, "field 'mSuccessButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuccessButton = null;
    }
}
