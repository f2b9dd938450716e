/*
 * Static helpers that build and show the app's dialogs, either directly through the support
 * AlertDialog.Builder or through dialog fragments set up by the nested builder classes. The
 * builder-based helpers show the dialog at once and return nothing. Most of them use the
 * MambaAlertDialogStyle theme and the attention title when no title is given, while a few use the
 * default theme. The fragment-based builders create their fragment in the constructor, forward
 * each setter to it, and add it to a fragment manager under a fixed tag in show.
 * createProgressDialog is the only static helper that returns a dialog, and it returns it unshown.
 */
package ru.lorrevio.client.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.response.TipsMessage;
import ru.lorrevio.client.ui.activity.MambaActivity;
import ru.lorrevio.client.ui.fragment.dialog.AdapterDialogFragment;
import ru.lorrevio.client.ui.fragment.dialog.AlertDialogFragment;
import ru.lorrevio.client.ui.fragment.dialog.EditDialogFragment;
import ru.lorrevio.client.ui.fragment.dialog.MambaDialogFragment;
import ru.lorrevio.client.ui.fragment.dialog.TipsDialogFragment;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.utils.ScreenUtils;
import ru.lorrevio.client.v2.view.rateapp.RateAppDialogs;

public final class DialogsManager {

    private static final String TAG = "DialogsManager";

    private DialogsManager() {
    }

    public static void showTipsDialog(Activity activity, TipsMessage tipsMessage) {
        final TipsDialogFragment tipsDialog
                = TipsDialogFragment.newInstance(tipsMessage);
        // The tag lets the platform fragment manager find this dialog again; each call adds a new
        // fragment, so repeated calls can show several tips dialogs at once.
        tipsDialog.show(activity.getFragmentManager(), "tips-dialog");
    }

    public static void showVoteDialog(Activity activity) {
        // Delegates entirely to RateAppDialogs; nothing here decides whether the question should
        // appear.
        RateAppDialogs.showQuestion(activity);
    }

    public static void showMarketErrorDialog(Activity activity, String text, View.OnClickListener positiveClickListener) {
        // Built non-cancelable in alert mode with only a message and a positive listener; no title
        // is set.
        new AlertDialogBuilder(activity, false).setDialogMode(DialogsManager.DialogMode.ALERT_DIALOG)
                .setMessage(text).setPositiveListener(positiveClickListener).show();
    }

