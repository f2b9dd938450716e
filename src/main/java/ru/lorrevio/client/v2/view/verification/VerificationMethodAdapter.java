/*
 * Shows a list of verification methods as rows whose look depends on each method's type and state.
 * getItemViewType turns the state into a view type, onCreateViewHolder inflates a layout and picks
 * the matching holder, and onBindViewHolder hands the item to that holder's bind. Every holder's
 * bind first runs the base bind, which sets the icon, the title and a row click that reports the
 * method. The subclasses then adjust the button, avatar and overlay. The holders are inner classes
 * so that they can read the adapter's context, avatarUrl and onMethodListener.
 */
package ru.lorrevio.client.v2.view.verification;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

public class VerificationMethodAdapter
        extends BaseRecycleAdapter<VerificationMethod, VerificationMethodAdapter.BaseVerificationViewHolder> {
    /**
     * View type values, with ITEM_TYPE_NORMAL as the plain row. They must stay distinct because
     * onCreateViewHolder maps each one back to a holder class.
     */
    protected static final int ITEM_TYPE_EDIT = 2;
    protected static final int ITEM_TYPE_FOUL = 3;
    protected static final int ITEM_TYPE_WAITING = 4;

    /**
     * Photo of the user, loaded as a circle into photo rows by showAvatar.
     */
    private String avatarUrl;
    private OnMethodListener onMethodListener;

    public VerificationMethodAdapter(@NonNull Context context, List<VerificationMethod> items, String avatarUrl) {
        super(context, items);
        this.avatarUrl = avatarUrl;
    }

    /**
     * Example: a method in METHOD_STATE_FOUL gives ITEM_TYPE_FOUL, so onCreateViewHolder builds a
     * VerificationFoulViewHolder for that row.
     */
    @Override
    public int getItemViewType(int position) {
        // Unknown states fall back to the plain row type ITEM_TYPE_NORMAL.
        VerificationMethod method = mItems.get(position);
        // method state -> view type
        switch (method.getState()) {
            case VerificationMethod.METHOD_STATE_NORMAL:
                return ITEM_TYPE_NORMAL;
            case VerificationMethod.METHOD_STATE_EDIT:
                return ITEM_TYPE_EDIT;
            case VerificationMethod.METHOD_STATE_FOUL:
                return ITEM_TYPE_FOUL;
            case VerificationMethod.METHOD_STATE_WAITING:
                return ITEM_TYPE_WAITING;
            default:
                return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    protected BaseVerificationViewHolder createLoadingViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public BaseVerificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Edit, foul and waiting rows share one layout that supplies method_button; only normal
        // rows use the layout without it. Any other view type goes to the base adapter.
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.verification_method_normal_item, parent, false);
                return new VerificationNormalViewHolder(v);
            case ITEM_TYPE_EDIT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.verification_method_edit_item, parent, false);
                return new VerificationEditViewHolder(v);
            case ITEM_TYPE_FOUL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.verification_method_edit_item, parent, false);
                return new VerificationFoulViewHolder(v);
            case ITEM_TYPE_WAITING:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.verification_method_edit_item, parent, false);
                return new VerificationWaitingViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseVerificationViewHolder holder, int position) {
        // Nothing is bound while the list is empty, which matches getItemCount reporting zero.
        if (mItems.isEmpty()) {
            return;
        }
        if (position == mItems.size()) {
            holder.bind(position, null, null);
        } else {
            holder.bind(position, mItems.get(position), onMethodListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return mItems == null || mItems.isEmpty() ? 0 : mItems.size();
    }

    /**
     * The base row click keeps the listener passed in when the row was bound, but the edit and
     * foul buttons read this field at the moment of the tap. Set it before rows are bound so that
     * both paths see the same listener.
     */
    public void setOnHitClickListener(OnMethodListener listener) {
        this.onMethodListener = listener;
    }

    /**
     * Holds the icon, overlay and title views that every row layout must contain. The fields are
     * package-visible so the ViewBinding class in this package can assign them.
     */
    public class BaseVerificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.method_icon)
        ImageView mIcon;

        @BindView(R.id.method_icon_overlay)
        ImageView mIconOverlay;

        @BindView(R.id.method_text)
        TextView mText;

        public BaseVerificationViewHolder(View itemView) {
            super(itemView);
            // ButterKnife picks the binding from the runtime class, so for the holders that have a
            // button this call already fills mButton too.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Picks a drawable and a title from the method type and state, loads the drawable into
         * mIcon, makes the whole row report a tap with this method, and hides the overlay.
         * Subclasses call this first and then change the overlay and the row click, so their
         * settings win.
         */
        public void bind(int position, @Nullable final VerificationMethod method, final OnMethodListener listener) {
            // For an unknown method type this stays 0 and mText is left unchanged.
            int iconResource = 0;
            switch (method.getMethodType()) {
                case VerificationMethod.PHONE_METHOD:
                    // Example: PHONE_METHOD in METHOD_STATE_FOUL gives number_lost as the icon and
                    // phone_method_title_foul as the text.
                    iconResource = getPhoneIcon(method.getState());
                    mText.setText(mContext.getResources().getString(getPhoneTitle(method.getState())));
                    break;
                case VerificationMethod.FACEBOOK_METHOD:
                    iconResource = getFacebookIcon(method.getState());
                    mText.setText(mContext.getResources().getString(getFacebookTitle(method.getState())));
                    break;
                case VerificationMethod.PHOTO_METHOD:
                    iconResource = getPhotoIcon(method.getState());
                    mText.setText(mContext.getResources().getString(getPhotoTitle(method.getState())));
                    break;
            }
            Glide.with(mContext).load(iconResource).into(mIcon);
            // The handler captures this bind's method and listener, so a recycled row reports the
            // item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.methodClick(method);
                }
            });
            // Reset on every bind so a recycled row drops the overlay left by its previous item;
            // subclasses show it again where needed.
            mIconOverlay.setVisibility(View.GONE);
        }

        /**
         * Loads into the same mIcon as the type icon from bind, and the later Glide load into that
         * view replaces the earlier one.
         */
        protected void showAvatar() {
            Glide.with(mContext).load(avatarUrl).bitmapTransform(ImageTransform.create(mContext, ImageTransform.CIRCLE_CROP)).into(mIcon);
        }

        /**
         * Draws a badge drawable, given by resource id, over mIcon.
         */
        protected void showMethodOverlay(int resourceId) {
            mIconOverlay.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(resourceId).into(mIconOverlay);
        }

        protected void hideMethodOverlay() {
            mIconOverlay.setVisibility(View.GONE);
        }

        /**
         * Waiting and unknown states fall back to the not-confirmed phone icon.
         */
        @DrawableRes
        private int getPhoneIcon(int state) {
            switch (state) {
                case VerificationMethod.METHOD_STATE_NORMAL:
                    return R.drawable.number_notconf;
                case VerificationMethod.METHOD_STATE_EDIT:
                    return R.drawable.number_verified;
                case VerificationMethod.METHOD_STATE_FOUL:
                    return R.drawable.number_lost;
                default:
                    return R.drawable.number_notconf;
            }
        }

        @DrawableRes
        private int getFacebookIcon(int state) {
            switch (state) {
                case VerificationMethod.METHOD_STATE_NORMAL:
                    return R.drawable.fb_notconf;
                case VerificationMethod.METHOD_STATE_EDIT:
                    return R.drawable.fb_verified;
                case VerificationMethod.METHOD_STATE_FOUL:
                    return R.drawable.fb_verifying_error;
                default:
                    return R.drawable.number_notconf;
            }
        }

        /**
         * Waiting and unknown states get the same icon as the normal state.
         */
        @DrawableRes
        private int getPhotoIcon(int state) {
            switch (state) {
                case VerificationMethod.METHOD_STATE_NORMAL:
                    return R.drawable.photo_verification;
                case VerificationMethod.METHOD_STATE_EDIT:
                    return R.drawable.photo_verified;
                case VerificationMethod.METHOD_STATE_FOUL:
                    return R.drawable.photo_verifying_error;
                default:
                    return R.drawable.photo_verification;
            }
        }

        /**
         * Only the foul state has its own phone title; normal, edit and every other state share
         * phone_method_title.
         */
        @StringRes
        private int getPhoneTitle(int state) {
            switch (state) {
                case VerificationMethod.METHOD_STATE_NORMAL:
                    return R.string.phone_method_title;
                case VerificationMethod.METHOD_STATE_EDIT:
                    return R.string.phone_method_title;
                case VerificationMethod.METHOD_STATE_FOUL:
                    return R.string.phone_method_title_foul;
                default:
                    return R.string.phone_method_title;
            }
        }

        @StringRes
        private int getFacebookTitle(int state) {
            switch (state) {
                case VerificationMethod.METHOD_STATE_NORMAL:
                    return R.string.facebook_method_title;
                case VerificationMethod.METHOD_STATE_EDIT:
                    return R.string.facebook_method_title_verified;
                case VerificationMethod.METHOD_STATE_FOUL:
                    return R.string.facebook_method_title_foul;
                default:
                    return R.string.facebook_method_title;
            }
        }

        /**
         * The only title lookup with a waiting case; photo rows are the ones the waiting holder
         * restyles.
         */
        @StringRes
        private int getPhotoTitle(int state) {
            switch (state) {
                case VerificationMethod.METHOD_STATE_NORMAL:
                    return R.string.photo_method_title;
                case VerificationMethod.METHOD_STATE_EDIT:
                    return R.string.photo_method_verified;
                case VerificationMethod.METHOD_STATE_FOUL:
                    return R.string.photo_method_foul;
                case VerificationMethod.METHOD_STATE_WAITING:
                    return R.string.photo_method_waiting;
                default:
                    return R.string.facebook_method_title;
            }
        }
    }

    /**
     * Plain row that keeps the base bind unchanged, so the whole row stays clickable.
     */
    public class VerificationNormalViewHolder extends BaseVerificationViewHolder {
        public VerificationNormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable final VerificationMethod method, final OnMethodListener listener) {
            super.bind(position, method, listener);
        }
    }

    /**
     * Row with an optional action button, used for METHOD_STATE_EDIT and as the base for waiting
     * rows. The row itself is made unclickable, and only the button reports taps.
     */
    public class VerificationEditViewHolder extends BaseVerificationViewHolder {

        @BindView(R.id.method_button)
        Button mButton;

        public VerificationEditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable final VerificationMethod method, final OnMethodListener listener) {
            super.bind(position, method, listener);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter's listener field at tap time, not the listener argument.
                    onMethodListener.methodClick(method);
                }
            });
            // Only phone methods get a label. An empty label hides the button, so Facebook and
            // photo edit rows show none.
            String buttonText = "";
            switch (method.getMethodType()) {
                case VerificationMethod.PHONE_METHOD:
                    buttonText = mContext.getResources().getString(R.string.button_change);
                    hideMethodOverlay();
                    break;
            }
            if (!TextUtils.isEmpty(buttonText)) {
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(buttonText);
            } else {
                mButton.setVisibility(View.GONE);
            }
            // Photo rows show the avatar with a verified badge. In the waiting state the badge is
            // skipped and the waiting holder adds its own overlay.
            if (method.getMethodType() == VerificationMethod.PHOTO_METHOD) {
                showAvatar();
                if (method.getState() != VerificationMethod.METHOD_STATE_WAITING) {
                    showMethodOverlay(R.drawable.photo_verified);
                }
            } else {
                hideMethodOverlay();
            }
            // Clears the row click set by the base bind, so a tap outside the button does nothing.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Row for METHOD_STATE_WAITING. It reuses the edit row. For photo methods only, it dims the
     * avatar with a translucent white layer and hides the button; other types look the same as
     * edit rows.
     */
    public class VerificationWaitingViewHolder extends VerificationEditViewHolder {
        public VerificationWaitingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable VerificationMethod method, OnMethodListener listener) {
            super.bind(position, method, listener);
            if (method.getMethodType() != VerificationMethod.PHOTO_METHOD) {
                return;
            }
            showAvatar();
            // A plain color drawable is set directly rather than through Glide, so the layer
            // covers the avatar with no badge image.
            mIconOverlay.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.MambaWhiteTransparent40)));
            mIconOverlay.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * Row for a method in the foul state. The button text depends on the method type.
     */
    public class VerificationFoulViewHolder extends BaseVerificationViewHolder {
        @BindView(R.id.method_button)
        Button mButton;

        public VerificationFoulViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position, @Nullable final VerificationMethod method, final OnMethodListener listener) {
            super.bind(position, method, listener);
            // As in the edit row, the button reads the adapter's current listener field when it is
            // tapped.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMethodListener.methodClick(method);
                }
            });
            // Types without their own string, such as FACEBOOK_METHOD, get the generic update
            // label.
            switch (method.getMethodType()) {
                case VerificationMethod.PHONE_METHOD:
                    mButton.setText(mContext.getResources().getString(R.string.phone_method_foul_button));
                    break;
                case VerificationMethod.PHOTO_METHOD:
                    mButton.setText(mContext.getResources().getString(R.string.photo_method_foul_button));
                    break;
                default:
                    mButton.setText(mContext.getResources().getString(R.string.button_update));
                    break;
            }

            if (method.getMethodType() == VerificationMethod.PHOTO_METHOD) {
                showAvatar();
                showMethodOverlay(R.drawable.photo_verifying_error);
            } else {
                hideMethodOverlay();
            }
            // No other holder changes this color. A holder is reused only for rows of its own view
            // type, so only foul rows get the error color.
            mText.setTextColor(MambaUiUtils.getAttributeColor(mContext, R.attr.refControlErrorColor));
            // As in the edit row, only the button stays clickable.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Callback for a tap on a row or its button, given the method shown there.
     */
    public interface OnMethodListener {
        void methodClick(VerificationMethod method);
    }
}
