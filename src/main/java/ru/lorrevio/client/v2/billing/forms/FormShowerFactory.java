/*
 * Chooses the UI shower for a payment form from its type string. "UrlForIframe" gives a
 * WebViewFormShower and "MobilePhone" gives a MobileFormShower, both built on the given provider.
 * A non-PaymentForm object, an empty or missing type, or any other type logs at debug level and
 * returns null.
 */
package ru.lorrevio.client.v2.billing.forms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.flow.base.IPurchaseFlow;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PaymentForm;

public class FormShowerFactory {
    public static final String TAG = "FormShowerFactory";

    @Nullable
    public static PaymentFormShower createFormUiByForm(@NonNull Object form, IPurchaseFlow.PaymentFlowProvider provider) {
        if (form instanceof PaymentForm) {
            String paymentType = ((PaymentForm) form).getType();

            // isEmpty is true for both null and "", so the equals calls below never run on null.
            if (TextUtils.isEmpty(paymentType)) {
                LogHelper.d(TAG, "PaymentType is empty");
                return null;
            }

            // Matching is exact and case-sensitive, so "mobilephone" takes the unknown branch and
            // returns null.
            if (paymentType.equals("UrlForIframe")) {

                return new WebViewFormShower(provider);

            } else if (paymentType.equals("MobilePhone")) {

                return new MobileFormShower(provider);

            } else {
                LogHelper.d(TAG, "PaymentForm type" + paymentType + " is unknown");
                return null;
            }

        } else {
            LogHelper.d(TAG, "PaymentForm is unknown");
            return null;
        }
    }

}
