/*
 * Provides a dialog fragment that lists message folders and lets the user pick one. newInstance
 * packs the folders, a request code and a top offset into the arguments, and it keeps the listener
 * in a field. onCreate hands the listener to the mediator, and onCreateDialog builds the list
 * whose row clicks the mediator turns into onFolderChoose calls carrying the request code. The
 * listener is not stored in the arguments, so a fragment the system recreates has none and
 * dismisses itself in onCreate.
 */
package ru.lorrevio.client.v2.view.contacts;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.view.adapters.folders.FoldersAdapter;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class ChooseFolderDialog extends BaseFragment<ChooseFolderDialogMediator> {
    @BindView(R.id.folders_list)
    RecyclerView mFoldersList;
    @BindView(R.id.dropdown_arrow)
    ImageView mDropdownImage;

    private static final String ARG_TOP_POSITION = "ARG_TOP_POSITION";
    private static final String ARG_FOLDERS = "ARG_FOLDERS";
    /**
     * Package-visible so the mediator can read the request code back from the arguments.
     */
    static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";

    private OnFolderChooseListener listener;

    public interface OnFolderChooseListener {
        void onFolderChoose(int position, int requestCode);
    }

    public static ChooseFolderDialog newInstance(@NonNull List<MessageFolder> folders, int requestCode, int topPosition, @NonNull OnFolderChooseListener listener){
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TOP_POSITION, topPosition);
        // The list is copied into a typed array so it can be stored in the bundle as a Parcelable
        // array.
        MessageFolder[] messageFolders = new MessageFolder[folders.size()];
        folders.toArray(messageFolders);
        arguments.putParcelableArray(ARG_FOLDERS, messageFolders);
        arguments.putInt(ARG_REQUEST_CODE, requestCode);
        ChooseFolderDialog dialog = new ChooseFolderDialog();
        dialog.setArguments(arguments);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected ChooseFolderDialogMediator createMediator() {
        return new ChooseFolderDialogMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null){
            // Empty dialog without any action
            dismissAllowingStateLoss();
        } else {
            mMediator.setListener(listener);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_v2_choose_folder, null);
        ButterKnife.bind(this, layout);

        // getParcelableArray returns Parcelable[], so it is copied into a MessageFolder[]; with no
        // array, the dialog dismisses itself and returns no dialog.
        Parcelable[] rawParcels = getArguments().getParcelableArray(ARG_FOLDERS);
        MessageFolder[] parcels = rawParcels == null ? null : Arrays.copyOf(rawParcels, rawParcels.length, MessageFolder[].class);
        if (parcels == null){
            dismissAllowingStateLoss();
            return null;
        }

        // Tints a wrapped copy of the arrow icon; tapping the arrow closes the dialog without
        // choosing a folder.
        Drawable resImg = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_arrow_drop_down_white));
        DrawableCompat.setTint(resImg, ContextCompat.getColor(getActivity(), R.color.cerulean));
        mDropdownImage.setImageDrawable(resImg);
        mDropdownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        List<MessageFolder> msgFolders = Arrays.asList(parcels);

        // The mediator is the adapter's click callback, so row taps reach
        // ChooseFolderDialogMediator.onFolderClick.
        FoldersAdapter adapter = new FoldersAdapter(getActivity(), msgFolders, mMediator);
        mFoldersList.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        mFoldersList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFoldersList.setLayoutManager(layoutManager);
        mFoldersList.setHasFixedSize(true);


        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ChooseFolderDialog)
                .setView(layout)
                .setCancelable(true)
                .create();

        // Removes the title area so only the inflated layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A positive offset asks for the dialog at the top of the window, that many pixels down;
        // zero or less keeps the default placement.
        if (getArguments().getInt(ARG_TOP_POSITION) > 0) {
            Window window = dialog.getWindow();

            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.TOP;
                wlp.y = getArguments().getInt(ARG_TOP_POSITION);
            }
        }

        return dialog;
    }

    @Override
    public boolean mustBeRetainable() {
        return false;
    }
}
