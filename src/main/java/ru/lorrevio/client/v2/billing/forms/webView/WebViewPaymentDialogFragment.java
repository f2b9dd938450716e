/*
 * Shows a payment URL in a dialog-style fragment and turns the page's outcome into a Boolean
 * callback. newInstance stores the URL and title as arguments. onCreateView sets up the WebView
 * with a JavaScriptBillingInterface bridge. A reported success first shows a confirmation dialog.
 * Failure, a load error or a missing URL goes straight to finishWithResult, which pops the
 * fragment and calls the listener set by setPaymentListener. The shared resultDelivered flag stops
 * the close button, dismissal and detach from reporting a cancel once a result is on its way. The
 * screen orientation stays locked from attach to detach.
 */
package ru.lorrevio.client.v2.billing.forms.webView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.view.dialog.IDialogListener;
import ru.lorrevio.client.v2.view.dialog.SimpleImageDialog;

public class WebViewPaymentDialogFragment extends DialogFragment {

    public static final String TAG = "WebViewPaymentDialogFragment";

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private static final String URL_KEY = TAG + ".url";
    private static final String TITLE_KEY = TAG + ".title";

    private PurchaseFlowBaseImpl.FlowDataCallback<Boolean> paymentCallback;
    private OnCanceledListener cancelListener;
    /**
     * Set by finishWithResult and checked by every cancel path, so a delivered result is never
     * also reported as a cancel.
     */
    private boolean resultDelivered;

    public static WebViewPaymentDialogFragment newInstance(Uri paymentUrl, String title) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(URL_KEY, paymentUrl);
        arguments.putString(TITLE_KEY, title);

        WebViewPaymentDialogFragment fragment = new WebViewPaymentDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its listener fields, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Freezes the current orientation so the payment page is not recreated mid-payment;
        // onDetach releases it.
        lockOrientation();
    }

    @Override
    public void onDetach() {
        // Leaving the screen without a delivered result counts as a cancel.
        if (cancelListener != null && !resultDelivered) {
            cancelListener.onCancel();
        }
        unlockOrientation();
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card, container, false);
        ButterKnife.bind(this, view);

        String title = getArguments().getString(TITLE_KEY);
        mToolbar.setTitle(title);
        mToolbar.setNavigationIcon(R.drawable.universal_ic_close_blue);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null && !resultDelivered) {
                    cancelListener.onCancel();
                }
                close();
            }
        });

        // Read with get() and cast; it is null when the argument is missing, which the check
        // further down handles.
        Uri uri = (Uri) getArguments().get(URL_KEY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Registered as "android", the name the generated page script calls. Callbacks arrive on
        // the bridge thread.
        mWebView.addJavascriptInterface(new JavaScriptBillingInterface(new JavaScriptBillingInterface.OnPaymentDone() {
            @Override
            public void onPaymentDone(boolean success) {
                // Success is delivered only after the confirmation dialog closes, while failure is
                // delivered at once.
                if (success) {
                    showSuccessDialog();
                } else {
                    finishWithResult(false);
                }
            }
        }), "android");

        // This onReceivedError overload is only invoked on API 23 and above. It fires for any
        // failing resource, including the iframe, and each one ends the flow with false.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogHelper.d(TAG, "Web View loading Error: " + error);
                finishWithResult(false);
            }
        });

        if (uri != null) {
            // The wrapper page is loaded as a data string; the iframe then fetches the actual
            // payment URL.
            mWebView.loadData(JavaScriptBillingInterface.buildPaymentPage(getActivity(), uri), "text/html", "UTF-8");
        } else {
            finishWithResult(false);
        }

        return view;
    }

    private void showSuccessDialog() {
        SimpleImageDialog dialog =
                SimpleImageDialog.newInstance(R.drawable.promo_filter,
                        R.string.payment_web_success_title,
                        R.string.payment_web_success_text);
        dialog.setDialogCloseListener(new IDialogListener() {
            @Override
            public void onDialogClosed() {
                finishWithResult(true);
            }
        });
        // Uses the activity's platform FragmentManager, not the support one this fragment lives
        // in.
        dialog.show(getActivity().getFragmentManager(), null);
    }

    private void finishWithResult(final boolean result) {
        // Set on the calling thread before posting, so a cancel that happens before the Runnable
        // runs is already suppressed.
        resultDelivered = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a payment callback, the Runnable neither closes the fragment nor reports
                // anything.
                if (paymentCallback != null) {
                    close();

                    // close() posts the pop as another Runnable, so the callback runs before the
                    // fragment is actually removed.
                    paymentCallback.result(result);
                }
            }
        });
    }

    void close() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pops the top back stack entry of the fragment manager; dismiss() is used
                    // only when there is no activity.
                    getFragmentManager().popBackStack();
                }
            });
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (cancelListener != null && !resultDelivered) {
            cancelListener.onCancel();
        }
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout's Toolbar shows the title, so the dialog window's own title bar is removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setPaymentListener(PurchaseFlowBaseImpl.FlowDataCallback<Boolean> listener) {
        this.paymentCallback = listener;
    }

    // Locks the activity to the orientation matching the current display rotation
    private void lockOrientation() {
        int orientation;
        int rotation = ((WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // On devices whose natural orientation is landscape, each rotation maps one step further along.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) == landscape) {
            // Worked examples: on a natural-landscape device at rotation 0 (landscape true), the
            // rotation becomes 1 and gives LANDSCAPE; at rotation 3 it becomes 0 and gives
            // PORTRAIT. On a portrait phone at rotation 90, landscape is true and the condition is
            // false, so LANDSCAPE is kept.
            rotation = (rotation + 1) % 4;
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        // Stays in force until unlockOrientation runs in onDetach.
        getActivity().setRequestedOrientation(orientation);
    }

    private void unlockOrientation() {
        // Sets UNSPECIFIED rather than restoring whatever orientation the activity requested
        // before the lock.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void setOnCanceledListener(OnCanceledListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnCanceledListener {
        void onCancel();
    }
}
