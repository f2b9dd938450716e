/*
 * Holds the views of one contact row: a photo, a name, a contact-info line and an invite button.
 */
package ru.lorrevio.client.v2.view.adapters.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.support.view.ImageItem;

public class InvitationContactViewHolder extends RecyclerView.ViewHolder {

    private ImageItem photoView;
    private TextView nameView;
    private TextView infoView;
    private Button inviteButton;

    /**
     * Looks the child views up once, so bind can reuse them each time the holder is recycled.
     */
    public InvitationContactViewHolder(View view) {
        super(view);

        this.photoView = (ImageItem) view.findViewById(R.id.photo);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.infoView = (TextView) view.findViewById(R.id.info);
        this.inviteButton = (Button) view.findViewById(R.id.invite_button);
    }

    /**
     * The icon URL is drawn cropped to a circle; null name or info values go straight into the
     * text views.
     */
    public void bind(InvitationContact model) {
        photoView.setImageIntoCircle(model.getIconUrl());
        nameView.setText(model.getName());
        infoView.setText(model.getContactInfo());
    }

    /**
     * Only the invite button takes the listener; a tap elsewhere on the row does nothing.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        inviteButton.setOnClickListener(listener);
    }
}