    /**
     * Every showAlertDialog overload builds a themed AlertDialog with a single OK button. They
     * differ only in whether the title is the fixed attention label or a given one, whether the
     * message is a resource id, a String or a Spanned, and whether OK and dismiss have listeners.
     * With a null listener, OK only closes the dialog.
     */
    public static void showAlertDialog(Context context, int textId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(textId);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    public static void showAlertDialog(Context context, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    public static void showAlertDialog(Context context, String text,
            final DialogInterface.OnClickListener positiveEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ok, positiveEvent);
        builder.show();
    }

    public static void showAlertDialog(Context context, int titleId, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(titleId);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Passing a Spanned keeps any styling spans in the message text.
     */
    public static void showAlertDialog(Context context, int titleId, Spanned text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(titleId);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    public static void showAlertDialog(Context context, int titleId, int textId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(titleId);
        builder.setMessage(textId);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * The only overload that takes a dismiss listener; that listener runs however the dialog
     * closes, including by back or by OK.
     */
    public static void showAlertDialog(Context context, int textId,
                                       final DialogInterface.OnClickListener positiveEvent, final DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(textId);
        builder.setPositiveButton(R.string.ok, positiveEvent);
        builder.setOnDismissListener(onDismissListener);
        builder.show();
    }

    public static void showAlertDialog(Context context, int textId, final DialogInterface.OnClickListener positiveEvent) {
        // Passes null for the dismiss listener, so it behaves like the other single-listener
        // overloads.
        showAlertDialog(context, textId, positiveEvent, null);
    }

    public static void showAlertDialog(Context context, int titleId,
                                       int textId, DialogInterface.OnClickListener positiveEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(titleId);
        builder.setMessage(textId);
        builder.setPositiveButton(R.string.ok, positiveEvent);
        builder.show();
    }

    public static void showAlertDialog(Context context, int titleId,
                                       String text, DialogInterface.OnClickListener positiveEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(titleId);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ok, positiveEvent);
        builder.show();
    }

    /**
     * Resolves the message text first and then uses the String overload, which adds the attention
     * title and a Cancel button.
     */
    public static void showConfirmDialog(Context context, int messageId, DialogInterface.OnClickListener positiveEvent) {
        showConfirmDialog(context, context.getString(messageId), positiveEvent);
    }

    public static void showConfirmDialog(Context context, int titleId,
                                         int messageId,
                                         DialogInterface.OnClickListener positiveEvent) {
        // Both ids are turned into strings so that the String title overload below does the
        // building.
        showConfirmDialog(context,
                context.getString(titleId),
                context.getString(messageId),
                positiveEvent);
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positiveEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, positiveEvent);
        // Cancel has no listener and only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener positiveEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(R.string.attention_label);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, positiveEvent);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Every label, including both button texts, comes from a resource id; Cancel still has no
     * listener.
     */
    public static void showConfirmDialog(Context context,
                                         int titleId, int textId, int okId, int cancelId,
                                         DialogInterface.OnClickListener positiveEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MambaAlertDialogStyle);
        builder.setTitle(context.getString(titleId));
        builder.setMessage(context.getString(textId));
        builder.setPositiveButton(context.getString(okId), positiveEvent);
        builder.setNegativeButton(context.getString(cancelId), null);
        builder.show();
    }

    /**
     * Adds only a positive button with no listener and uses the default theme, so this acts as a
     * plain notice with a custom button label.
     */
    public static void showConfirmDialog(Context context, int titleId, int textId, int okId) {
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(textId)
                .setPositiveButton(okId, null)
                .show();
    }

    /**
     * Same as the method above, but setCancelable(false) stops back and outside touches from
     * closing it, so only the button does.
     */
    public static void showNonCancelableConfirmDialog(Context context, int titleId, int textId, int okId) {
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(textId)
                .setPositiveButton(okId, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Has no title and no negative button; calling create and then show does the same as calling
     * show on the builder.
     */
    public static void showNonNegativeConfirmDialog(Context context, int messageId, int ok, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(ok, positiveListener)
                .create().show();
    }

    /**
     * Fragment-based confirm dialog with a custom negative label and listener; it is cancelable
     * and uses confirm mode.
     */
    @Deprecated
    public static void showConfirmDialog(Activity activity, int titleId, String text,
                                         int negativeButtonText, View.OnClickListener negativeListener) {
        new AlertDialogBuilder(activity, true).setDialogMode(DialogMode.CONFIRM_DIALOG)
                .setTitle(titleId).setMessage(text).setNegativeListener(negativeButtonText, negativeListener).show();
    }

    /**
     * Dialog fragment with a single copy button taken from copy_to_clipboard_dialog; a click runs
     * the optional listener and then always dismisses.
     */
    public static class CopyToClipboardFragment extends MambaDialogFragment implements View.OnClickListener {

        /**
         * May stay null, in which case a click only closes the dialog.
         */
        View.OnClickListener clickListener;

        public static CopyToClipboardFragment newInstance() {
            return new CopyToClipboardFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedBundleState) {
            View dlgView = inflater.inflate(R.layout.copy_to_clipboard_dialog, container, false);
            dlgView.findViewById(R.id.btn_copy).setOnClickListener(this);
            return dlgView;
        }

        /**
         * Returns this so it can be chained before show, as showCopyToClipboardDialog does.
         */
        public CopyToClipboardFragment setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            // Runs after the listener, and also when no listener is set.
            dismiss();
        }
    }

    public static void showCopyToClipboardDialog(AppCompatActivity context, View.OnClickListener listener) {
        // Showing through the support fragment manager can throw IllegalStateException, for
        // example after the activity state is saved. That exception and a NullPointerException are
        // both logged and swallowed, so the caller gets no sign that nothing appeared.
        try {
            CopyToClipboardFragment.newInstance()
                    .setOnClickListener(listener).show(context.getSupportFragmentManager(), "copyToClipboard");
        } catch (IllegalStateException e) {
            LogHelper.e(TAG, "showCopyToClipboardDialog", e);
        } catch (NullPointerException e) {
            LogHelper.e(TAG, "showCopyToClipboardDialog", e);
        }
    }

    public static void showAdapterDialog(Activity activity, int titleId, ListAdapter adapter,
            AdapterDialogSelectionListener listener) {
        // The selection listener goes to the fragment, and the title and adapter are set before it
        // is shown.
        new AdapterDialogBuilder(activity, listener).setTitle(titleId).setAdapter(adapter).show();
    }

    public static void showAdapterDialog(Activity activity, int titleId, ListAdapter adapter, int positiveButtonId, int negativeButtonId,
            DialogInterface.OnClickListener listener, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Uses the default theme, unlike most helpers here.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId);
        // -1 means no row starts checked; listener gets each tap on a row, separately from the two
        // button listeners.
        builder.setSingleChoiceItems(adapter, -1, listener);
        builder.setPositiveButton(positiveButtonId, positiveListener);
        builder.setNegativeButton(negativeButtonId, negativeListener);
        builder.show();
    }

    public static void showInternalErrorDialog(Activity activity, String title, String body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MambaAlertDialogStyle);
        // A null or empty title is skipped, so the dialog has no title area; with no buttons, it
        // closes only by cancelling, for example with the back key.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(body);
        builder.show();
    }

    @Deprecated
    public static ProgressDialog createProgressDialog(Activity activity, final String text,
            DialogInterface.OnCancelListener cancelListener) {
        // Returns the dialog without showing it; the caller must call show.
        ProgressDialog dlg = new ProgressDialog(activity);
        dlg.setTitle("");
        dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dlg.setMessage(text);
        dlg.setOnCancelListener(cancelListener);
        // Back cancels the dialog and runs cancelListener, but touches outside it do not close it.
        dlg.setCancelable(true);
        dlg.setIndeterminate(true);
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    /**
     * A confirm dialog with button labels chosen by the caller; the negative button only closes
     * it.
     */
    public static void showCustomDialog(Activity activity, String title, String text, int positive, int negative,
            DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MambaAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(positive, positiveListener);
        builder.setNegativeButton(negative, null);
        builder.show();
    }

    /**
     * Converts widthDp to pixels for the window width and keeps the height wrapping its content;
     * does nothing when getWindow returns null.
     */
    public static void setDialogWidth(Dialog dialog, int widthDp) {
        Window window = dialog.getWindow();
        if (null != window) {
            window.setLayout(ScreenUtils.dpToPixel(dialog.getContext(), widthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Wraps an AdapterDialogFragment that exists from the constructor onward; each setter changes
     * it directly and returns this for chaining.
     */
    public static class AdapterDialogBuilder implements DialogBuilder {

        private final Activity activity;
        private AdapterDialogFragment fragment;

        public AdapterDialogBuilder(Activity activity, AdapterDialogSelectionListener listener) {
            this.activity = activity;
            fragment = AdapterDialogFragment.newInstance(listener);
        }

        public AdapterDialogBuilder setTitle(int titleId) {
            fragment.setTitle(titleId);
            return this;
        }

        public AdapterDialogBuilder setTitle(String title) {
            fragment.setTitle(title);
            return this;
        }

        public AdapterDialogBuilder setAdapter(ListAdapter adapter) {
            fragment.setAdapter(adapter);
            return this;
        }

        @Override
        public void show() {
            // Uses the platform fragment manager with tag adapter-dlg and, unlike
            // EditDialogBuilder, makes no saved-state check first.
            fragment.show(activity.getFragmentManager(), "adapter-dlg");
        }
    }

    /**
     * Receives the position of the chosen row and is handed to AdapterDialogFragment.newInstance.
     */
    public interface AdapterDialogSelectionListener {

        void itemSelected(int position);
    }

    public static class EditDialogBuilder implements DialogBuilder {

        /**
         * Typed as MambaActivity because show calls isStateSaved and getSupportFragmentManager on
         * it.
         */
        private final MambaActivity activity;
        private EditDialogFragment fragment;

        public EditDialogBuilder(MambaActivity activity, EditDialogPositiveListener listener) {
            this.activity = activity;
            fragment = EditDialogFragment.newInstance(listener);
        }

        public EditDialogBuilder setTitle(int titleId) {
            fragment.setTitle(titleId);
            return this;
        }

        public EditDialogBuilder setTitle(String title) {
            fragment.setTitle(title);
            return this;
        }

        public EditDialogBuilder setMessage(int messageId) {
            fragment.setMessage(messageId);
            return this;
        }

        public EditDialogBuilder setMessage(String message) {
            fragment.setMessage(message);
            return this;
        }

        public EditDialogBuilder setSingleLine(boolean isSingleLine) {
            fragment.setSingleLine(isSingleLine);
            return this;
        }

        public EditDialogBuilder setLinesCount(int count) {
            fragment.setLinesCount(count);
            return this;
        }

        public EditDialogBuilder setGravity(int gravity) {
            fragment.setGravity(gravity);
            return this;
        }

        public EditDialogBuilder setHint(CharSequence hint) {
            fragment.setHint(hint);
            return this;
        }

        public EditDialogBuilder setHint(int hintId) {
            fragment.setHint(hintId);
            return this;
        }

        @Override
        public void show() {
            // If the activity state is already saved, the dialog is dropped without any error, so
            // a late call shows nothing.
            if (!activity.isStateSaved()) {
                fragment.show(activity.getSupportFragmentManager(), "edit-dialog");
            }
        }
    }

    /**
     * Sets up an AlertDialogFragment whose cancelable flag is fixed at creation but can be changed
     * later. Positive and negative listeners each come with the default label, a String label or a
     * resource id label.
     */
    public static class AlertDialogBuilder implements DialogBuilder {

        private final Activity activity;
        private AlertDialogFragment fragment;

        public AlertDialogBuilder(Activity activity) {
            // Defaults to cancelable.
            this(activity, true);
        }

        public AlertDialogBuilder(Activity activity, boolean cancelable) {
            this.activity = activity;
            fragment = AlertDialogFragment.newInstance(cancelable);
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public AlertDialogBuilder setTitle(String title) {
            fragment.setTitle(title);
            return this;
        }

        public AlertDialogBuilder setTitle(int titleId) {
            fragment.setTitle(titleId);
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            fragment.setMessage(message);
            return this;
        }

        public AlertDialogBuilder setMessage(Spanned message) {
            fragment.setMessage(message);
            return this;
        }

        public AlertDialogBuilder setMessage(int messageId) {
            fragment.setMessage(messageId);
            return this;
        }

        public AlertDialogBuilder setPositiveListener(View.OnClickListener listener) {
            fragment.setPositiveListener(listener);
            return this;
        }

        public AlertDialogBuilder setPositiveListener(String positiveText, View.OnClickListener listener) {
            fragment.setPositiveListener(positiveText, listener);
            return this;
        }

        public AlertDialogBuilder setPositiveListener(int positiveTextId, View.OnClickListener listener) {
            fragment.setPositiveListener(positiveTextId, listener);
            return this;
        }

        public AlertDialogBuilder setNegativeListener(View.OnClickListener listener) {
            fragment.setNegativeListener(listener);
            return this;
        }

        public AlertDialogBuilder setNegativeListener(String negativeText, View.OnClickListener listener) {
            fragment.setNegativeListener(negativeText, listener);
            return this;
        }

        public AlertDialogBuilder setNegativeListener(int negativeTextId, View.OnClickListener listener) {
            fragment.setNegativeListener(negativeTextId, listener);
            return this;
        }

        public AlertDialogBuilder setDialogMode(DialogMode mode) {
            // The static helpers pair ALERT_DIALOG with a positive listener and CONFIRM_DIALOG
            // with a negative one.
            fragment.setDialogMode(mode);
            return this;
        }

        @Override
        public void show() {
            // Uses the platform fragment manager with tag alert and makes no saved-state check.
            fragment.show(activity.getFragmentManager(), "alert");
        }
    }

    /**
     * Receives the text entered in the edit dialog and is handed to
     * EditDialogFragment.newInstance.
     */
    public interface EditDialogPositiveListener {

        void complete(String text);
    }

    public enum DialogMode {
        ALERT_DIALOG,
        CONFIRM_DIALOG
    }
}
