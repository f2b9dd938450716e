/*
 * Base for profile info blocks. It keeps the title, icon, colors, owner flags and listeners as
 * plain fields, then builds a framed view from them in inflate. inflate picks a stretched or
 * normal layout, looks up the shared views, replays the stored settings onto them, themes the edit
 * button, applies the rejected colors, and appends the result to the given parent. Subclasses call
 * super.inflate first and then fill mContainer through swallow. Setters called before inflate only
 * record values; afterwards most of them also update the views.
 */
package ru.lorrevio.client.v2.view.profile.block;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

/**
 * Класс блока с информацией для профиля
 */

public abstract class InfoBlock {

    /**
     * The runtime subclass's simple name, so log lines name the concrete block.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Subclasses assign their id in the constructor; getId is final and just returns it.
     */
    protected int mId = INFO_BLOCK_ID_NONE;

    // по дефолту - виден
    protected boolean mIsVisible;

    // по умолчанию - не пустой
    protected boolean mIsEmpty = false;

    // по умолчанию - нельзя растягивать
    protected boolean mIsStretched = false;

    protected String mTitle;
    protected @DrawableRes int mIconId = 0;
    /**
     * Default activated color. Subclasses use it to tint empty-state icons and the add button, and
     * setColorActivated replaces it.
     */
    protected @ColorInt int mColorActivated = 0xFF607D8B;

    protected boolean mSelfProfile;
    protected String mProfileName;
    protected Gender mGender;
    protected View.OnClickListener mEditButtonListener;
    protected View.OnClickListener mEmptyListener;
    protected View.OnClickListener mRejectListener;

    // флаг блока, указывающий на то, что контент заблокирован
    protected boolean mIsRejected;

    // цвет текста, указывающего на то, что контент заблокирован
    protected @ColorInt int mRejectedColor;

    // whole block
    protected ViewGroup mRootContainer;
    // content inside whole block
    protected FrameLayout mContainer;
    protected View mUnderscoreView;
    protected ImageView mIconView;
    protected TextView mTitleView;
    protected ImageButton mEditButton;

    // Идентификаторы блоков
    public static final int INFO_BLOCK_ID_NONE = -1;
    public static final int INFO_BLOCK_ID_LOOKFOR = 0;
    public static final int INFO_BLOCK_ID_GIFTS = 1;
    public static final int INFO_BLOCK_ID_INTERESTS = 2;
    public static final int INFO_BLOCK_ID_TIPAGE = 3;
    public static final int INFO_BLOCK_ID_SEX = 4;

    /**
     * SOURCE retention means the annotation only guides lint checks on values annotated with it.
     * Nothing is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            INFO_BLOCK_ID_NONE,
            INFO_BLOCK_ID_LOOKFOR,
            INFO_BLOCK_ID_GIFTS,
            INFO_BLOCK_ID_INTERESTS,
            INFO_BLOCK_ID_TIPAGE,
            INFO_BLOCK_ID_SEX
    })
    public @interface Id{}

    public InfoBlock() {
        this(true);
    }

    public InfoBlock(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public final int getId() {
        return mId;
    }

    public View inflate(@NonNull ViewGroup rootContainer) {
        /**
         * Примечание:
         * Если блоку нужно наследоваться и иметь другую модель расположения - нужно переопределить метод inflate().
         */
        LayoutInflater inflater = LayoutInflater.from(rootContainer.getContext());
        // The parent is given only so layout params are resolved, with attachToRoot false. The
        // view is added explicitly at the end of this method.
        View root = inflater.inflate(mIsStretched ? R.layout.v2_adv_info_block_stretched : R.layout.v2_adv_info_block, rootContainer, false);

        mRejectedColor = root.getResources().getColor(R.color.info_block_rejected_title_color);
        mUnderscoreView = root.findViewById(R.id.underscore);
        mIconView = (ImageView) root.findViewById(R.id.block_icon);
        mTitleView = (TextView) root.findViewById(R.id.block_title);
        mEditButton = (ImageButton) root.findViewById(R.id.block_edit_button);
        mRootContainer = (ViewGroup) root.findViewById(R.id.block_root_container);
        mContainer = (FrameLayout) root.findViewById(R.id.block_container);

        // устанавливаем до вывода контента (там она может изменяться)
        setIcon(mIconId);
        setTitle(mTitle);
        // Virtual call, so a subclass override runs here, before the subclass has filled any
        // content.
        setSelfProfile(mSelfProfile);
        setEditButtonListener(mEditButtonListener);

        // подключить тему
        int colorDeactivated = mContainer.getResources().getColor(R.color.MambaBlackTransparent40);
        // The edit button gets a fixed translucent color rather than mColorActivated.
        ThemeUtility.themeImageView(mEditButton, colorDeactivated, R.drawable.ic_create_white_24dp);
        // Needs mRootContainer and mTitleView found above. The icon tint for the rejected state
        // was already chosen inside setIcon from the same flag.
        applyRejectedState(mIsRejected);

