/*
 * Wraps the store's in-app billing service so callers can bind to it, read owned purchases and
 * product details into an Inventory, open the store's purchase screen and consume in-app items.
 * startSetup has to succeed before any other operation: it binds the service, checks version 3
 * support for in-app items and records whether subscriptions are supported. Inventory queries and
 * consumption run on a new worker thread and post their listener calls to the main looper; those
 * posts are dropped once the helper is disposed. A purchase is split in two steps:
 * launchPurchaseFlow stores the request code, listener and item type, and handleActivityResult,
 * fed from the activity's onActivityResult, reads them back. A synchronized flag admits one async
 * operation at a time and is cleared before that operation's listener is called.
 */
package ru.lorrevio.client.v2.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;

/**
 * Talks to the store's in-app billing service (version 3): binds to it, queries owned purchases
 * and product details, launches the store's purchase screen and consumes in-app purchases. One
 * asynchronous operation runs at a time; listeners are called on the main thread. Purchases are not
 * verified here: their JSON and signature go to the server, which decides.
 */
public class MambaPlayHelper {

    private static final String TAG = "MambaPlayHelper";

    private static final int API_VERSION = 3;

    /**
     * IabResult.isSuccess compares against this zero, so results built from any other store code
     * or from the negative helper codes below count as failures.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * The helper's own codes are negative, which keeps them apart from the store's non-negative
     * response codes, so one IabResult can carry either kind.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    private static final String ITEM_TYPE_INAPP = Constants.PRODUCT_TYPE_INAPP;
    private static final String ITEM_TYPE_SUBS = Constants.PRODUCT_TYPE_SUBSCRIPTION;

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    /**
     * The bind intent is pinned to the store's package with setPackage, so only a service in that
     * package can resolve it.
     */
    private static final String SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String SERVICE_PACKAGE = "com.android.vending";

    /**
     * Set to the application context in the constructor and cleared by dispose; the worker-thread
     * methods check it for null before each use.
     */
    private Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written by the connection callbacks and by dispose, read by the worker threads; each worker
     * copies it once into a local variable, so a disconnect during a call does not clear the
     * reference that call is using.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * True only when bindService reported success, so dispose unbinds only a connection that was
     * actually made.
     */
    private boolean mBound;

    /**
     * Set only after both support checks run without a remote error; checkSetupDone guards each
     * public operation with it.
     */
    private boolean mSetupDone;
    private boolean mDisposed;
    private boolean mSubscriptionsSupported;

    /**
     * Changed only inside the synchronized flagStartAsync and flagEndAsync; mAsyncOperation names
     * the running operation for the error raised when a second one is refused.
     */
    private boolean mAsyncInProgress;
    private String mAsyncOperation = "";

