/*
 * Binds the registration activity's progress view, container and sign-up button from a view tree,
 * and clears them again. The one-argument constructor uses the window's decor view as that tree.
 * unbind may run only once, because a second call throws.
 */
package ru.lorrevio.client.v2.view.wamba2mamba;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yonja.love.R;

public class Wamba2MambaRegistrationActivity_ViewBinding implements Unbinder {
    private Wamba2MambaRegistrationActivity target;

    @UiThread
    public Wamba2MambaRegistrationActivity_ViewBinding(Wamba2MambaRegistrationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Wamba2MambaRegistrationActivity_ViewBinding(Wamba2MambaRegistrationActivity target, View source) {
        this.target = target;

        // findRequiredView fails, naming the quoted field, if the id is absent, so each of these
        // ids must exist in the activity's layout.
        target.mProgressView = Utils.findRequiredView(source, R.id.page_progress, "field 'mProgressView'");
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mSignUpButton = Utils.findRequiredViewAsType(source, ru.lorrevio.client.R.id.btn_signup, "field 'mSignUpButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Wamba2MambaRegistrationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressView = null;
        target.mContainer = null;
        target.mSignUpButton = null;
    }
}
