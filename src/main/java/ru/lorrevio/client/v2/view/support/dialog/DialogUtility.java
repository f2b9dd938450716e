/*
 * Shows fixed-content dialogs on an Activity's fragment manager: a network-error prompt,
 * content-rejection lists, a round-image prompt and a swipe prompt. It also has a helper that sets
 * a dialog window's width. Each show method configures an AlertDialog.Builder with a type
 * constant, title, body and buttons, then builds it and calls show under one of two tags. Button
 * colours come from the theme attribute refControlActivatedColor, and two of the dialogs give
 * their left button a secondary text colour resource instead. Every show path except
 * showRoundImgDialog first returns, with a log line, when the activity is finished.
 */
package ru.lorrevio.client.v2.view.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.injection.Injector;

public class DialogUtility {

    private static final String logTag = DialogUtility.class.getSimpleName();
    /**
     * Both tags derive from the simple class name, for example "DialogUtility" plus "_dialog"
     * gives "DialogUtility_dialog".
     */
    public static final String DIALOG_TAG = logTag + "_dialog";
    public static final String ERROR_DIALOG_TAG = logTag + "_error_dialog";

    /**
     * The Close button and cancelling the dialog both finish the activity, and touches outside do
     * not dismiss it. Apart from the Update button, whose possibly null listener is passed through
     * unchanged, every way out ends the activity.
     */
    public static void showErrorDialog(final Activity activity, @Nullable final View.OnClickListener onUpdateButtonClicked) {
        if (MambaUiUtils.isActivityFinished(activity)) {
            LogHelper.i(logTag, "Activity has been destroyed");
            return;
        }

        // Second guard: the app-wide activity manager must report this activity's class name as
        // active. The check is by name, so any active instance of the same class passes it.
        if (!Injector.getAppComponent().getMambaActivityManager().isActivityActive(activity.getClass().getName())) {
            LogHelper.i(logTag, "Activity is not active");
            return;
        }

        final @ColorInt int dialogBtnColor = MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor);