        // The returned view is already attached, so callers must not add it again.
        rootContainer.addView(root);
        return root;
    }

    // Заменить содержимое контейнера одной вью (часто используется в дочерних блоках,
    // когда контент зависит от каких-то признаков динамически)
    protected View swallow(@LayoutRes int resId) {
        // Usable only after inflate, since mContainer is null before then. The container is passed
        // as parent for layout params, and any earlier content is dropped before the new view is
        // added.
        final LayoutInflater li = LayoutInflater.from(mContainer.getContext());
        View v = li.inflate(resId, mContainer, false);
        mContainer.removeAllViews();
        mContainer.addView(v);
        return v;
    }

    protected View swallow(View v) {
        mContainer.removeAllViews();
        mContainer.addView(v);
        return v;
    }

    public void setSelfProfile(boolean selfProfile) {
        mSelfProfile = selfProfile;
        if(mEditButton != null) {
            // кнопка редактирования видна только для своего профиля и только если блок не пустой
            int visibility;
            // Empty blocks, or blocks on someone else's profile, get GONE. Only a non-empty
            // own-profile block shows the button.
            visibility = (!mIsEmpty && mSelfProfile) ? View.VISIBLE : View.GONE;
            mEditButton.setVisibility(visibility);
        }
    }

    public void setIcon(@DrawableRes int resId) {
        mIconId = resId;
        // Id 0 means no icon, and the view is left unchanged. Before inflate, only the id is
        // stored.
        if(mIconView != null && resId != 0) {
            Context context = mIconView.getContext();
            Resources resources = context.getResources();
            Drawable d = resources.getDrawable(resId);

            if (d != null) {
                // -1 marks "no color found". mIsRejected must be set before inflate for the
                // rejected tint to be picked here.
                int color = -1;

                // меняем цвет
                if (mIsRejected) {
                    color = resources.getColor(R.color.info_block_rejected_title_color);
                } else {
                    // берём цвет из аттрибутов активити
                    color = MambaUiUtils.getAttributeColor(context, R.attr.refPrimaryColor);
                }

                // если цвет не так и не иначе не удалось прочитать - читаем из ресурсов
                if (color != -1) {
                    // SRC_IN replaces the drawable's colors with the chosen color while keeping
                    // its alpha shape.
                    d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    d.setColorFilter(resources.getColor(R.color.profile_material_icon_stub_color), PorterDuff.Mode.SRC_IN);
                }

                mIconView.setBackground(d);
            } else {
                // Used only when the resource lookup yields no drawable.
                mIconView.setBackgroundResource(R.drawable.profile_icon_stub);
            }
        }
    }

    public void setTitle(@NonNull String title) {
        mTitle = title;
        if(mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setColorActivated(@ColorInt int color) {
        mColorActivated = color;
    }

    public void setProfileName(@NonNull String name) {
        mProfileName = name;
    }

    public void setGender(@NonNull Gender gender) {
        mGender = gender;
    }

    public void setEditButtonListener(View.OnClickListener listener) {
        mEditButtonListener = listener;
        if(mEditButton != null) {
            mEditButton.setOnClickListener(mEditButtonListener);
        }
    }

    /**
     * Only records the state. It takes effect at the next inflate, and also changes the edit
     * button rule in setSelfProfile.
     */
    public void setEmptyWithListener(boolean isEmpty, View.OnClickListener listener) {
        mIsEmpty = isEmpty;
        mEmptyListener = listener;
    }

    /**
     * Like setEmptyWithListener, this records only. Colors change at the next inflate or an
     * explicit applyRejectedState call.
     */
    public void setRejectedWithListener(boolean isRejected, View.OnClickListener listener) {
        mIsRejected = isRejected;
        mRejectListener = listener;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    public boolean isRejected() {
        return mIsRejected;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Must follow inflate, because it dereferences mRootContainer and mTitleView. It recolors only
     * the background and title, not the icon.
     */
    protected void applyRejectedState(boolean isRejected) {
        // перерисовываем задний фон и цвет текста
        int activeColor = -1;

        Context context = mRootContainer.getContext();
        int rejectedBackgroundColor = mRootContainer.getResources().getColor(R.color.info_block_rejected_background_color);
        // The theme color is read every time, even when the rejected color will be used.
        activeColor = MambaUiUtils.getAttributeColor(context, R.attr.refPrimaryColor);

        mRootContainer.setBackgroundColor((isRejected ? rejectedBackgroundColor : 0)); // 0 - прозрачный цвет
        mTitleView.setTextColor(isRejected ? mRejectedColor : activeColor);
    }
}
