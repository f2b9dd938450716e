/*
 * Bridges a payment page shown in a WebView back to Java code. buildPaymentPage builds HTML that
 * loads the payment URL in a full-size iframe. Its script passes postMessage data to the
 * JavaScript object named "android", but only data whose sender origin equals the URL's normalized
 * origin. That object's eventMessageReceived parses the JSON and reports success or failure to the
 * OnPaymentDone listener given at construction.
 */
package ru.lorrevio.client.v2.billing.forms.webView;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.util.Locale;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.utils.ScreenUtils;

class JavaScriptBillingInterface {

    private final OnPaymentDone paymentListener;

    private final Gson gson = new Gson();

    JavaScriptBillingInterface(@NonNull OnPaymentDone paymentListener) {
        this.paymentListener = paymentListener;
    }

    @JavascriptInterface
    public void eventMessageReceived(String json) {
        // Gson returns null for a null or empty string, which the check below handles. Malformed
        // JSON throws instead.
        PostMessageEventData data = gson.fromJson(json, PostMessageEventData.class);
        LogHelper.d("JSAction", json);
        if (data == null) {
            return;
        }

        // Only type "billing" with action "paySuccess" or "payError" reaches the listener; any
        // other message is only logged.
        if ("billing".equals(data.type)) {
            if ("paySuccess".equals(data.action)) {
                paymentListener.onPaymentDone(true);
            } else if ("payError".equals(data.action)) {
                paymentListener.onPaymentDone(false);
            }
        }

    }

    static String buildPaymentPage(Context context, Uri uri) {
        // The origin goes through Gson so that it is written into the script as a quoted, escaped
        // JavaScript string literal.
        return "<body style=\"margin:0px;padding:0px;padding-top:" + ScreenUtils.dpToPixel(context, 0f) + "px;\">" +
                "<iframe src=\"" + uri + "\"" +
                "frameborder=\"0\" height=\"100%\" width=\"100%\"></iframe>\n" +
                "</body>\n" +
                "<script type=\"text/javascript\">\n" +
                "    window.addEventListener(\"message\", onReceivedPostMessage, false);\n" +
                "    var expectedOrigin = " + new Gson().toJson(originOf(uri)) + ";\n" +
                "    function onReceivedPostMessage(event) {\n" +
                "        if (event.origin !== expectedOrigin) {\n" +
                "            return;\n" +
                "        }\n" +
                "        android.eventMessageReceived(event.data);\n" +
                "    }\n" +
                "</script>\n";
    }

    private static String originOf(Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
        int port = uri.getPort();
        // Uri.getPort returns -1 when the URL has no port. Like 80 for http and 443 for https, it
        // adds no port suffix.
        boolean defaultPort = port == -1
                || ("http".equals(scheme) && port == 80)
                || ("https".equals(scheme) && port == 443);
        return scheme + "://" + host + (defaultPort ? "" : ":" + port);
    }

    static class PostMessageEventData {
        String type;
        String action;

        private PostMessageEventData() { }
    }

    interface OnPaymentDone {
        void onPaymentDone(boolean success);
    }
}
