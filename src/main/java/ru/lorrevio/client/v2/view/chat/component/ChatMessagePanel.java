/*
 * Ties the chat input views to a listener: the send and location buttons call it directly, and the
 * emotions and attach-photo buttons toggle picker fragments in R.id.chat_panel_picker_container.
 * shownPicker holds the tag of the picker now shown, and every show and hide goes through
 * showPicker and hidePicker, which keep it in step with the FragmentManager. The panel is also the
 * pickers' listener: it inserts emoji into the text, and it forwards stickers and photos to
 * IChatMessagePanelListener. saveState and restoreState carry the text and the picker tag across
 * recreation, and restoreStickers then reconnects recreated pickers to this panel.
 */
package ru.lorrevio.client.v2.view.chat.component;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.adapters.chat.sticker.OnClickEmotionsListener;
import ru.lorrevio.client.v2.view.chat.photo.ChatAttachPhotoFragment;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmotionsFragment;

/**
 * The input part of the chat: the message text, the send and location buttons, and the pickers of
 * stickers and emoji and of photos to attach, shown one at a time below the panel.
 */
public class ChatMessagePanel implements OnClickEmotionsListener, ChatAttachPhotoFragment.OnPhotoSelectedListener {

    /**
     * Also the prefix of both Bundle keys below.
     */
    private static final String TAG = ChatMessagePanel.class.getSimpleName();

    private static final String STATE_MESSAGE = TAG + "_message";
    private static final String STATE_SHOWN_PICKER = TAG + "_shown_picker";

    /**
     * Value of shownPicker when no picker is shown. It is compared with equals against the picker
     * tags, so it must differ from both of them.
     */
    private static final String PICKER_NONE = "";

    public interface IChatMessagePanelListener {
        void onLocationButtonClick();

        void onSendButtonClick();

        void onSendSticker(int stickerId, boolean isFree);

        void onSendPhotos(List<IPhoto> photos, int photoMessageType);
    }

    private final View panelView;
    private final View containerView;
    private final FragmentManager fragmentManager;
    /**
     * Used only to create the photo picker in showPicker.
     */
    private final int recipientId;

    private final EditText messageEditText;
    private final View sendButton;
    private final View locationButton;
    private final View emotionsButton;
    private final View attachPhotoButton;

    /**
     * May stay null. Each callback checks it, so clicks and picker events before
     * setChatMessagePanelListener are dropped.
     */
    @Nullable
    private IChatMessagePanelListener listener;

    /**
     * Tag of the picker fragment now shown, or PICKER_NONE.
     */
    private String shownPicker = PICKER_NONE;

