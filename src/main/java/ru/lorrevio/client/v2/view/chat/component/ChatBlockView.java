/*
 * Builds its layout in code: a centred reason text over an action button that starts hidden.
 * setChatBlocked fills the text and turns the block type into an ActionType, which picks the
 * button title and is kept in a field. The click handler reads that field and passes it to the
 * listener, so the button does nothing until setChatBlocked has given it an action and a listener
 * is set.
 */
package ru.lorrevio.client.v2.view.chat.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ChatBlockType;

/**
 * Stands in place of the message panel when the recipient does not accept messages from the user:
 * the reason the server gives and, where the user can lift the block, a button with what to do.
 */
public class ChatBlockView extends LinearLayout {

    /**
     * What the button asks the listener to do. getActionType picks a value from the block type,
     * and getActionTitle gives each value its button text.
     */
    public enum ActionType {
        ACTION_MAKE_GIFT,
        ACTION_ACTIVATE_VIP,
        ACTION_VERIFY_USER,
        ACTION_ADD_PHOTO,
        ACTION_ENCOUNTERS
    }

    public interface OnActionClickedListener {
        void onActionClicked(@NotNull ActionType actionType);
    }

    /**
     * Both views are created in the constructor and added in this order, reason above button; no
     * layout resource is inflated.
     */
    private final TextView reasonView;
    private final Button actionButton;

    /**
     * Set by each setChatBlocked call. It stays null while the button is hidden, so a click in
     * that state is ignored.
     */
    @Nullable
    private ActionType actionType;

    @Nullable
    private OnActionClickedListener actionClickListener;

    public ChatBlockView(Context context) {
        this(context, null);
    }

    public ChatBlockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        reasonView = new TextView(context);
        reasonView.setGravity(Gravity.CENTER);
        addView(reasonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that comes before setChatBlocked gave an action, or before any listener
                // was set, is dropped rather than reported with a null.
                if (actionClickListener != null && actionType != null) {
                    actionClickListener.onActionClicked(actionType);
                }
            }
        });
        addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActionClickListener(@Nullable OnActionClickedListener listener) {
        this.actionClickListener = listener;
    }

    /**
     * Shows the reason and the action that lifts a block of this type. Blocks the user can do
     * nothing about get no button.
     */
    public void setChatBlocked(@Nullable ChatBlockType chatBlockType, @Nullable String reason) {
        reasonView.setText(reason);
        // A null or empty reason hides the text view, so no blank line takes up space above the
        // button.
        reasonView.setVisibility(TextUtils.isEmpty(reason) ? GONE : VISIBLE);

        // The field is written before the button is updated, because the click handler reads it
        // rather than anything shown on the button.
        actionType = getActionType(chatBlockType);
        if (actionType == null) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setText(getActionTitle(actionType));
            actionButton.setVisibility(VISIBLE);
        }
    }

    @Nullable
    private static ActionType getActionType(@Nullable ChatBlockType chatBlockType) {
        if (chatBlockType == null) {
            return null;
        }
        // Several block types share one action; any type not listed falls to default and gets
        // null, which hides the button. For example, VIP_FOR_INDIAN gives ACTION_ACTIVATE_VIP,
        // which getActionTitle turns into R.string.get_vip_status.
        switch (chatBlockType) {
            case VIP:
            case GEO_VIP:
            case VIP_FOR_INDIAN:
            case RESTRICTED_FINAL:
            case UNREAD_MESSAGES_LIMIT:
                return ActionType.ACTION_ACTIVATE_VIP;
            case REAL_USER:
            case GEO_REAL_USER:
                return ActionType.ACTION_VERIFY_USER;
            case PHOTO_OR_VIP:
                return ActionType.ACTION_ADD_PHOTO;
            case LIKED_ONLY_FILTER:
                return ActionType.ACTION_ENCOUNTERS;
            case NEW_CONTACT:
            case RESTRICTED_LIMIT:
            case RESTRICTED_LIMIT_NEW:
            case RESTRICTED_LIMIT_DENIED:
                return ActionType.ACTION_MAKE_GIFT;
            default:
                return null;
        }
    }

    @StringRes
    private static int getActionTitle(ActionType actionType) {
        // Only ACTION_ENCOUNTERS reaches default, as every other value has its own case. It is
        // called only after the null check in setChatBlocked.
        switch (actionType) {
            case ACTION_MAKE_GIFT:
                return R.string.promo_gift_action;
            case ACTION_ACTIVATE_VIP:
                return R.string.get_vip_status;
            case ACTION_VERIFY_USER:
                return R.string.get_real;
            case ACTION_ADD_PHOTO:
                return R.string.add_photo_button_text;
            default:
                return R.string.app_menu_encounters;
        }
    }
}
