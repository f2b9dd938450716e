/*
 * Base for frames made of an icon, a title line and a message line. Subclasses supply the icon
 * URL. fill loads that URL with Glide, or shows the placeholder through setIcon when the URL is
 * null or empty. The setTexts overloads fill the two text views and hide any whose string is
 * empty, and the Spannable overload enables tappable links in the message line. inflate must run
 * before fill or setColors, which use the three views it finds.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;

public abstract class ChatMessageIconWithTitleFrameHolder extends ChatMessageFrameHolder {

    protected TextView mMessageTextView;
    protected ImageView mIconImageView;
    protected TextView mTitleTextView;

    protected abstract String getIconUrl(IMessage message);

    @Override
    protected int getLayoutId() {
        return R.layout.v2_list_item_chat_icon_title;
    }

    @Override
    public View inflate(ViewGroup parent) {
        View view = super.inflate(parent);

        mMessageTextView = (TextView) view.findViewById(R.id.chat_message);
        mIconImageView = (ImageView) view.findViewById(R.id.chat_message_icon);
        mTitleTextView = (TextView) view.findViewById(R.id.chat_message_title);

        return view;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        String iconUrl = getIconUrl(message);

        if (TextUtils.isEmpty(iconUrl)) {
            setIcon(mIconImageView, message);
        } else {
            Glide.with(context)
                    .load(iconUrl)
                    .error(R.drawable.ic_list_no_photo)
                    .into(mIconImageView);
        }
    }

    /**
     * Fallback used when there is no icon URL; subclasses may override it to pick another image.
     */
    protected void setIcon(ImageView icon, IMessage message) {
        icon.setImageResource(R.drawable.ic_list_no_photo);
    }

    @Override
    protected void setColors(MessageColors colors, boolean incoming) {
        // Incoming titles use the status colour; outgoing titles share the outgoing text colour.
        mTitleTextView.setTextColor(incoming ?
                colors.statusTextColor : colors.outgoingTextColor);
        mMessageTextView.setTextColor(incoming ?
                colors.incomingTextColor : colors.outgoingTextColor);
    }

    protected void setTexts(String title, @NonNull ChatDetails details) {
        // Passing an empty message hides the message line and leaves only the title.
        setTexts(title, "", details);
    }

    protected void setTexts(String title, String message, @NonNull ChatDetails details) {
        setTextOrHide(mTitleTextView, title, details);
        setTextOrHide(mMessageTextView, message, details);
    }

    protected void setTexts(String title, Spannable message, @NonNull ChatDetails details) {
        setTextOrHide(mTitleTextView, title, details);
        // The text is set directly, bypassing the smiley parser, and the view's visibility is not
        // changed here.
        mMessageTextView.setText(message);
        mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both branches set visibility, so the view reflects only the current text.
     */
    protected void setTextOrHide(TextView textView, String text, ChatDetails details) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            setMessageText(textView, text, details);
        }
    }

}
