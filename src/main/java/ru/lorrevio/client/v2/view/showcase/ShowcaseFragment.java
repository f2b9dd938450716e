/*
 * Base screen for choosing and buying a tariff: a looping promo pager, a row of payment types, a
 * row of tariff buttons, a buy button, an error text and two progress indicators. The mediator
 * pushes data in through setState, updatePaymentTypes, updateTariffs and initPromoBlock, and the
 * fragment reports back through onBuyButtonClick, onPaymentTypeSelected and closeShowcase. Picking
 * a payment type stores its id, which then decides how tariff prices are shown and under which key
 * the chosen tariff is remembered. The payment type id and the per-type tariff choices are written
 * to the saved-instance bundle and read back in onCreate, so a recreated screen restores the same
 * selection.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentType;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.adapters.BaseCircularPagerAdapter;
import ru.lorrevio.client.v2.view.component.CirclePageIndicator;
import ru.lorrevio.client.v2.view.component.CircularPagerScroller;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;

/**
 * Абстракция фрагмента с Showcase.
 * Обеспечивает базовое представление для выбора тарифов платежей.
 *
 * @param <ShowcaseFragmentMediatorClass> класс дочернего медиатора
 */
public abstract class ShowcaseFragment<ShowcaseFragmentMediatorClass extends ShowcaseFragmentMediator> extends ToolbarBaseFragment<ShowcaseFragmentMediatorClass> {
    /**
     * Read by the mediator from the fragment arguments to choose the first promo page; the other
     * two keys are used only for the saved-instance bundle.
     */
    public static final String EXTRA_PROMO_TYPE = "extra_promo_type";
    public static final String EXTRA_SELECTED_PAYMENT_TYPE = "extra_selected_payment_type";
    public static final String EXTRA_SELECTED_TARIFFS = "extra_selected_tariffs";

    public static final int STATE_LOADING = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_DISABLE = 3;

    /**
     * Only ERROR_CASE_PURCHASE_METHOD_UNAVAILABLE changes the text in showError; the other two
     * cases both show the network error.
     */
    public static final int ERROR_CASE_UNKNOWN = 0;
    public static final int ERROR_CASE_DATA_UNAVAILABLE = 1;
    public static final int ERROR_CASE_PURCHASE_METHOD_UNAVAILABLE = 2;

    private ViewGroup root;

    private ViewPager viewPager;

    private FrameLayout mainProgressBar;

    protected Button mBuyButton;
    private TextView errorText;
    private ProgressBar progressBar;

    private CircularPagerScroller promoScroller;
    private CirclePageIndicator pageIndicator;

    private String selectedPaymentTypeId;
    /**
     * Key is a payment type id, value is the coins of the tariff last picked under that type, so
     * switching back to a type restores its own choice.
     */
    private HashMap<String, Integer> selectedTariffs = new HashMap<>();

    private ViewGroup purchaseMethodsContainer;
    private ViewGroup purchaseMethodsBlock;
    private ViewGroup purchaseContainer;
    private ViewGroup purchaseBlockContainer;

    /**
     * These point at the holders currently marked selected; they are not reset when the rows are
     * rebuilt, so they can still refer to detached holders until the next selection replaces them.
     */
    private ShowcasePaymentTypeViewHolder selectedPaymentType;
    private ShowcaseButtonViewHolder selectedTariff;

    private View divider;

    /**
     * error is only used by showError and is cleared by setState for every state other than
     * STATE_ERROR.
     */
    private int state;
    private int error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so the selection values are in place before the base
        // class's creation step runs.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is not used; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);