    public ChatMessagePanel(View panelView, View containerView, FragmentManager fragmentManager, int recipientId) {
        this.panelView = panelView;
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
        this.recipientId = recipientId;

        messageEditText = (EditText) panelView.findViewById(R.id.message_edit_text);
        sendButton = panelView.findViewById(R.id.send_button);
        locationButton = panelView.findViewById(R.id.chat_location_button);
        emotionsButton = panelView.findViewById(R.id.chat_emotions_button);
        attachPhotoButton = panelView.findViewById(R.id.chat_attach_photo_button);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSendButtonClick();
                }
            }
        });
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLocationButtonClick();
                }
            }
        });
        emotionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePicker(ChatEmotionsFragment.TAG);
            }
        });
        attachPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePicker(ChatAttachPhotoFragment.TAG);
            }
        });
        // Typing hides a shown picker, so the keyboard and the picker never share the screen.
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    hidePicker();
                }
            }
        });
    }

    public void setChatMessagePanelListener(@Nullable IChatMessagePanelListener listener) {
        this.listener = listener;
    }

    public String getMessage() {
        // Trimmed on both ends, so "  hi \n" comes back as "hi".
        return messageEditText.getText().toString().trim();
    }

    /**
     * Empties the input and closes a shown picker, after a message went out.
     */
    public void clearState() {
        messageEditText.setText("");
        hidePicker();
    }

    public void setEnabled(boolean enabled) {
        messageEditText.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        locationButton.setEnabled(enabled);
        emotionsButton.setEnabled(enabled);
        attachPhotoButton.setEnabled(enabled);
        // Disabling also closes a shown picker, so it cannot be used while the input is off.
        if (!enabled) {
            hidePicker();
        }
    }

    public void setVisible(boolean visible) {
        // The picker fragment is removed first, not left attached inside the views that are about
        // to be hidden.
        if (!visible) {
            hidePicker();
        }
        containerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        panelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Back first closes a shown picker.
     *
     * @return true when Back was used here.
     */
    public boolean processOnBackPressed() {
        // With no picker shown, returning false lets the caller handle Back.
        if (PICKER_NONE.equals(shownPicker)) {
            return false;
        }
        hidePicker();
        return true;
    }

    public void saveState(Bundle outState) {
        // The raw, untrimmed text is saved, unlike what getMessage returns.
        outState.putString(STATE_MESSAGE, messageEditText.getText().toString());
        outState.putString(STATE_SHOWN_PICKER, shownPicker);
    }

    public void restoreState(Bundle savedInstanceState) {
        messageEditText.setText(savedInstanceState.getString(STATE_MESSAGE, ""));
        // Only the tag is restored here, and no fragment is created. hidePicker later looks the
        // fragment up by this tag, and restoreStickers gives it its listener.
        shownPicker = savedInstanceState.getString(STATE_SHOWN_PICKER, PICKER_NONE);
    }

    /**
     * A picker fragment recreated by the system has lost its listener: it gets this panel again.
     */
    public void restoreStickers() {
        // instanceof is false for a null result, so a picker that was not recreated is simply
        // skipped.
        final Fragment emotions = fragmentManager.findFragmentByTag(ChatEmotionsFragment.TAG);
        if (emotions instanceof ChatEmotionsFragment) {
            ((ChatEmotionsFragment) emotions).setOnClickStickerListener(this);
        }
        final Fragment photos = fragmentManager.findFragmentByTag(ChatAttachPhotoFragment.TAG);
        if (photos instanceof ChatAttachPhotoFragment) {
            ((ChatAttachPhotoFragment) photos).setOnPhotoSelectedListener(this);
        }
    }

    @Override
    public void addEmoji(String code) {
        // A selection index may be -1 when the field has no selection; clamping puts the emoji at
        // the start instead.
        final int start = Math.max(messageEditText.getSelectionStart(), 0);
        final int end = Math.max(messageEditText.getSelectionEnd(), 0);
        final Editable text = messageEditText.getText();
        // A backwards selection has start after end. For start 5 and end 2, characters 2 to 5 are
        // replaced by the code.
        text.replace(Math.min(start, end), Math.max(start, end), code);
    }

    @Override
    public void addSticker(int stickerId, boolean isNySticker) {
        // New year stickers are given to everyone; the rest need VIP.
        if (listener != null) {
            // The sticker flag is passed on as the isFree argument.
            listener.onSendSticker(stickerId, isNySticker);
        }
    }

    @Override
    public void onPhotoSelected(IPhoto photo, int albumId) {
        if (listener != null) {
            // A single photo is wrapped in a one-element list, and albumId is passed as the
            // photoMessageType argument.
            listener.onSendPhotos(Collections.singletonList(photo), albumId);
        }
    }

    private void togglePicker(String pickerTag) {
        // Pressing the button of the shown picker closes it; pressing the other one switches to
        // the other picker.
        if (pickerTag.equals(shownPicker)) {
            hidePicker();
        } else {
            showPicker(pickerTag);
        }
    }

    private void showPicker(String pickerTag) {
        LogHelper.d(TAG, "Show picker " + pickerTag);
        // The keyboard is hidden here, and focusing the text hides the picker, so the two are not
        // shown together.
        MambaUiUtils.hideSoftKeyboard(messageEditText.getContext(), messageEditText.getWindowToken());
        final Fragment fragment;
        if (ChatEmotionsFragment.TAG.equals(pickerTag)) {
            final ChatEmotionsFragment emotionsFragment = ChatEmotionsFragment.newInstance();
            emotionsFragment.setOnClickStickerListener(this);
            fragment = emotionsFragment;
        } else {
            final ChatAttachPhotoFragment photoFragment = ChatAttachPhotoFragment.newInstance(recipientId);
            photoFragment.setOnPhotoSelectedListener(this);
            fragment = photoFragment;
        }
        // replace swaps out any picker already in the container. commitAllowingStateLoss lets the
        // change go through even after state was saved, though the change may then be missing
        // after restore.
        fragmentManager.beginTransaction()
                .replace(R.id.chat_panel_picker_container, fragment, pickerTag)
                .commitAllowingStateLoss();
        // The tag is recorded whatever the transaction does later, so togglePicker and hidePicker
        // treat this picker as shown.
        shownPicker = pickerTag;
    }

    private void hidePicker() {
        if (PICKER_NONE.equals(shownPicker)) {
            return;
        }
        // The fragment is removed only if the FragmentManager finds it; shownPicker is reset in
        // either case.
        final Fragment fragment = fragmentManager.findFragmentByTag(shownPicker);
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
        shownPicker = PICKER_NONE;
    }
}
