/*
 * Shows a single-choice dialog for the photoline setting, with item 0 preselected when the
 * PhotolineClass given to newInstance is special and item 1 otherwise. The class travels as a
 * Parcelable in the fragment arguments, is read back in onCreate, and is used in onCreateDialog,
 * which the framework calls later. Pressing OK compares the list's checked position with the
 * preselected one and calls the listener only when they differ. Only the fact of a change is
 * reported, not which item was chosen.
 */
package ru.lorrevio.client.v2.view.vivacity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineClass;

public class PhotolineChooserFragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the PhotolineClass and onCreate reads it back.
     */
    private static final String PHOTOLINECLASS_ARG = "PhotolineChooserFragment.photolineClass";

    private PhotolineClass photolineClass;
    /**
     * Not kept in the arguments, so after the fragment is recreated it stays null until set again,
     * and OK then notifies no one.
     */
    private OnChangePhotolineListener changePhotolineListener;

    public static PhotolineChooserFragment newInstance(PhotolineClass photolineClass) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PHOTOLINECLASS_ARG, photolineClass);

        PhotolineChooserFragment fragment = new PhotolineChooserFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments survive recreation, so reading them here keeps photolineClass available for
        // onCreateDialog.
        photolineClass = getArguments().getParcelable(PHOTOLINECLASS_ARG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A special class gives checkedIndex 0, and any other gives 1.
        final int checkedIndex = photolineClass.isSpecial() ? 0 : 1;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle(R.string.photoline_chooser_title)
                .setSingleChoiceItems(R.array.photoline_chooser_variants, checkedIndex,
                        new DialogInterface.OnClickListener() {
                            // Left empty: with single-choice items the list itself tracks the
                            // tapped row, and the OK handler reads it from there.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }
                )
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog alert = (AlertDialog) dialog;

                        // Example: with 1 preselected and row 0 tapped, 0 != 1 and a change is
                        // reported; tapping row 1 again reports nothing.
                        boolean isCheckedChanged = alert.getListView().getCheckedItemPosition() != checkedIndex;

                        if (isCheckedChanged && changePhotolineListener != null) {
                            changePhotolineListener.onPhotolineChangeRequested();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        return builder.create();
    }

    public void setChangePhotolineListener(OnChangePhotolineListener changePhotolineListener) {
        this.changePhotolineListener = changePhotolineListener;
    }

    public interface OnChangePhotolineListener {
        void onPhotolineChangeRequested();
    }
}
