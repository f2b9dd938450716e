/*
 * Renders a chat message that carries attached photos: it stacks one image per photo in a
 * container aligned to the sender's side and shows the message text in a coloured bubble, hiding
 * the text when it is empty. inflate must run before fill, because fill and setColors use the
 * views it finds and the padding and radius sizes it reads. The image views are built only after
 * the container has been laid out, since each photo is scaled to the container's width. Tapping a
 * photo reports the message and the photo's position to the listener.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;
import ru.lorrevio.client.v2.view.support.view.BubbleDrawable;

public class ChatMessageAttachedPhotoFrameHolder extends ChatMessageFrameHolder {

    private LinearLayout photoContainer;
    private TextView messageText;

    private int smallPadding;
    private float cornersRadius;

    /**
     * May be null; photo taps are then ignored.
     */
    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatMessageAttachedPhotoFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    public View inflate(ViewGroup parent) {
        View view = super.inflate(parent);

        photoContainer = (LinearLayout) view.findViewById(R.id.chat_photo_container);
        messageText = (TextView) view.findViewById(R.id.chat_message);

        smallPadding =
                parent.getContext().getResources().getDimensionPixelOffset(R.dimen.chat_message_padding_small);
        cornersRadius =
                parent.getContext().getResources().getDimensionPixelOffset(R.dimen.chat_message_corners_radius);

        return view;
    }

    @Override
    public void fill(final Context context, final IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        // With no options, or a missing or empty photo list, nothing below runs, so the container,
        // its gravity and the text view keep whatever state they already had.
        if (null == message.getOptions() ||
                null == message.getOptions().getPhotos() ||
                message.getOptions().getPhotos().isEmpty()) {
            return;
        }

        photoContainer.setGravity(message.isIncoming() ?
                Gravity.LEFT :
                Gravity.RIGHT);
        // Photos are added in a one-shot layout callback because createPhotoView reads
        // photoContainer.getWidth(), which is only meaningful after layout. The listener removes
        // itself first so that later layout passes do not rebuild the images.
        photoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                photoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Clears images left from an earlier fill so that photos are not appended a second
                // time.
                photoContainer.removeAllViews();
                List<IAttachedPhoto> photos = message.getOptions().getPhotos();

                for (int i = 0; i < photos.size(); ++i) {
                    // Copied into a final local so each click listener keeps its own index rather
                    // than reading the loop variable.
                    final int photoIndex = i;
                    ImageView imageView = createPhotoView(context, photos, photoIndex);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onImageAttachedClick(message, photoIndex);
                            }
                        }
                    });
                    photoContainer.addView(imageView);
                }
            }
        });

        String msg = message.getMessage();

        if (TextUtils.isEmpty(msg)) {
            messageText.setVisibility(View.GONE);
        } else {
            setMessageText(messageText, msg, details);

            messageText.setVisibility(View.VISIBLE);
        }
    }

    private ImageView createPhotoView(Context context, List<IAttachedPhoto> photos, int index) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each photo is fitted into a square as wide as the container and given rounded corners.
        // If loading fails, the placeholder drawable is shown instead.
        Glide.with(context)
                .load(photos.get(index).getHugePhotoUrl())
                .bitmapTransform(
                        ImageTransform.createFitInSpaceTransformation(
                                context,
                                photoContainer.getWidth(),
                                photoContainer.getWidth()),
                        ImageTransform.createRoundedCornersTransformation(context, 24))
                .error(R.drawable.ic_list_no_photo)
                .into(imageView);
        // Spacing goes only between photos. With three photos, the first gets bottom padding only,
        // the middle one gets top and bottom, and the last gets top only. A single photo gets no
        // padding.
        imageView.setPadding(
                0,
                index > 0 ? smallPadding : 0,
                0,
                index < photos.size() - 1 ? smallPadding : 0);

        return imageView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v2_list_item_chat_attached_photo;
    }

    @Override
    protected void setColors(MessageColors colors, boolean incoming) {
        super.setColors(colors, incoming);

        // The bubble colour follows the message direction and uses the corner radius read in
        // inflate.
        BubbleDrawable bubble = new BubbleDrawable(incoming ?
                colors.incomingBackgroundColor : colors.outgoingBackgroundColor,
                cornersRadius);
        bubble.setSide(2);

        messageText.setBackgroundDrawable(bubble);
        messageText.setTextColor(incoming ?
                colors.incomingTextColor : colors.outgoingTextColor);
    }

}
