/*
 * Shows the user's own profile as a grid of cards, in landscape only. In any other orientation
 * onCreateView returns the base view and builds no list, so the adapter stays null and later
 * updates skip it. The mediator fetches profile and invitation data and calls back into
 * setBalanceToCoinsCard and showInvitationPromo, and the balance itself is read through the
 * mediator's account gateway. Card clicks go to a CardsPresenter that is rebuilt in every onStart.
 * Results from the coins showcase and the get-up screen refresh the coins card.
 */
package ru.lorrevio.client.v2.view.profile.self_land;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.profile.cards.CardItemsAdapter;
import ru.lorrevio.client.v2.view.profile.cards.CardsPresenter;
import ru.lorrevio.client.v2.view.profile.cards.ICards;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.view.GridItemDecorator;
import ru.lorrevio.client.v2.view.widget.SpannedGridLayoutManager;

public class SelfProfileCardsFragment extends BaseFragment<SelfProfileCardsFragmentMediator> implements ICards, ThemeSupplier {

    public static final String TAG = "SelfProfileCardsFragment";

    /**
     * Set only in landscape; setupCardsList reads its context, so it must be assigned first.
     */
    private View rootView;
    /**
     * Replaced on every onStart; onCardClicked and showInvitationPromo use whichever instance is
     * current.
     */
    private CardsPresenter presenter;
    /**
     * Created in setupCardsList, so it stays null outside landscape; every use checks for that.
     */
    private CardItemsAdapter cardsAdapter;
    @BindView(R.id.cards_container) RecyclerView mCardsContainer;

    @Override
    protected SelfProfileCardsFragmentMediator createMediator() {
        return new SelfProfileCardsFragmentMediator();
    }

    public static SelfProfileCardsFragment newInstance() {
        return new SelfProfileCardsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Let's keep a new instance on each orientation change
        setRetainInstance(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Outside landscape nothing is inflated or bound, so mCardsContainer and cardsAdapter
        // remain null.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            LogHelper.w(TAG, "This screen is allowed only in Landscape orientation !");
            return view;
        }
        rootView = inflater.inflate(R.layout.fragment_v2_self_profile_cards, container, false);
        // Binding must come before setupCardsList, which configures mCardsContainer.
        ButterKnife.bind(this, rootView);

        setupCardsList();

        return rootView;
    }

    @Override
    public int getThemeResourceId() {
        return R.style.Mamba_Search_Violet;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter = new CardsPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result is only logged here; the switch below still runs for every result.
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result is not OK from Activity with request code: " + requestCode);
        }
        switch (requestCode) {
            // The coins balance is refreshed whatever the result code.
            case ShowcaseActivity.REQUEST_CODE_COINS:
                //Refresh our balance
                setBalanceToCoinsCard();
                break;
            case GetUpActivity.REQUEST_CODE:
                // The get-up result only counts when it is OK and carries an Intent; otherwise
                // nothing is refreshed.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final Bundle args = data.getBundleExtra("out_bundleKey_message");
                    if (args != null) {
                        // The same key names both the nested bundle and the string inside it; a
                        // missing string becomes an empty message.
                        final String text = args.getString("out_bundleKey_message", "");
                        LogHelper.writeShackbarMessage(TAG, text);
                        ViewUtility.showSnackbar(getActivity(), text);
                    }
                    //Refresh our balance
                    setBalanceToCoinsCard();
                }
                break;
        }
    }

    @Override
    public void onCardClicked(int type) {
        // The fixed main theme is mapped to a local theme type before the presenter handles the
        // card type.
        int mainTheme = getThemeResourceId();
        int localTheme = ThemeUtility.getThemeTypeByMainTheme(mainTheme);

        presenter.onCardPressed(type, localTheme, "Profile_My");
    }

    protected void setBalanceToCoinsCard() {
        // The balance string from the account gateway is placed into the wallet title resource.
        final String balanceText = getResources().getString(R.string.title_activity_my_wallet,
                mMediator.getAccountGateway().getBalanceString());
        // The mediator can call this when the list was never built, so a null adapter simply skips
        // the update.
        if (cardsAdapter != null) {
            cardsAdapter.updateCoinsCardTitle(balanceText);
        }
    }

    protected void showInvitationPromo(final String invitationText) {
        // The presenter keeps the text even when there is no adapter to show the card.
        presenter.setInvitationText(invitationText);
        if (cardsAdapter != null) {
            cardsAdapter.showInvitationCard();
        }
    }

    private void setupCardsList() {
        final Context context = rootView.getContext();

        // Card types in display order; type 6 comes before type 5.
        final List<Integer> cardTypesList =
                Arrays.asList(1, 2, 3, 4, 6, 5);

        cardsAdapter = new CardItemsAdapter(mCardsContainer, cardTypesList, this,
                false, true);

        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(
                new SpannedGridLayoutManager.GridSpanLookup() {
                    @Override
                    public SpannedGridLayoutManager.SpanInfo getSpanInfo(int position) {
                        // The span is chosen per position from the adapter's card type. Type 1
                        // gets SpanInfo(2,1) and fills both of the two columns the manager is
                        // built with; any other type gets SpanInfo(1,1). With the list above,
                        // position 0 fills a whole row and the five other cards take one cell
                        // each.
                        final int cardType = cardsAdapter.getItem(position);
                        // The card of type 1 spans both columns
                        if (cardType != 1) {
                            return new SpannedGridLayoutManager.SpanInfo(1,1);
                        } else {
                            return new SpannedGridLayoutManager.SpanInfo(2,1);
                        }
                    }
                }, 2, 1.0F);

        final GridItemDecorator decorator = new GridItemDecorator(context,
                R.dimen.profile_material_card_view_side_padding);

        mCardsContainer.setAdapter(cardsAdapter);
        mCardsContainer.setLayoutManager(layoutManager);
        mCardsContainer.addItemDecoration(decorator);
        mCardsContainer.setHasFixedSize(false);
        // RecyclerView keeps up to 10 off-screen views cached, more than the six cards, so cards
        // scrolled out of view can come back without rebinding.
        mCardsContainer.setItemViewCacheSize(10);
    }
}