        initView(inflater, container);
        // Must follow initView, since root is null before it.
        initToolbar(root);
        return root;
    }

    private void restoreState(Bundle state) {
        if (state != null) {
            if (state.containsKey(EXTRA_SELECTED_PAYMENT_TYPE)) {
                // A saved null comes back as "", which selectPaymentTypeFor treats as empty when
                // matching but not as null in its final fallback.
                selectedPaymentTypeId = state.getString(EXTRA_SELECTED_PAYMENT_TYPE, "");
            }
            if (state.containsKey(EXTRA_SELECTED_TARIFFS)) {
                selectedTariffs = (HashMap<String, Integer>) state.getSerializable(EXTRA_SELECTED_TARIFFS);
            }
        }
    }

    protected void initView(LayoutInflater inflater, ViewGroup container) {
        root = (ViewGroup) inflater.inflate(R.layout.universal_fragment_showcase, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        pageIndicator = (CirclePageIndicator) root.findViewById(R.id.page_indicator);

        divider = root.findViewById(R.id.divider);
        purchaseMethodsContainer = (ViewGroup) root.findViewById(R.id.purchase_methods_container);
        purchaseMethodsBlock = (ViewGroup) root.findViewById(R.id.purchase_methods_block);

        mainProgressBar = (FrameLayout) root.findViewById(R.id.main_progress_bar);

        purchaseContainer = (ViewGroup) root.findViewById(R.id.purchase_container);
        purchaseBlockContainer = (ViewGroup) root.findViewById(R.id.purchase_block_container);
        mBuyButton = (Button) root.findViewById(R.id.buy_button);
        errorText = (TextView) root.findViewById(R.id.error_tv);

        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label is passed along so the mediator can hand it to
                // doPurchase.
                mMediator.onBuyButtonClick(mBuyButton.getText().toString());
            }

        });
    }

    protected void initPromoBlock(List<ShowcasePromo> promos, int selectedPosition) {
        PromoBlocksAdapter adapter = new PromoBlocksAdapter(getActivity());
        adapter.addAll(promos);
        // Keeping as many offscreen pages as there are promos means no promo page is dropped and
        // rebuilt while scrolling.
        viewPager.setOffscreenPageLimit(promos.size());
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        // The adapter picks a start index in the middle of its range that maps to the requested
        // promo, so the pager can scroll in both directions.
        int startPosition = adapter.generateStartMiddlePosition(selectedPosition);
        viewPager.setCurrentItem(startPosition);
        // The scroller is made only once; if it does not exist yet when onResume runs, automatic
        // scrolling starts only at the next resume.
        if (promoScroller == null) {
            promoScroller = new CircularPagerScroller(viewPager);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (promoScroller != null) {
            promoScroller.startScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (promoScroller != null) {
            promoScroller.stopScroll();
        }
    }

    @Override
    protected void initToolbar(View root) {
        super.initToolbar(root);

        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequested();
            }
        });

        int color = getResources().getColor(R.color.universal_button_blue_normal);
        Drawable navIcon = mToolbar.getNavigationIcon();
        if (null != navIcon) {
            // Wrapping lets DrawableCompat apply the tint on every API level instead of changing
            // the shared icon directly.
            navIcon = DrawableCompat.wrap(navIcon);
            DrawableCompat.setTint(navIcon, color);
            mToolbar.setNavigationIcon(navIcon);
        }
    }

    void onCloseRequested() {
        // The mediator finishes the host activity.
        mMediator.closeShowcase();
    }

    protected void showSnackBar(String title) {
        // Phones get a snackbar on the activity content view; tablets get a long toast centred on
        // the screen.
        if (!MambaApplication.isTablet()) {
            View contentView = getActivity().findViewById(android.R.id.content);
            MambaUiUtils.createSnackBar(contentView, title).show();
        } else {
            Toast toast = Toast.makeText(getActivity(), title, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    protected void updateTitle() {
        setToolbarTitle(getToolbarTitle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_SELECTED_PAYMENT_TYPE, selectedPaymentTypeId);
        outState.putSerializable(EXTRA_SELECTED_TARIFFS, selectedTariffs);
    }

    protected void updateTariffs(List<Tariff> data) {
        // Each holder adds itself to this container in its constructor, so the old buttons must be
        // removed first.
        purchaseContainer.removeAllViews();

        List<ShowcaseButtonViewHolder> viewHolders = new ArrayList<>();

        // Заполнить список кнопок
        for (int i = 0; i < data.size(); i++) {
            final Tariff tariff = data.get(i);
            final ShowcaseButtonViewHolder holder = new ShowcaseButtonViewHolder(getActivity(), purchaseContainer);
            // Price formatting uses the payment type id stored by selectPaymentType, so the type
            // must be chosen before tariffs are drawn.
            holder.bind(tariff, selectedPaymentTypeId);

            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTariff(holder);
                }
            });

            // The first tariff never shows a discount; e.g. profits "", "10", "0" show a discount
            // only on the second button.
            if (i > 0 && !TextUtils.isEmpty(tariff.getProfit()) && !tariff.getProfit().equals("0")) {
                holder.showDiscount();
            }

            viewHolders.add(holder);
        }

        selectTariffFor(data, viewHolders);
    }

    protected void updatePaymentTypes(List<PaymentType> data) {
        // With a single payment type the row is hidden, but that type is still selected below.
        purchaseMethodsBlock.setVisibility(data.size() > 1 ? View.VISIBLE : View.GONE);
        purchaseMethodsContainer.removeAllViews();

        List<ShowcasePaymentTypeViewHolder> viewHolders = new ArrayList<>();

        // Заполнить список элементов способов оплаты
        for (int i = 0; i < data.size(); i++) {
            final PaymentType paymentType = data.get(i);
            final ShowcasePaymentTypeViewHolder holder = new ShowcasePaymentTypeViewHolder(getActivity(), purchaseMethodsContainer);
            holder.bind(paymentType);

            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPaymentType(holder);
                }
            });

            viewHolders.add(holder);
        }

        selectPaymentTypeFor(data, viewHolders);
    }

    /**
     * Picks the saved id's match if there is a saved id, otherwise the first type flagged as
     * chosen. Only when the id is still null does it fall back to the first item; an id that
     * matches nothing, or "", leaves no type selected.
     */
    private void selectPaymentTypeFor(List<PaymentType> items, List<ShowcasePaymentTypeViewHolder> itemsView) {
        // Выберем тип оплат
        for (int i = 0; i < items.size(); i++) {
            final PaymentType paymentType = items.get(i);
            final ShowcasePaymentTypeViewHolder holder = itemsView.get(i);

            if (!TextUtils.isEmpty(selectedPaymentTypeId)) {
                if (selectedPaymentTypeId.equals(paymentType.getType())) {
                    selectPaymentType(holder);
                    return;
                }
            } else {
                if (paymentType.isChosen()) {
                    selectPaymentType(holder);
                    return;
                }
            }
        }

        if (selectedPaymentTypeId == null && !itemsView.isEmpty()) {
            selectPaymentType(itemsView.get(0));
        }
    }

    /**
     * Priority: the saved coins for the current payment type, then the first tariff flagged as
     * chosen, then the second button if there are at least two, else the first. Example: three
     * tariffs, nothing saved, none chosen, selects the second.
     */
    private void selectTariffFor(List<Tariff> items, List<ShowcaseButtonViewHolder> itemsView) {
        // Выберем покупку по умолчанию
        for (int i = 0; i < items.size(); i++) {
            final Tariff tariff = items.get(i);
            final Integer selectedCoins = selectedTariffs.get(selectedPaymentTypeId);
            final ShowcaseButtonViewHolder holder = itemsView.get(i);

            if (selectedTariffs.isEmpty() || selectedCoins == null) {
                if (tariff.isChosen()) {
                    selectTariff(holder);
                    return;
                }
            } else {
                if (selectedCoins == tariff.getCoins()) {
                    selectTariff(holder);
                    return;
                }
            }
        }

        // Reached when saved coins match no tariff or nothing was chosen in the first loop.
        for (ShowcaseButtonViewHolder holder : itemsView) {
            if (holder.getTariff().isChosen()) {
                selectTariff(holder);
                return;
            }
        }

        if (!itemsView.isEmpty()) {
            selectTariff(itemsView.size() > 1 ? itemsView.get(1) : itemsView.get(0));
        }
    }

    private void selectPaymentType(@NonNull ShowcasePaymentTypeViewHolder holder) {
        // Holders are rebuilt on every update, so a fresh holder never equals the old one and the
        // mediator is always notified after a rebuild.
        if (selectedPaymentType == holder) {
            return;
        }

        if (selectedPaymentType != null) {
            selectedPaymentType.setSelected(false);
        }

        holder.setSelected(true);
        selectedPaymentType = holder;
        // The id is set before showData and the mediator call so that tariffs drawn as a result
        // already use the new type.
        selectedPaymentTypeId = selectedPaymentType.getPaymentType().getType();
        showData();
        // The mediator passes this type's tariffs on to the purchase flow.
        mMediator.onPaymentTypeSelected(selectedPaymentType.getPaymentType());
    }

    private void selectTariff(@NonNull ShowcaseButtonViewHolder holder) {
        if (selectedTariff != null && selectedTariff != holder) {
            selectedTariff.setSelected(false);
        }

        holder.setSelected(true);
        selectedTariff = holder;
        // Stores the choice under the current payment type id, which may be null if no type was
        // selected; HashMap accepts a null key.
        selectedTariffs.put(selectedPaymentTypeId, selectedTariff.getTariff().getCoins());

        // Every selection re-enables the buy button and hides the error text through showData.
        showData();
    }

    protected void setState(@State int state) {
        this.state = state;

        // Clearing here means setError must be called right before setState(STATE_ERROR), as the
        // mediator does; otherwise the error is reset.
        if (this.state != STATE_ERROR) {
            error = ERROR_CASE_UNKNOWN;
        }

        switch (this.state) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_IDLE:
                showData();
                break;
            case STATE_ERROR:
                showError();
                break;
            case STATE_DISABLE:
                showDisable();
                break;
            // Values outside the four states change only the stored state and the error code.
            default:
                break;
        }
    }

    @State
    protected int getCurrentState() {
        return state;
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mBuyButton.setEnabled(false);
        errorText.setVisibility(View.GONE);
        showShowcaseContent();
    }

    protected void showData() {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        mBuyButton.setEnabled(true);
        // Every state change hides the full-screen purchase progress.
        showShowcaseContent();
    }

    protected void showError() {
        int resId = R.string.network_error_text;

        // Both other error cases fall back to the network error text.
        if (error == ERROR_CASE_PURCHASE_METHOD_UNAVAILABLE) {
            resId = R.string.showcase_vip_play_subscription_blocked_description;
        }

        errorText.setVisibility(View.VISIBLE);
        errorText.setText(resId);
        progressBar.setVisibility(View.GONE);
        mBuyButton.setEnabled(false);
        showShowcaseContent();
    }

    /**
     * Unlike the other states, the error text visibility is left as it was.
     */
    protected void showDisable() {
        progressBar.setVisibility(View.GONE);
        mBuyButton.setEnabled(false);
        showShowcaseContent();
    }

    public void setError(@ErrorCase int error) {
        this.error = error;
    }

    public void hidePaymentBlocks() {
        divider.setVisibility(View.GONE);
        purchaseMethodsBlock.setVisibility(View.GONE);
        purchaseBlockContainer.setVisibility(View.GONE);
    }

    public ShowcaseButtonViewHolder getSelectedTariff() {
        // Null until a tariff has been selected; the mediator checks this before buying.
        return selectedTariff;
    }

    /**
     * Source retention: the annotation only lets lint check the int values at compile time.
     */
    @IntDef({STATE_LOADING, STATE_IDLE, STATE_ERROR, STATE_DISABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @IntDef({ERROR_CASE_UNKNOWN, ERROR_CASE_DATA_UNAVAILABLE, ERROR_CASE_PURCHASE_METHOD_UNAVAILABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCase {
    }

    /**
     * Fills each pager page from a ShowcasePromo; items of any other type would fail the casts
     * below.
     */
    class PromoBlocksAdapter extends BaseCircularPagerAdapter {
        public PromoBlocksAdapter(@NonNull Context context) {
            super(context);
        }

        public void bindPromo(ShowcasePromo promo, int position, View promoView) {
            ImageView imageView = (ImageView) promoView.findViewById(R.id.image);
            imageView.setImageResource(promo.getImageResId());

            TextView textView = (TextView) promoView.findViewById(R.id.description);
            textView.setText(promo.getDescriptionResId());
        }

        @Override
        public void bindView(Object item, int position, View promoView) {
            bindPromo((ShowcasePromo) item, position, promoView);
        }

        @Override
        protected int getItemLayoutId(Object item) {
            return getPromoLayoutId((ShowcasePromo) item);
        }

        /**
         * Every promo uses the same layout here; subclasses can override this to vary it per
         * promo.
         */
        protected int getPromoLayoutId(ShowcasePromo item) {
            return R.layout.universal_showcase_promo_block;
        }
    }

    public void showMainProgressLoading() {
        // Shown by the mediator when a purchase starts and hidden by any state change or purchase
        // result.
        mainProgressBar.setVisibility(View.VISIBLE);
    }

    public void showShowcaseContent() {
        mainProgressBar.setVisibility(View.GONE);
    }
}
