/*
 * Shows a promo-code entry screen as a fragment and reports back through two listeners that the
 * owner sets before showing it. The confirm button hands the typed text to the payment listener
 * and then closes; the toolbar's close icon only closes. Closing pops the back stack when an
 * activity is attached, otherwise it dismisses. The cancel listener runs from onDetach.
 */
package ru.lorrevio.client.v2.billing.flow.code;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.billing.flow.base.OnCanceledListener;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;

public class PromoCodeDialogFragment extends DialogFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.promo_code)
    EditText mPromoView;
    @BindView(R.id.success_button)
    View mSuccessButton;



    /**
     * Receives the raw text of the field, which may be empty. It must be set before the confirm
     * button is tapped, because onClick calls it without a null check.
     */
    private PurchaseFlowBaseImpl.FlowDataCallback<String> paymentListener;
    private OnCanceledListener canceledListener;

    public static PromoCodeDialogFragment newInstance() {
        return new PromoCodeDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so both listener fields, across activity recreation. The
        // listeners are plain fields and are not saved in the bundle.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_promo_code, container, false);

        // Fills the three annotated view fields. They are used right below, so binding must come
        // before setupToolbar and the click listener.
        ButterKnife.bind(this, view);

        setupToolbar();

        mSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentListener.result(mPromoView.getText().toString());
                // Closes only after handing over the text, so the listener sees the code before
                // the fragment detaches and the cancel listener fires.
                closeDialog();
            }
        });

        return view;
    }

    private void setupToolbar() {
        mToolbar.setTitle(getActivity().getResources().getString(R.string.promo_code_title));
        mToolbar.setNavigationIcon(R.drawable.universal_ic_close_blue);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    private void closeDialog() {
        final FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            MambaUiUtils.hideSoftKeyboard(hostActivity);
            // Pops the back-stack entry that was added together with this fragment, which removes
            // it. runOnUiThread runs the pop at once when already on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getFragmentManager().popBackStack();
                }
            });
        } else {
            dismiss();
        }
    }

    @Override
    public void onDetach() {
        if (canceledListener != null) {
            canceledListener.onCancel();
        }

        super.onDetach();
    }

    public void setPaymentListener(PurchaseFlowBaseImpl.FlowDataCallback<String> paymentListener) {
        this.paymentListener = paymentListener;
    }

    public void setOnCanceledListener(OnCanceledListener listener) {
        canceledListener = listener;
    }
}
