/*
 * Loads a page of gift products and buys a gift with account coins, handing each outcome back to a
 * callback tied to a view mediator. Both public methods build a one-shot listener, then pass it,
 * the mediator and the caller's callback to bindAndExecute together with the network call. The
 * listener later fetches that callback through unbindCallback and must cope with it being null.
 * Loaded lists are reordered by sortGifts using the giftOrder ids. A successful purchase writes
 * the new account balance to the shared account gateway before the caller hears of it, and only
 * errors that are not resolvable reach the callback's onError.
 */
package ru.lorrevio.client.v2.controlles.products;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IGiftProducts;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class GiftsController extends BaseController {

    private static final String TAG = "GiftsController";

    /**
     * Ids whose array position fixes the rank used by sortGifts: an id placed earlier here sorts
     * earlier, and ids absent from it rank before every listed one.
     */
    private static final int[] giftOrder = {
    };

    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Receives the account balance reported back after each gift purchase.
     */
    final IAccountGateway accountGateway;

    @Inject
    GiftsController(
            MambaNetworkCallsManager networkCallsManager,
            IAccountGateway accountGateway
    ) {
        this.networkCallsManager = networkCallsManager;
        this.accountGateway = accountGateway;
    }

    /**
     * The page number is forwarded to the request unchanged, together with the fixed product kind
     * "gift".
     */
    public void getGifts(ViewMediator viewMediator, int page, Callbacks.GiftsCallback callback) {

        ApiResponseCallback<IGiftProducts> listener =
                new ControllerApiResponse<IGiftProducts>(viewMediator) {
                    @Override
                    public void onApiResponse(IGiftProducts gifts) {
                        // A missing response or a missing list counts as a failure and is reported
                        // as onError with no error info.
                        if (gifts != null && gifts.getGiftProducts() != null) {
                            // An empty list skips sorting and is delivered as received.
                            if (gifts.getGiftProducts().size() == 0) {
                                Callbacks.GiftsCallback c = unbindCallback(this, Callbacks.GiftsCallback.class);
                                if (c != null) {
                                    c.onGiftsLoaded(gifts.getGiftProducts());
                                }
                            } else {
                                List<ProductGift> sortedList = sortGifts(gifts.getGiftProducts());
                                Callbacks.GiftsCallback c = unbindCallback(this, Callbacks.GiftsCallback.class);
                                if (c != null) {
                                    c.onGiftsLoaded(sortedList);
                                }
                            }
                        } else {
                            Callbacks.GiftsCallback c = unbindCallback(this, Callbacks.GiftsCallback.class);
                            if (c != null) {
                                c.onError(null);
                            }
                        }
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                        // Resolvable errors are left to the base listener's own resolution; only
                        // the rest reach the caller.
                        if (!errorInfo.isResolvable()) {
                            Callbacks.GiftsCallback c = unbindCallback(this, Callbacks.GiftsCallback.class);
                            if (c != null) {
                                c.onError(errorInfo);
                            }
                        }
                    }
                };

        bindAndExecute(viewMediator, callback, networkCallsManager.getGiftProducts(page, "gift", listener));
    }

    /**
     * Sorts the given list in place and returns that same list object, so the caller's list is
     * reordered too. Each gift gets the index of its id in giftOrder, or -1 when the id is not
     * listed. Example: with giftOrder holding 7 then 3, ids [5, 3, 7] get indexes [-1, 1, 0] and
     * sort to [5, 7, 3]. Collections.sort is stable, so gifts with equal indexes, including all
     * unlisted ones, keep the order the server sent.
     */
    final List<ProductGift> sortGifts(List<ProductGift> list) {
        final Map<Integer, Integer> orderIndex = new HashMap<Integer, Integer>();
        int i = 0;
        for (int id : giftOrder) {
            orderIndex.put(id, i);
            i++;
        }
        Collections.sort(list, new Comparator<ProductGift>() {
            @Override
            public int compare(ProductGift lhs, ProductGift rhs) {
                int lhsIndex = orderIndex.containsKey(lhs.getId()) ? orderIndex.get(lhs.getId()) : -1;
                int rhsIndex = orderIndex.containsKey(rhs.getId()) ? orderIndex.get(rhs.getId()) : -1;

                // Equal indexes return 0 so the stable sort keeps their order; otherwise the sign
                // follows the index comparison, which keeps the comparator consistent in both
                // directions.
                if (lhsIndex == rhsIndex) {
                    return 0;
                } else {
                    return (lhsIndex >= rhsIndex) ? 1 : -1;
                }
            }
        });
        return list;
    }

    public void purchaseGift(final ViewMediator viewMediator, ProductGift product,
                             int quantity, final boolean gotFirstMessage, final boolean gotFirstMeeting, final Callbacks.PurchaseCallback callback) {
        ControllerApiResponse<IPurchase> listener =
                new ControllerApiResponse<IPurchase>(viewMediator) {

                    @Override
                    public void onApiResponse(IPurchase result) {
                        handlePurchase(result);
                    }

                    void handlePurchase(IPurchase result) {
                        if (result != null) {
                            // The gateway is updated before the callback runs, so a callback that
                            // reads the balance already sees the amount returned by this purchase.
                            IProfileMini miniProfile = result.getMiniProfile();
                            accountGateway.setBalance(miniProfile.getAccountBalance());
                        }

                        Callbacks.PurchaseCallback c = unbindCallback(this, Callbacks.PurchaseCallback.class);
                        if (c != null) {
                            c.onPurchase(result);
                        }
                        // Analytics are sent only when the response carries a product, using its
                        // coins value and the first-message and first-meeting flags captured from
                        // the caller.
                        if (result != null && result.getProduct() != null) {
                            AnalyticManager.sendCoinsPurchaseEvent("gift",
                                    result.getProduct().getCoins());
                            AnalyticManager.sendCreateContactEvent("gift",
                                    gotFirstMessage,
                                    gotFirstMeeting);
                        }
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                        if (!errorInfo.isResolvable()) {
                            Callbacks.PurchaseCallback c = unbindCallback(this, Callbacks.PurchaseCallback.class);
                            if (c != null) {
                                c.onError(errorInfo);
                            }
                        }
                    }
                };

        // The purchase is charged through the "account" method type, sent along with the product
        // and quantity to the coins purchase call.
        PurchaseMethod method = new PurchaseMethod();
        method.setType("account");

        bindAndExecute(viewMediator, callback,
                networkCallsManager.purchaseGiftByCoins(product, method, quantity, listener));
    }
}
