/*
 * Draws one invitation method row and shows whether it is selected: the icon switches to its
 * activated state and the label color changes.
 */
package ru.lorrevio.client.v2.view.adapters.invitation;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class InvitationMethodViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView nameView;

    /**
     * Both colors are resolved once per holder in the constructor, not on every bind.
     */
    private final int normalColor;
    private final int activeColor;

    public InvitationMethodViewHolder(View view) {
        super(view);

        this.iconView = (ImageView) view.findViewById(R.id.invitation_icon);
        this.nameView = (TextView) view.findViewById(R.id.invitation_name);

        this.normalColor = ContextCompat.getColor(view.getContext(), R.color.invitation_method);
        this.activeColor = ContextCompat.getColor(view.getContext(), R.color.invitation_method_active);
    }

    /**
     * isActive drives the icon's activated state, which a state-list drawable can use, and picks
     * between the two label colors.
     */
    public void bind(InvitationMethod item, boolean isActive) {
        iconView.setImageResource(item.getIcon());
        iconView.setActivated(isActive);

        nameView.setText(item.getName());
        nameView.setTextColor(isActive ? activeColor : normalColor);
    }

    /**
     * The listener is attached to the whole row, unlike the contact row where only the button
     * responds.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
