/*
 * Inflates one payment-type item, appends it to a parent container and shows a PaymentType's icon
 * and description with a selectable state. The constructor adds the item to the parent and binds
 * the icon, title and underline views, so those fields are usable only after construction. bind
 * maps the type string to a selector icon and sets the title. setSelected drives both the item's
 * selected state and the underline.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentType;

public class ShowcasePaymentTypeViewHolder {

    private PaymentType paymentType;

    @BindView(R.id.payment_type_icon)
    ImageView mIcon;

    @BindView(R.id.payment_type_title)
    TextView mTitle;

    @BindView(R.id.payment_type_underline)
    View mUnderline;

    private boolean selected;

    private Context context;

    private View itemView;

    /**
     * Inflates with attachToRoot false and then adds the view explicitly, so the item is appended
     * once. Binding must follow inflation because the ids are looked up inside itemView.
     */
    public ShowcasePaymentTypeViewHolder(Context context, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);

        this.context = context;

        itemView = inflater.inflate(R.layout.universal_showcase_payment_type_item, viewGroup, false);
        viewGroup.addView(itemView);
        ButterKnife.bind(this, itemView);
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void bind(PaymentType paymentType) {
        this.paymentType = paymentType;

        // -1 means no icon: a type string that matches no case leaves the icon as it was, either
        // from the layout or from an earlier bind.
        int iconResId = -1;
        // A switch on a String throws NullPointerException if getType() returns null.
        switch (this.paymentType.getType()) {
            case "GooglePlay":
                iconResId = R.drawable.ic_pay_google_play_selector;
                break;
            case "BankCards":
                iconResId = R.drawable.ic_pay_bank_card_selector;
                break;
            case "Mobile":
            case "Сoi" +
                    "nsForFriend":
                iconResId = R.drawable.ic_pay_mobile_selector;
                break;
            case "PromoCode":
                iconResId = R.drawable.ic_pay_promo_code_selector;
                break;
            case "PaymentWall":
                iconResId = R.drawable.ic_payment_wall_selector;
                break;
            case "QiwiWallet":
                iconResId = R.drawable.ic_qiwi_wallet_selector;
                break;
            case "Boleto":
                iconResId = R.drawable.ic_pay_boleto_selector;
                break;
        }

        if (iconResId > -1) {
            mIcon.setImageResource(iconResId);
        }

        mTitle.setText(paymentType.getDescription());
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        updateSelection();
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * INVISIBLE rather than GONE keeps the underline's space, so the item's height stays the same
     * when selection toggles.
     */
    private void updateSelection() {
        itemView.setSelected(selected);
        mUnderline.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
