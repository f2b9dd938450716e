/*
 * Binds one viewer comment in the stream chat: the author's name and age, the comment text and a
 * round photo. Two click targets report different events: the whole row calls onItemClick, while
 * the photo calls onCommentClick with the bound comment. The listener is fixed at construction and
 * may be null, in which case clicks are ignored.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.view.View;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.ui.widget.NameWithAgeTextView;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.stream.CirclePhotoView;
import ru.lorrevio.client.v2.view.stream.StreamViewUtils;

public class UserCommentViewHolder extends BaseGenericViewHolder<IStreamComment> {

    private final Listener listener;

    private CirclePhotoView photoView;
    private NameWithAgeTextView nameView;
    private TextView messageView;
    private View vipPhotoBackground;
    private View commentTextContainer;

    UserCommentViewHolder(View itemView, Listener listener) {
        super(itemView);
        // Views are looked up once here, so bind does no lookups while the list scrolls.
        photoView = (CirclePhotoView) itemView.findViewById(R.id.photo);
        nameView = (NameWithAgeTextView) itemView.findViewById(R.id.name);
        messageView = (TextView) itemView.findViewById(R.id.message);
        vipPhotoBackground = itemView.findViewById(R.id.stream_vip_photo_background);
        commentTextContainer = itemView.findViewById(R.id.comment_text_container);
        this.listener = listener;
    }

    @Override
    public void bind(int position, final IStreamComment comment) {
        nameView.setName(comment.getAuthor().getProfile().getName());
        nameView.setAge(comment.getAuthor().getProfile().getAge());
        messageView.setText(comment.getText());

        // The photo helper receives the author's gender flag along with the photo.
        StreamViewUtils.showStreamUserPhoto(photoView, comment.getAuthor().getProfile().getPhoto(),
        comment.getAuthor().getProfile().getGender().isMale());

        // Both listeners are replaced on each bind, so a recycled holder reports the comment it
        // currently shows, captured here through the final parameter.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClick();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCommentClick(comment);
            }
        });
    }

    /**
     * With a null listener the click is dropped.
     */
    private void notifyCommentClick(IStreamComment comment) {
        if (listener != null) {
            listener.onCommentClick(comment);
        }
    }

    private void notifyItemClick() {
        if (listener != null) {
            listener.onItemClick();
        }
    }

    public interface Listener {
        void onItemClick();
        void onCommentClick(IStreamComment item);
    }
}
