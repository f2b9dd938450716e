/*
 * Builds and shows the dialogs used on stream broadcast screens. Two confirmation dialogs, built
 * with the support AlertDialog, report button presses through AlertDialogListener. A complaint
 * dialog lists complaint texts as radio choices and reports the chosen complaint's id through
 * OnComplaintListener. Each dialog is already shown when its method returns.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamComplaint;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;

public class StreamBroadcastUtils {
    /**
     * Not cancelable, so back and outside taps do not close it; only the two buttons do, and each
     * reports to the listener. Returns the dialog that is already showing.
     */
    public static AlertDialog showStopStreamDialog(@NonNull Context context, @NonNull final AlertDialogListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.stream_stop_dialog_title))
                .setMessage(context.getString(R.string.stream_stop_dialog_description))
                .setPositiveButton(context.getString(R.string.stream_stop_dialog_finish), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveReply();

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeReply();
                    }
                })
                .setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Has only a positive button, so this dialog never calls onNegativeReply; like the stop
     * dialog, it cannot be cancelled.
     */
    public static AlertDialog showBannedAlertDialog(@NonNull Context context, @NonNull final AlertDialogListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.stream_banned_dialog_title)
                .setMessage(R.string.stream_banned_dialog_description)
                .setPositiveButton(R.string.button_agree, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveReply();
                    }
                })
                .setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static void showStreamComplainDialog(
            @NonNull Activity activity,
            final IStreamComplaints complaints,
            final OnComplaintListener listener
    ) {
        // Texts are added in the complaints' own order, so an index picked in the dialog is also
        // the index into getComplaints().
        List<String> displayList = new ArrayList<>();
        for (IStreamComplaint complaint : complaints.getComplaints()) {
            displayList.add(complaint.getText());
        }

        // Button colour comes from a theme attribute of the activity.
        int color = MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor);
        ru.lorrevio.client.v2.view.support.dialog.AlertDialog.Builder builder =
                new ru.lorrevio.client.v2.view.support.dialog.AlertDialog.Builder(activity, ru.lorrevio.client.v2.view.support.dialog.AlertDialog.TYPE_LIST_RADIO_CHOICE);
        builder.setTitle(R.string.profile_material_complain_dialog_title);
        builder.setListItems(displayList);
        builder.setLeftButton(R.string.button_complain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag carries the dialog's selection; with no payload, or a
                // payload of another type, nothing is reported.
                ru.lorrevio.client.v2.view.support.dialog.AlertDialog.Payload payload =
                        (ru.lorrevio.client.v2.view.support.dialog.AlertDialog.Payload) v.getTag();
                // a radio choice payload carries the selected list index
                if (payload != null && payload.getType() == ru.lorrevio.client.v2.view.support.dialog.AlertDialog.TYPE_LIST_RADIO_CHOICE) {
                    // For complaints A, B and C with the second row chosen, the payload value is
                    // 1, so B's id is passed on.
                    IStreamComplaint complaint = complaints.getComplaints().get(payload.getIntValue());

                    // The listener is optional.
                    if(listener != null) {
                        listener.onComplaint(complaint.getId());
                    }
                }
            }
        }, color);
        // Cancel gets no click listener, so pressing it makes no callback.
        builder.setRightButton(R.string.button_cancel, null, color);
        FragmentManager ft = activity.getFragmentManager();
        ru.lorrevio.client.v2.view.support.dialog.AlertDialog alertDialog = builder.build();
        // Shown through the activity's FragmentManager under a fixed tag.
        alertDialog.show(ft, "default_dialog_tag");
    }

    /**
     * Shared by both confirmation dialogs.
     */
    public interface AlertDialogListener {
        void onPositiveReply();
        void onNegativeReply();
    }

    public interface OnComplaintListener {
        void onComplaint(String complaintId);
    }
}