        View.OnClickListener onCloseButtonClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };

        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.finish();
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.TYPE_TEXT)
                .setTitle(R.string.attention_label)
                .setDescription(R.string.network_error_text)
                .setLeftButton(R.string.button_update, onUpdateButtonClicked, dialogBtnColor)
                .setRightButton(R.string.button_close, onCloseButtonClicked, dialogBtnColor)
                .setOnCancelListener(onCancelListener)
                .setDissmissableOnTouchOutside(false);

        FragmentManager fragmentManager = activity.getFragmentManager();
        // An IllegalStateException from show is only logged, leaving the activity open with no
        // dialog.
        try {
            builder.build().show(fragmentManager, ERROR_DIALOG_TAG);
        } catch (IllegalStateException exc) {
            LogHelper.e(logTag, "IllegalStateException while showing dialog");
        }
    }

    public static void showItemRejectedDialog(final Activity activity, final String targetField) {
        DialogUtility.showItemRejectedDialog(activity, targetField, null);
    }

    /**
     * The title is reject_content_field_title with targetField substituted by String.format. The
     * six reason ids go to the builder in the order written, with the sixth reason ahead of the
     * fifth. A null onReEditClick produces a single agree button.
     */
    public static void showItemRejectedDialog(final Activity activity, final String targetField, @Nullable final View.OnClickListener onReEditClick) {
        DialogUtility.showListDialog(
                activity,
                String.format(activity.getString(R.string.reject_content_field_title), targetField),
                new int[]{
                        R.string.reject_content_reason_first,
                        R.string.reject_content_reason_second,
                        R.string.reject_content_reason_third,
                        R.string.reject_content_reason_fourth,
                        R.string.reject_content_reason_sixth,
                        R.string.reject_content_reason_fifth
                },
                onReEditClick);
    }

    public static void showGreetingRejectedDialog(final Activity activity) {
        DialogUtility.showGreetingRejectedDialog(activity, null);
    }

    /**
     * Same list dialog with a fixed title and five reasons; the third reason is not among them.
     */
    public static void showGreetingRejectedDialog(final Activity activity, @Nullable final View.OnClickListener onReEditClick) {
        DialogUtility.showListDialog(
                activity,
                activity.getString(R.string.reject_content_greeting_title),
                new int[]{
                        R.string.reject_content_reason_sixth,
                        R.string.reject_content_reason_first,
                        R.string.reject_content_reason_second,
                        R.string.reject_content_reason_fourth,
                        R.string.reject_content_reason_fifth
                },
                onReEditClick);
    }

    /**
     * Two-button dialog with a round image taken from the two URLs, dismissable by touching
     * outside. It has no finished-activity check, so callers must only invoke it on a live
     * activity.
     */
    public static void showRoundImgDialog(final Activity activity, final @StringRes int title, final Spannable description,
                                          final @StringRes int leftButtonText, final @StringRes int rightButtonText,
                                          final String imgURL, final String thmImgURL,
                                          final @Nullable View.OnClickListener onImgClick,
                                          final @Nullable View.OnClickListener onLeftButtonClick,
                                          final @Nullable View.OnClickListener onRightButtonClick) {
        final @ColorInt int defaultBtnColor = MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor);
        final @ColorInt int notDominantBtnColor = activity.getResources().getColor(R.color.text_secondary_dark_opacity60);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.TYPE_ROUND_IMAGE)
                .setTitle(title)
                .setDescription(description)
                .setImgUrl(imgURL, thmImgURL, onImgClick)
                .setLeftButton(leftButtonText, onLeftButtonClick, notDominantBtnColor)
                .setRightButton(rightButtonText, onRightButtonClick, defaultBtnColor)
                .setDissmissableOnTouchOutside(true);

        // Show dialog
        FragmentManager fragmentManager = activity.getFragmentManager();
        AlertDialog dialog = builder.build();
        dialog.show(fragmentManager, DIALOG_TAG);
        // Runs the show transaction immediately so the dialog and its window exist when the next
        // line replaces the window background with a transparent ColorDrawable.
        fragmentManager.executePendingTransactions();
        dialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Height stays WRAP_CONTENT. Nothing happens when getWindow returns null.
     */
    public static void setDialogWidth(final Dialog dialog, final int width) {
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The right button gets the theme colour and the left the secondary colour. Dismissal on
     * outside touch is left at the builder default.
     */
    public static void showSwipePromptDialog(final Activity activity,
                                             final @StringRes int title,
                                             final String description,
                                             final @StringRes int rightButtonText,
                                             final @StringRes int leftButtonText,
                                             final View.OnClickListener onRightButtonClick,
                                             final View.OnClickListener onLeftButtonClick) {
        if (MambaUiUtils.isActivityFinished(activity)) {
            LogHelper.i(logTag, "Activity has been destroyed");
            return;
        }

        final @ColorInt int defaultBtnColor = MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor);
        final @ColorInt int notDominantBtnColor = activity.getResources().getColor(R.color.text_secondary_dark_opacity60);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.TYPE_TEXT)
                .setTitle(title)
                .setDescription(description)
                .setRightButton(rightButtonText, onRightButtonClick, defaultBtnColor)
                .setLeftButton(leftButtonText, onLeftButtonClick, notDominantBtnColor);

        // Show dialog
        FragmentManager fragmentManager = activity.getFragmentManager();
        AlertDialog dialog = builder.build();
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    /**
     * Shared by both rejection dialogs.
     */
    private static void showListDialog(final Activity activity, final String title, final int[] itemTitleIds, @Nullable final View.OnClickListener onReEditClick) {
        if (MambaUiUtils.isActivityFinished(activity)) {
            LogHelper.i(logTag, "Activity has been destroyed");
            return;
        }

        final @ColorInt int dialogBtnColor = MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.TYPE_LIST_IMMUTABLE)
                .setTitle(title)
                .setListItems(itemTitleIds);

        // With a re-edit listener, Agree sits on the left with no listener and Change takes the
        // right. Without one, Agree alone sits on the right.
        if(onReEditClick != null) {
            builder.setLeftButton(R.string.button_agree, null, dialogBtnColor)
                   .setRightButton(R.string.button_change, onReEditClick, dialogBtnColor);
        } else {
                   builder.setRightButton(R.string.button_agree, null, dialogBtnColor);
        }

        FragmentManager fragmentManager = activity.getFragmentManager();
        builder.build().show(fragmentManager, DIALOG_TAG);
    }
}
