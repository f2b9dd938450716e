/*
 * Wraps one tariff purchase button: the constructor inflates the item layout, adds it to the given
 * container and binds its three text views, and bind() then fills them from a Tariff. The text in
 * the cost view depends on both the tariff type and the payment type id passed by the caller. The
 * fragment keeps the selection flag and mirrors it onto the item view. bind() must run before
 * showDiscount() or getTariff() has a value to work with.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.support.utility.StringUtility;

/**
 * Абстракция холдера для кнопки покупки товара для Showcase.
 */
public class ShowcaseButtonViewHolder {

    private Context context;
    private View itemView;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.cost)
    TextView mCost;

    @BindView(R.id.discount)
    TextView mDiscount;

    private Tariff tariff;

    private boolean selected;

    public ShowcaseButtonViewHolder(Context context, ViewGroup root) {

        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;

        // Inflating with the parent but without attaching gives the view layout params of the
        // parent's type, which the check below relies on; the view is attached by hand afterwards.
        itemView = inflater.inflate(R.layout.universal_showcase_purchase_item, root, false);

        // В начале создания всех кнопок сайзиться на ноль, чтобы потом он расчитал, сколько
        // ему места осталось
        if (LinearLayout.LayoutParams.class.isInstance(itemView.getLayoutParams())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // Width 0 with weight 1 makes every button in a horizontal LinearLayout take an equal
            // share, so three buttons each get a third; other parent types keep the inflated
            // params.
            params.width = 0;
            params.weight = 1;
            itemView.setLayoutParams(params);
        }

        root.addView(itemView);

        // The bound text views stay null until this call, so no other method may be used before
        // the constructor finishes.
        ButterKnife.bind(this, itemView);
    }

    public Tariff getTariff() {
        // Null until bind() has been called.
        return tariff;
    }

    public void bind(Tariff tariff, String selectedPaymentTypeId) {
        this.tariff = tariff;

        mTitle.setText(tariff.getDescription());

        // Only "subs" gets a per-day price; the type is set on each tariff by the mediator before
        // the buttons are built.
        if ("subs".equals(tariff.getType())) {

            // Рассчитываем стоимость суток; для Google Play
            // по формуле [цена в микрах] / [кол-во дней] / 1_000_000
            int days = tariff.getVolume();

            double dailyCost;
            if ("GooglePlay".equals(selectedPaymentTypeId)) {
                // Example: micros "299000000" over 30 days gives 9.9666…, times 100 is 996.67,
                // rounded to 997, divided by 100 gives 9.97; a non-numeric string makes parseLong
                // throw NumberFormatException.
                dailyCost = Math.round(((double) Long.parseLong(tariff.getPriceMicros()) / days / 1000000) * 100) / 100D;
            } else {
                // Same rounding to two decimals on the plain price, e.g. "299" over 30 days gives
                // 9.97; a non-numeric price throws NumberFormatException.
                dailyCost = Math.round(Double.parseDouble(tariff.getPrice()) / days * 100) / 100D;
            }

            String pattern = context.getString(R.string.promo_item_daily_price);

            String daily = String.format(pattern, String.valueOf(dailyCost), tariff.getCurrency());
            mCost.setText(daily);

        } else if ("inapp".equals(tariff.getType())) {
            String price = tariff.getPrice();
            if ("GooglePlay".equals(selectedPaymentTypeId)) {
                char lastChar = price.charAt(price.length() - 1);
                if (!StringUtility.isCharOfUnicodeSupport(lastChar)) {
                    // String.replace substitutes every occurrence of that final character with the
                    // currency, not only the last position; an empty price would already fail at
                    // charAt.
                    price = price.replace(price.substring(price.length() - 1), tariff.getCurrency());
                }
            } else {
                price += " " + tariff.getCurrency();
            }
            mCost.setText(price);
        } else {
            mCost.setText(tariff.getPrice() + " " + tariff.getCurrency());
        }
    }

    public void showDiscount() {
        mDiscount.setVisibility(View.VISIBLE);
        // Reads the tariff stored by bind(), so calling this first throws NullPointerException.
        mDiscount.setText(context.getString(R.string.showcase_profit_format, tariff.getProfit()));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        applySelection();
    }

    public boolean isSelected() {
        return selected;
    }

    private void applySelection() {
        // The item view's selected flag lets state-based drawables in the layout draw the chosen
        // look.
        itemView.setSelected(selected);
    }
}
