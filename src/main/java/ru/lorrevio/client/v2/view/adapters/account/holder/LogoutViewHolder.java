/*
 * Holds the logout row. bind ignores its data and attaches a click listener that calls
 * onLogoutClick on the AccountClickListener.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;

/**
 * Extends the raw BaseViewHolder type, so bind takes an Object, and any value, including null, is
 * accepted.
 */
public class LogoutViewHolder extends BaseViewHolder {
    @BindView(R.id.button_logout)
    Button logoutButton;
    private AccountClickListener listener;

    public LogoutViewHolder(View itemView, AccountClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.BaseViewHolder
    public void bind(@Nullable Object data) {
        // A new listener replaces the previous one on each bind.
        this.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                LogoutViewHolder.this.listener.onLogoutClick();
            }
        });
    }
}
