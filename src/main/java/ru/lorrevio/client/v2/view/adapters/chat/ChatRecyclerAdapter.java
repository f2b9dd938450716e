/*
 * Recycler adapter for chat messages that splits ordinary rows into incoming and outgoing bubbles
 * and lets a tap on any message toggle the display of send times across the list. Every message
 * holder it creates is remembered through a weak reference, so a toggle can reach the holders
 * still alive. The toggle state is a static flag shared by all instances of the adapter and read
 * back through showMessagesTime.
 */
package ru.lorrevio.client.v2.view.adapters.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.adapters.chat.holder.ChatMessageIncomingViewHolder;
import ru.lorrevio.client.v2.view.adapters.chat.holder.ChatMessageOutcomingViewHolder;
import ru.lorrevio.client.v2.view.adapters.chat.holder.ChatMessageViewHolder;
import ru.lorrevio.client.v2.view.adapters.chat.holder.LoadingViewHolder;

public class ChatRecyclerAdapter extends BaseRecycleAdapter<IMessage, RecyclerView.ViewHolder> {
	private final ChatDetails details;
	private ChatMessagesListener listener;
	private IProfile recipient;
	/**
	 * Weak references let holders the RecyclerView drops be garbage-collected; cleared entries are
	 * pruned only when times are toggled.
	 */
	private List<WeakReference<ChatMessageViewHolder>> holders = new ArrayList<>();

	/**
	 * Static, so the last chosen setting carries over to every adapter instance and to newly
	 * created holders.
	 */
	private static boolean showTime;

	public ChatRecyclerAdapter(@NonNull Context context, @NonNull List<IMessage> items,
			@NonNull ChatDetails details, @NonNull ChatMessagesListener listener) {
		super(context, items);
		this.listener = listener;
		this.details = details;
	}

	public static boolean showMessagesTime() {
		return showTime;
	}

	public interface ChatMessagesListener {
		void onProfileLinkClick(int userId);

		void onPhotoClick(IMessage message);

		void onImageAttachedClick(IMessage message, int photoId);

		void onLinkClick();

		void onUserLocationClick(double latitude, double longitude);

		void onUserAvatarClick();

		void onChangeIncognitoAccess(boolean isChecked);

		void onIncognitoAccessedButtonClick();

		void onElectionKnowMoreClick();
	}

	/**
	 * Read only when an incoming holder is created, so it must be set before incoming rows appear;
	 * later calls do not reach existing holders.
	 */
	public void setRecipient(IProfile recipient) {
		this.recipient = recipient;
	}

	@Override
	public int getItemViewType(int position) {
		// Any other view type from the base class passes through unchanged.
		int viewType = super.getItemViewType(position);
		// An ordinary message is split into incoming (2) and outcoming (3)
		if (viewType == ITEM_TYPE_NORMAL) {
			return mItems.get(position).isIncoming() ? 2 : 3;
		} else {
			return viewType;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ChatMessageViewHolder holder = null;

		switch (viewType) {
			case 2:
				View incomingView = mInflater.inflate(R.layout.v2_list_item_chat_incoming_base, parent, false);
				holder = new ChatMessageIncomingViewHolder(incomingView, recipient, listener);
				break;

			case 3:
				View outcomingView = mInflater.inflate(R.layout.v2_list_item_chat_outcoming_base, parent, false);
				holder = new ChatMessageOutcomingViewHolder(outcomingView, listener);
				break;
		}
		// View types other than 2 and 3 go to the base class. Message holders start with the
		// current toggle state and are registered so later toggles reach them.
		if (null != holder) {
			holder.setShowTime(showTime);
			holders.add(new WeakReference<ChatMessageViewHolder>(holder));
			return holder;
		}

		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	protected RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
		View view = mInflater.inflate(R.layout.list_item_progressbar, parent, false);
		return new LoadingViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (ChatMessageViewHolder.class.isInstance(holder)) {
			// A null entry leaves the holder as it was, without new content or a click handler.
			if (null == mItems.get(position)) {
				return;
			}
			ChatMessageViewHolder messageHolder = (ChatMessageViewHolder) holder;
			messageHolder.inflate(mItems, details, position);
			// The handler reads showTime at click time, so a tap always inverts the current shared
			// state whichever row is tapped.
			messageHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					updateShowTime(!showTime);
				}
			});
		}
	}

	private void updateShowTime(boolean show) {
		List<WeakReference<ChatMessageViewHolder>> aliveReferences = new ArrayList<>();
		ChatMessageViewHolder messageViewHolder;
		for (WeakReference<ChatMessageViewHolder> reference : holders) {
			messageViewHolder = reference.get();
			if (null != messageViewHolder) {
				// A holder that reports itself as last keeps its time shown even when times are
				// hidden; with show false, only that row still shows its time.
				messageViewHolder.setShowTime(messageViewHolder.isLast() || show);
				aliveReferences.add(reference);
			}
		}
		holders = aliveReferences;
		// Stored after the loop, so holders created later in onCreateViewHolder start in the new
		// state.
		showTime = show;
	}

}
