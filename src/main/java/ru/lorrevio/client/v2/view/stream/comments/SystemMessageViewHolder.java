/*
 * Shows a one-line notice when a stream viewer joins or leaves, with the viewer's name in bold.
 * The text comes from one of four string resources, chosen by join or quit and by the viewer's
 * gender. A click anywhere on the row is passed to the listener if one was given.
 */
package ru.lorrevio.client.v2.view.stream.comments;

import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;

public class SystemMessageViewHolder extends BaseGenericViewHolder<IStreamViewersInfo> {

    private TextView messageView;
    private Listener listener;

    SystemMessageViewHolder(View itemView, Listener listener) {
        super(itemView);
        messageView = (TextView) itemView.findViewById(R.id.message);
        this.listener = listener;
    }

    @Override
    public void bind(int position, final IStreamViewersInfo item) {
        boolean male = item.getViewer().getProfile().getGender().isMale();
        @StringRes int stringId;
        if (item.isJoined()) {
            // Join state and gender select one of four templates, each formatted with the name as
            // its only argument.
            stringId = male ? R.string.stream_viewer_join_male : R.string.stream_viewer_join_female;
        } else {
            stringId = male ? R.string.stream_viewer_quit_male : R.string.stream_viewer_quit_female;
        }
        String userName = item.getViewer().getProfile().getName();
        String userJoinedOrQuit = itemView.getContext().getString(stringId, userName);
        // Only the first occurrence of the name is bolded; for the text "Max joined" the span
        // covers 0 to 3.
        int nameStartIndex = userJoinedOrQuit.indexOf(userName);
        int nameEndIndex = nameStartIndex + userName.length();

        SpannableStringBuilder ssb = new SpannableStringBuilder(userJoinedOrQuit);
        // An empty name gives a zero-length range, and no span is set.
        if (nameStartIndex < nameEndIndex) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), nameStartIndex, nameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(ssb);

        // Set again on each bind, replacing the listener left from the item this holder showed
        // before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        });
    }

    public interface Listener {
        void onItemClick();
    }
}
