/*
 * Shows a dialog with an image, a title and a description, all given as resource ids, and one
 * button that closes it. newInstance puts the three ids in the fragment arguments so they survive
 * recreation; onCreateView reads them back, and onDismiss tells the optional close listener.
 */
package ru.lorrevio.client.v2.view.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.R;

/**
 * Классическое диалоговое окно с картинкой
 */
public class SimpleImageDialog extends DialogFragment {

    private IDialogListener dialogListener;

    /**
     * These keys must match the ones read in onCreateView; the description goes under
     * "arg_text_res".
     */
    public static SimpleImageDialog newInstance(@DrawableRes int imageResId, @StringRes int titleResId, @StringRes int descriptionResId) {
        Bundle arguments = new Bundle();
        SimpleImageDialog fragment = new SimpleImageDialog();
        arguments.putInt("arg_img_res", imageResId);
        arguments.putInt("arg_text_res", descriptionResId);
        arguments.putInt("arg_title_res", titleResId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_dialog_alert_simple_image, container, false);

        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getInt("arg_title_res"));
        ((TextView) view.findViewById(R.id.description)).setText(getArguments().getInt("arg_text_res"));
        // Glide loads the drawable by resource id and is tied to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getInt("arg_img_res")).into((ImageView) view.findViewById(R.id.image));
        view.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * The listener is not kept in the arguments, so a dialog the framework recreates has none
     * until it is set again.
     */
    public void setDialogCloseListener(IDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for the button, back press or any other dismissal, so the listener hears every
        // close.
        super.onDismiss(dialog);
        if (dialogListener != null) {
            dialogListener.onDialogClosed();
        }
    }

}
