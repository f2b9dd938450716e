/*
 * Shows a form field's variants as a single-choice alert dialog and forwards each pick to
 * GeoSelectFragmentMediator together with the field's level. The fragment also implements
 * DialogInterface, so callers can attach show, dismiss and cancel listeners; it fires these from
 * its own onStart, onDismiss and onCancel. The variant-click listener is only stored here, and the
 * mediator reads it back when it delivers the final choice.
 */
package ru.lorrevio.client.v2.view.geo.geolist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.view.adapters.SingleSelectAdapter;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class GeoSelectFragment extends BaseFragment<GeoSelectFragmentMediator> implements DialogInterface{

    /**
     * Key under which newInstance stores the field as a Parcelable and onCreate reads it back.
     */
    public static final String FIELD_EXTRAS = "field_extras";

    private final static  String logTag = "GeoSelectFragment";

    private OnShowListener showListener;
    private OnDismissListener dismissListener;
    private OnCancelListener cancelListener;
    private OnVariantClickListener variantClickListener;

    private IField field;

    public static GeoSelectFragment newInstance(IField field) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(FIELD_EXTRAS, field);

        GeoSelectFragment fragment = new GeoSelectFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected GeoSelectFragmentMediator createMediator() {
        return new GeoSelectFragmentMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(false);

        // getArguments is assumed non-null, so the fragment has to be created through newInstance;
        // field must be set here because onCreateDialog uses it.
        field = (IField) getArguments().getParcelable(FIELD_EXTRAS);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        SingleSelectAdapter adapter = new SingleSelectAdapter(getActivity(), field.getVariants());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // A checked item of -1 means no row starts selected. The which value is the clicked
        // position and indexes the same variants list the adapter shows, so both must keep the
        // same order.
        dialogBuilder.setTitle(field.getName()).setSingleChoiceItems(adapter, -1, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IVariant variant = field.getVariants().get(which);
                mMediator.onClick(variant, field.getLevel());
            }
        });

        return dialogBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        if(null != showListener){
            // The show listener runs on every onStart, not only the first one, and receives this
            // fragment rather than the underlying Dialog.
            showListener.onShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if(null != dismissListener){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if(null != cancelListener){
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * The cancel listener runs first, with this fragment as the DialogInterface; dismiss then
     * closes the dialog, which leads to onDismiss and the dismiss listener.
     */
    @Override
    public void cancel() {
        onCancel(this);

        dismiss();
    }

    public void setOnShowListener(OnShowListener showListener){
        this.showListener = showListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener){
        this.cancelListener = cancelListener;
    }

    public void setOnVariantClickListener(OnVariantClickListener variantClickListener){
        this.variantClickListener = variantClickListener;
    }

    public OnVariantClickListener getOnVariantClickListener() {
        return variantClickListener;
    }

    /**
     * Receives the final variant, which is either one of the field's own variants or one built
     * from a geo list pick.
     */
    public interface OnVariantClickListener {
        public void onVariantClick(IVariant variant);
    }
}
