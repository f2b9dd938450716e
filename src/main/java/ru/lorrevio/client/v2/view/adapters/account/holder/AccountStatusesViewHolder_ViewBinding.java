/*
 * Binds an AccountStatusesViewHolder to its item view. The constructor looks up three required
 * TextViews by id. It also loads two colors and two drawables from the view's context into the
 * holder's fields. unbind clears only the view fields and may run once.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrevio.client.R;

public class AccountStatusesViewHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder. unbind sets it to null, so a second unbind call can be detected.
     */
    private AccountStatusesViewHolder target;

    @UiThread
    public AccountStatusesViewHolder_ViewBinding(AccountStatusesViewHolder target, View source) {
        this.target = target;
        target.activateVipText = Utils.findRequiredViewAsType(source, R.id.activate_vip_status_text, "field 'activateVipText'", TextView.class);
        target.addCoinsText = Utils.findRequiredViewAsType(source, R.id.add_coins_text, "field 'addCoinsText'", TextView.class);
        target.verificationText = Utils.findRequiredViewAsType(source, R.id.verification_text, "field 'verificationText'", TextView.class);
        // Colors and drawables come from the source view's context, so they resolve against that
        // context's resources.
        Context context = source.getContext();
        target.accountVerifiedColor = ContextCompat.getColor(context, R.color.universal_account_verified_color);
        target.accountNotVerifiedColor = ContextCompat.getColor(context, R.color.universal_account_not_verified_color);
        target.accountVerifiedIcon = ContextCompat.getDrawable(context, R.drawable.account_approved_icon);
        target.accountNotVerifiedIcon = ContextCompat.getDrawable(context, R.drawable.account_not_approved_icon);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AccountStatusesViewHolder target = this.target;
        // A repeated unbind finds the target already null and throws instead of clearing fields a
        // second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the three TextViews are cleared. The colors and drawables stay on the holder.
        target.activateVipText = null;
        target.addCoinsText = null;
        target.verificationText = null;
    }
}