    /**
     * These three hold the pending purchase between launching the store screen and
     * handleActivityResult, which matches on the code and builds the Purchase with the stored item
     * type.
     */
    private int mRequestCode;
    private String mPurchasingItemType;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public MambaPlayHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Setup runs once per helper: a second call after a successful setup throws, and so does any
     * call after dispose.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }

        // The support checks run in this callback once the service is bound; every exit except the
        // disposed case reports to the listener exactly once.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogHelper.d(TAG, "Billing service disconnected.");
                // This only drops the interface; mSetupDone stays true, and the worker methods
                // then find a null service and report billing unavailable.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, and the listener is not
                // called at all.
                if (mDisposed) {
                    return;
                }
                LogHelper.d(TAG, "Billing service connected.");
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service gave no interface."));
                    return;
                }
                String packageName = mContext.getPackageName();
                try {
                    // In-app support is checked first; on failure the store's code goes to the
                    // listener, mSetupDone stays false and subscriptions are marked unsupported.
                    int response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response,
                                "Error checking for billing v3 support."));
                        mSubscriptionsSupported = false;
                        return;
                    }
                    // A failed subscription check does not fail setup; it only leaves
                    // subscriptions unsupported, so subscription purchases fail at once and
                    // inventory queries skip subscriptions.
                    response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS);
                    mSubscriptionsSupported = response == BILLING_RESPONSE_RESULT_OK;
                    LogHelper.d(TAG, "Subscriptions supported: " + mSubscriptionsSupported);
                    mSetupDone = true;
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    LogHelper.e(TAG, e);
                    return;
                }
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };

        Intent serviceIntent = new Intent(SERVICE_ACTION);
        serviceIntent.setPackage(SERVICE_PACKAGE);
        // Binding is tried only when the package manager resolves a service for the intent. With
        // no service, or when bindService returns false, mBound stays false and the listener hears
        // billing unavailable synchronously, before startSetup returns.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services != null && !services.isEmpty()) {
            mBound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        }
        if (!mBound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        LogHelper.d(TAG, "Disposing.");
        mSetupDone = false;
        // A repeated dispose skips the unbind because mBound is already false; later calls that go
        // through checkNotDisposed throw.
        if (mBound && mContext != null) {
            mContext.unbindService(mServiceConn);
        }
        mBound = false;
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public boolean isAsyncInProgress() {
        return mAsyncInProgress;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    /**
     * The async flag is taken before any check that can fail, so each early exit below clears it
     * before telling the listener; otherwise the next operation would throw in flagStartAsync.
     */
    private void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                    OnIabPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");

        // When setup found subscriptions unsupported, the purchase fails here without contacting
        // the store.
        if (itemType.equals(ITEM_TYPE_SUBS) && !mSubscriptionsSupported) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE,
                    "Subscriptions are not available."), null);
            return;
        }

        try {
            LogHelper.d(TAG, "Constructing buy intent for " + sku + ", item type: " + itemType);
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
            // The RESPONSE_CODE in the buy-intent bundle decides whether a purchase screen can be
            // shown; any code other than OK ends the flow with that code and a null purchase.
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                LogHelper.e(TAG, "Unable to buy item, Error response: " + response);
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }

            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // The request code, listener and item type are stored before the screen starts. On
            // this path the async flag stays set until handleActivityResult clears it.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            mPurchasingItemType = itemType;
            // The store's answer comes back through the activity's onActivityResult with this
            // request code, and the activity has to forward it to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            LogHelper.e(TAG, "SendIntentException while launching purchase flow for sku " + sku, e);
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            LogHelper.e(TAG, "RemoteException while launching purchase flow for sku " + sku, e);
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Takes the store's answer to the purchase screen launched with launchPurchaseFlow.
     *
     * @return true when the request code is the purchase flow's and the result was handled here
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code are left to the caller. This check runs before the
        // disposal and setup checks, so such a result never throws and changes no state.
        if (requestCode != mRequestCode) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // The flag is cleared, and the stored listener is taken and cleared, before any outcome is
        // reported, so one purchase result reaches the listener at most once.
        flagEndAsync();

        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        if (data == null) {
            LogHelper.e(TAG, "Null data in IAB activity result.");
            notifyPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }

        // An intent without extras counts as store code OK, so the checks on the purchase data
        // below then decide the outcome.
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Cases: RESULT_OK with store code 0 and both strings gives a Purchase; RESULT_OK with any
        // other code passes that code on; RESULT_CANCELED maps to user-cancelled whatever the
        // store code; any other result code is reported as an unknown response.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                LogHelper.e(TAG, "BUG: either purchaseData or dataSignature is null.");
                notifyPurchase(listener, new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                        "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                // JSON that cannot be parsed is reported to the listener as a bad response instead
                // of throwing into the activity's result handling.
                purchase = new Purchase(mPurchasingItemType, purchaseData, dataSignature);
            } catch (JSONException e) {
                LogHelper.e(TAG, "Failed to parse purchase data.", e);
                notifyPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            notifyPurchase(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            LogHelper.d(TAG, "Result code was OK but in-app billing response was not OK: " + responseCode);
            notifyPurchase(listener, new IabResult(responseCode, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            LogHelper.d(TAG, "Purchase canceled - Response: " + responseCode);
            notifyPurchase(listener, new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            LogHelper.e(TAG, "Purchase failed. Result code: " + resultCode + ". Response: " + responseCode);
            notifyPurchase(listener, new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(true, null, listener);
    }

    /**
     * Owned purchases of both item types, with the details of the owned products and of moreSkus
     * when querySkuDetails is set. The listener always gets an inventory, empty after a failure.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result = queryInventory(inventory, querySkuDetails, moreSkus);
                final IabResult finalResult = result;
                // A failed query hands the listener a fresh empty Inventory instead of the partly
                // filled one, so purchases read before the failing step are not passed on.
                final Inventory resultInventory = result.isSuccess() ? inventory : new Inventory();
                // The flag is cleared on the worker thread before the post, so the listener can
                // start another operation from inside its callback.
                flagEndAsync();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDisposed) {
                            listener.onQueryInventoryFinished(finalResult, resultInventory);
                        }
                    }
                });
            }
        }).start();
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        // The single purchase is wrapped in a one-element list so that one worker loop serves both
        // forms; the single listener then gets element 0 of the purchases and of the results.
        consumeAsyncInternal(Collections.singletonList(purchase), listener, null);
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        // The caller's list is copied, so changing it after this call does not change which
        // purchases are consumed. An empty list consumes nothing and reports two empty lists.
        consumeAsyncInternal(new ArrayList<>(purchases), null, listener);
    }

    private void consumeAsyncInternal(final List<Purchase> purchases,
                                      final OnConsumeFinishedListener singleListener,
                                      final OnConsumeMultiFinishedListener multiListener) {
        // Purchases are consumed one after another on one worker. A failure does not stop the
        // rest, and the results keep the order of the purchases.
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<IabResult> results = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    results.add(consume(purchase));
                }
                flagEndAsync();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDisposed) {
                            return;
                        }
                        if (singleListener != null) {
                            singleListener.onConsumeFinished(purchases.get(0), results.get(0));
                        }
                        if (multiListener != null) {
                            multiListener.onConsumeMultiFinished(purchases, results);
                        }
                    }
                });
            }
        }).start();
    }

    private IabResult consume(Purchase purchase) {
        // Only in-app items can be consumed; a subscription returns invalid-consumption without
        // calling the store.
        if (!purchase.getType().equals(ITEM_TYPE_INAPP)) {
            return new IabResult(IABHELPER_INVALID_CONSUMPTION,
                    "Items of type '" + purchase.getType() + "' can't be consumed.");
        }
        String token = purchase.getToken();
        // TextUtils.isEmpty treats a null token and an empty token the same way.
        if (TextUtils.isEmpty(token)) {
            LogHelper.e(TAG, "Can't consume " + purchase.getSku() + ". No token.");
            return new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        }
        // mService is read once into a local, because a disconnect or dispose on the main thread
        // can clear the field while this runs.
        IInAppBillingService service = mService;
        if (service == null || mContext == null) {
            return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service is gone.");
        }
        try {
            LogHelper.d(TAG, "Consuming sku: " + purchase.getSku() + ", token: " + token);
            int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Successful consume of sku " + purchase.getSku());
            }
            LogHelper.d(TAG, "Error consuming consuming sku " + purchase.getSku() + ". Response: " + response);
            return new IabResult(response, "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            LogHelper.e(TAG, e);
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
        }
    }

    /**
     * The steps run in a fixed order: in-app purchases, in-app details, then, only when
     * subscriptions are supported, subscription purchases and subscription details. The first code
     * that is not OK stops the query and is returned with a message naming the step. Remote and
     * JSON errors from any step map to the helper's own codes.
     */
    private IabResult queryInventory(Inventory inventory, boolean querySkuDetails, List<String> moreSkus) {
        try {
            int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            if (querySkuDetails) {
                response = querySkuDetails(ITEM_TYPE_INAPP, inventory, moreSkus);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Error refreshing inventory (querying prices of items).");
                }
            }
            if (mSubscriptionsSupported) {
                response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new IabResult(response, "Error refreshing inventory (querying owned subscriptions).");
                }
                if (querySkuDetails) {
                    response = querySkuDetails(ITEM_TYPE_SUBS, inventory, moreSkus);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        return new IabResult(response, "Error refreshing inventory (querying prices of subscriptions).");
                    }
                }
            }
        } catch (RemoteException e) {
            LogHelper.e(TAG, e);
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            LogHelper.e(TAG, e);
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    private int queryPurchases(Inventory inventory, String itemType) throws RemoteException, JSONException {
        IInAppBillingService service = mService;
        if (service == null || mContext == null) {
            return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
        }
        String continueToken = null;
        // Owned items come back in pages. Each page's continuation token is passed to the next
        // call until a page has none; for example, two pages mean two getPurchases calls, the
        // second one carrying the first page's token.
        do {
            Bundle ownedItems = service.getPurchases(API_VERSION, mContext.getPackageName(), itemType, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            // All three lists have to be present, but only the data and signature lists are read.
            // They are paired by index, so entry i of one goes with entry i of the other.
            if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {
                LogHelper.e(TAG, "Bundle returned from getPurchases() doesn't contain required fields.");
                return IABHELPER_BAD_RESPONSE;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                inventory.addPurchase(new Purchase(itemType, purchaseDataList.get(i), signatureList.get(i)));
            }
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(String itemType, Inventory inventory, List<String> moreSkus)
            throws RemoteException, JSONException {
        // Details are requested for this type's owned SKUs plus moreSkus, without duplicates:
        // owned [a] with moreSkus [a, b] gives [a, b]. An empty list skips the store call and
        // counts as success; the same moreSkus are sent for both item types.
        ArrayList<String> skuList = new ArrayList<>(inventory.getAllOwnedSkus(itemType));
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skuList.contains(sku)) {
                    skuList.add(sku);
                }
            }
        }
        if (skuList.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        IInAppBillingService service = mService;
        if (service == null || mContext == null) {
            return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
        }
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
        Bundle skuDetails = service.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, querySkus);
        // A bundle without a details list always counts as an error: the store's own code if it is
        // not OK, and bad response otherwise, since an OK code with no list is treated as
        // malformed.
        if (!skuDetails.containsKey(RESPONSE_GET_SKU_DETAILS_LIST)) {
            int response = getResponseCodeFromBundle(skuDetails);
            return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
        }
        for (String json : skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST)) {
            inventory.addSkuDetails(new SkuDetails(itemType, json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    private void notifyPurchase(OnIabPurchaseFinishedListener listener, IabResult result, Purchase purchase) {
        if (listener != null) {
            listener.onIabPurchaseFinished(result, purchase);
        }
    }

    /**
     * The store puts the code as an Integer or a Long; a missing code means OK.
     */
    private static int getResponseCodeFromBundle(Bundle b) {
        // A Long code is narrowed to int with a cast; any other type is logged and turned into bad
        // response.
        Object o = b.get(RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        LogHelper.e(TAG, "Unexpected type for bundle response code: " + o.getClass().getName());
        return IABHELPER_BAD_RESPONSE;
    }

    private static int getResponseCodeFromIntent(Intent i) {
        Bundle extras = i.getExtras();
        // An intent with no extras at all is read as OK, the same as a bundle that lacks the code.
        return extras == null ? BILLING_RESPONSE_RESULT_OK : getResponseCodeFromBundle(extras);
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Synchronized because the flag is set on the caller's thread and cleared on worker threads; a
     * second start while one is running throws IllegalStateException instead of waiting.
     */
    private synchronized void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        LogHelper.d(TAG, "Starting async operation: " + operation);
    }

    /**
     * Clears the flag unconditionally, even when no operation was running.
     */
    private synchronized void flagEndAsync() {
        LogHelper.d(TAG, "Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * On every failure path the purchase listener gets a null Purchase, so a non-null one comes
     * only with a successful result.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }
}
