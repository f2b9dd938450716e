/*
 * Shows a titled dialog in which the user picks a photo source from a horizontal list of social
 * networks or a vertical list of device sources. The fragment only builds the views and adapters.
 * Its mediator decides which sources appear, receives taps as the adapters' listener, and reports
 * the choice or a cancellation to the SourceSelectCallback passed to newInstance. Each dismissal,
 * whether after a pick or a tap outside, is passed on to the mediator through onDismiss.
 */
package ru.lorrevio.client.v2.view.photoupload;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.adapter.HorizontalSpaceItemDecoration;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoSource;

public class PhotoSourceSelectDialog extends BaseFragment<PhotoSourceSelectDialogMediator> {

    public interface SourceSelectCallback {
        void onSelected(PhotoSource source);

        void onCancelled();
    }

    private static final String TAG = "PhotoSourceSelectDialog";

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.social_network_list)
    RecyclerView mSocialNetworkList;

    @BindView(R.id.device_source_type_list)
    RecyclerView mDeviceSourceList;

    private SourceSelectCallback callback;

    private SocialSourcesAdapter socialAdapter;
    private DeviceSourcesAdapter deviceAdapter;

    public static PhotoSourceSelectDialog newInstance(int titleResId, SourceSelectCallback callback) {
        final PhotoSourceSelectDialog fragment = new PhotoSourceSelectDialog();

        final Bundle args = new Bundle();
        // The title goes into the arguments as a string resource id and is read back in
        // onCreateDialog. The callback is kept only in the field set below.
        args.putInt("ARG_TITLE_RES_ID", titleResId);

        fragment.setArguments(args);

        fragment.callback = callback;

        return fragment;
    }

    @Override
    protected PhotoSourceSelectDialogMediator createMediator() {
        return new PhotoSourceSelectDialogMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An instance created without newInstance, such as one recreated by the system, has no
        // callback. It closes itself instead of handing null to the mediator's setCallback.
        if (callback == null) {
            dismiss();
        } else {
            mMediator.setCallback(callback);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_v2_photo_method_chooser, null);
        // Views must be bound before the setup methods run, because those methods configure mTitle
        // and both lists.
        ButterKnife.bind(this, dialogView);

        // These calls create the adapters with the mediator as their listener. showDeviceSources
        // and showSocialSources dereference those adapters, so they work only after this method
        // has run.
        setupSocialList();
        setupDeviceList();

        mTitle.setText(getArguments().getInt("ARG_TITLE_RES_ID"));

        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MambaAlertDialogStyle_NoTitle)
                .setView(dialogView)
                .create();
        // A tap outside closes the dialog with no source chosen, and the mediator reports that as
        // onCancelled.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mMediator != null) {
            // Lets the mediator report onCancelled if the dialog closes before a source was
            // picked.
            mMediator.onDialogDismissed();
        }

        super.onDismiss(dialog);
    }

    void showDeviceSources(@NonNull PhotoSource[] sources) {
        LogHelper.d(TAG, "Setting device sources. Size: " + sources.length);
        deviceAdapter.setSources(sources);
    }

    void showSocialSources(@NonNull PhotoSource[] sources) {
        LogHelper.d(TAG, "Setting social sources. Size: " + sources.length);
        // The social list starts hidden in setupSocialList and becomes visible only when a
        // non-empty array arrives.
        mSocialNetworkList.setVisibility(sources.length > 0 ? View.VISIBLE : View.GONE);
        socialAdapter.setSources(sources);
    }

    private void setupSocialList() {
        mSocialNetworkList.setVisibility(View.GONE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mSocialNetworkList.setLayoutManager(layoutManager);

        socialAdapter = new SocialSourcesAdapter(mMediator);

        final RecyclerView.ItemDecoration itemDecoration = new HorizontalSpaceItemDecoration(
                getActivity().getResources().getDimensionPixelSize(R.dimen.photo_method_chooser_social_list_divider));

        mSocialNetworkList.addItemDecoration(itemDecoration);
        mSocialNetworkList.setAdapter(socialAdapter);
    }

    private void setupDeviceList() {
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mDeviceSourceList.setLayoutManager(layoutManager);

        deviceAdapter = new DeviceSourcesAdapter(mMediator);

        mDeviceSourceList.setAdapter(deviceAdapter);
    }
}
