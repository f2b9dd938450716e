/*
 * A FrameLayout that inflates a stub layout with an icon, a label and an action button, and fills
 * them according to an EmptyType chosen by the caller. fillEmptyContent is the main entry point:
 * it records the type, resets the icon, then picks the label text, the button label and the button
 * visibility for that type, partly from a gender and a boost count. The public setters let callers
 * change single pieces afterwards. The button's click listener is supplied separately through
 * setActionButtonClickListener. Every setter relies on the child views looked up in init, which
 * the constructor runs first.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;

public class ContactsEmptyPage extends FrameLayout {

    protected static final String TAG = "ContactsEmptyPage";

    /**
     * Stays DEFAULT until fillEmptyContent runs; afterwards getEmptyType reports the last type
     * applied, so callers can tell which stub is shown.
     */
    private EmptyType mEmptyType = EmptyType.DEFAULT;

    protected View mRootView;
    protected ViewGroup mContainer;

    protected ImageView mIconView;
    protected TextView mLabelView;
    protected Button mActionButton;

    /**
     * Each constant maps to exactly one branch of the switch in fillEmptyContent.
     */
    public enum EmptyType {
        DEFAULT,
        ALL,
        ONLINE,
        FAVORITE,
        IGNORED,
        GET_UP,
        MAKE_GIFT,
        SEND_MESSAGE
    }

    public ContactsEmptyPage(Context context) {
        this(context, null);
    }

    public ContactsEmptyPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once for every instance and the child
     * views exist before any setter is called.
     */
    public ContactsEmptyPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void fillEmptyContent(EmptyType emptyType, Gender gender, int boostCount) {
        mEmptyType = emptyType;

        // The icon is reset on every call so a GET_UP icon from an earlier call does not linger;
        // only the GET_UP branch replaces it.
        setIcon(R.drawable.message_page_stub);
        // Switching on a null emptyType throws NullPointerException, so callers must pass a value;
        // every enum constant has a case.
        switch (emptyType) {
            case ALL:
                setLabel(R.string.contacts_material_page_empty_all);
                setActionButtonLabel(R.string.contacts_material_page_empty_action_search);
                setActionButtonVisibility(VISIBLE);
                break;
            case SEND_MESSAGE:
                // Any gender other than MALE, including null, selects the female text, because the
                // enum is compared with ==.
                setLabel(gender == Gender.MALE
                        ? R.string.contacts_material_page_empty_wink_male
                        : R.string.contacts_material_page_empty_wink_female);
                setActionButtonLabel(R.string.contacts_material_page_empty_action_send);
                setActionButtonVisibility(VISIBLE);
                break;
            case MAKE_GIFT:
                setLabel(gender == Gender.MALE
                        ? R.string.contacts_material_page_empty_gift_male
                        : R.string.contacts_material_page_empty_gift_female);
                setActionButtonLabel(R.string.contacts_material_page_empty_action_gift);
                setActionButtonVisibility(VISIBLE);
                break;
            case ONLINE:
                setLabel(R.string.contacts_material_page_empty_online);
                setActionButtonLabel(R.string.contacts_material_page_empty_action_search);
                setActionButtonVisibility(VISIBLE);
                break;
            case GET_UP:
                setIcon(R.drawable.get_up_page_stub);
                // The count is passed as text into the resource's format string; for example, a
                // boostCount of 3 substitutes "3".
                setLabel(String.format(getContext().getString(R.string.contacts_material_page_empty_boost), String.valueOf(boostCount)));
                setActionButtonLabel(R.string.contacts_material_page_empty_action_boost);
                setActionButtonVisibility(VISIBLE);
                break;
            case FAVORITE:
                setLabel(R.string.contacts_material_page_empty_favorites);
                // FAVORITE, IGNORED and DEFAULT only hide the button; its label keeps whatever
                // text an earlier call set.
                setActionButtonVisibility(GONE);
                break;
            case IGNORED:
                setLabel(R.string.contacts_material_page_empty_ignored);
                setActionButtonVisibility(GONE);
                break;
            case DEFAULT:
                setLabel(R.string.contacts_material_page_empty_default);
                setActionButtonVisibility(GONE);
                break;
        }
    }

    /**
     * Установка текста лейбла
     * @param message
     */
    public void setLabel(@StringRes int message) {
        mLabelView.setText(message);
    }

    /**
     * Установка текста лейбла
     * @param message
     */
    public void setLabel(String message) {
        mLabelView.setText(message);
    }

    public void setIcon(@DrawableRes int icoRes) {
        mIconView.setImageResource(icoRes);
    }

    /**
     * Установка лейбла для кнопки действия
     * @param actionLabel
     */
    public void setActionButtonLabel(@StringRes int actionLabel) {
        mActionButton.setText(actionLabel);
    }

    /**
     * Установка обработчика для кнопки действия
     * @param listener
     */
    public void setActionButtonClickListener(OnClickListener listener) {
        mActionButton.setOnClickListener(listener);
    }

    /**
     * Видимость кнопки действия
     * @param visibility VISIBLE | GONE
     */
    public void setActionButtonVisibility(int visibility) {
        mActionButton.setVisibility(visibility);
    }

    public EmptyType getEmptyType() {
        return mEmptyType;
    }

    protected void init(Context context) {
        // Because attachToRoot is true, the returned root is this view itself, so the lookups
        // below search the inflated children inside it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.contacts_empty_page, this, true);

        mContainer = (ViewGroup) mRootView.findViewById(com.yonja.love.R.id.container);
        mIconView = (ImageView) mRootView.findViewById(R.id.iv_icon);
        mLabelView = (TextView) mRootView.findViewById(R.id.tv_label);
        mActionButton = (Button) mRootView.findViewById(R.id.btn_action);
    }
}
