/*
 * Looks up the logout button by id for LogoutViewHolder and clears it on unbind. A second unbind
 * throws IllegalStateException because the target reference is already null.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class LogoutViewHolder_ViewBinding implements Unbinder {
    private LogoutViewHolder target;

    @UiThread
    public LogoutViewHolder_ViewBinding(LogoutViewHolder target, View source) {
        this.target = target;
        // Required lookup: a missing id or a view that is not a Button fails, naming the quoted
        // field.
        target.logoutButton = Utils.findRequiredViewAsType(source, R.id.button_logout, "field 'logoutButton'", Button.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LogoutViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.logoutButton = null;
    }
}
