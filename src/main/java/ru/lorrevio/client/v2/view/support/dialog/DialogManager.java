/*
 * Builds AlertDialog instances from resource ids or strings plus optional DialogButtonParameters,
 * and shows them through a FragmentManager. Most show methods follow one path: they pick a style
 * preset and image id, call a createAlertDialog overload or buildAlertDialog, then pass the result
 * to showImageDialog(AlertDialog, ...). That method asks canShowDialog before calling show. The
 * class keeps no mutable state and every member is static. Null button or listener arguments are
 * skipped rather than passed to the builder.
 */
package ru.lorrevio.client.v2.view.support.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

public class DialogManager {

    /**
     * Tag for the error and warning messages logged when a dialog cannot be shown.
     */
    private static final String logTag = DialogManager.class.getSimpleName();

    /**
     * Fragment tag passed to show for every dialog displayed through showImageDialog(AlertDialog,
     * ...), whichever overload built it.
     */
    public static final String DIALOG_TAG_IMAGE = "dialog-image";

    /**
     * Unlike the other overloads, this one sets both buttons unconditionally and hands the text
     * ids, listeners and colours straight to the builder with no null checks.
     */
    public static AlertDialog createAlertDialog(Context context, int stylePresetId, @StringRes int title, @DrawableRes int imgId, @StringRes int description, @StringRes int rightButtonTextId, View.OnClickListener onRightButtonClick, @ColorInt int rightButtonColor, @StringRes int leftButtonTextId, View.OnClickListener onLeftButtonClick, @ColorInt int leftButtonColor) {
        return new AlertDialog.Builder(context, stylePresetId)
                .setTitle(title)
                .setImageRes(imgId)
                .setDescription(description)
                .setRightButton(rightButtonTextId, onRightButtonClick, rightButtonColor)
                .setLeftButton(leftButtonTextId, onLeftButtonClick, leftButtonColor)
                .build();
    }

    /**
     * Delegates with a null dismiss listener, which the next overload then skips.
     */
    public static AlertDialog createAlertDialog(Context context, int stylePresetId, @StringRes int title, @DrawableRes int imgId, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton) {
        return createAlertDialog(context, stylePresetId, title, imgId, description, rightButton, leftButton, null);
    }

    /**
     * Adds a null cancel listener and delegates to the full resource-id overload.
     */
    public static AlertDialog createAlertDialog(Context context, int stylePresetId, @StringRes int title, @DrawableRes int imgId, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton, @Nullable DialogInterface.OnDismissListener onDismissListener) {
        return createAlertDialog(context, stylePresetId, title, imgId, description, rightButton, leftButton, onDismissListener, null);
    }

    /**
     * Full resource-id form. Each button and listener is set on the builder only when non-null, so
     * passing null for leftButton leaves that slot as the builder produces it by default.
     */
    public static AlertDialog createAlertDialog(Context context, int stylePresetId, @StringRes int title, @DrawableRes int imgId, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton, @Nullable DialogInterface.OnDismissListener onDismissListener, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, stylePresetId)
                .setTitle(title)
                .setImageRes(imgId)
                .setDescription(description);
        // Unpacks the parameter object into the label resource, listener and colour that the
        // builder expects.
        if(rightButton != null) {
            builder.setRightButton(rightButton.getTitleRes(), rightButton.getOnClickListener(), rightButton.getColor());
        }
        if(leftButton != null) {
            builder.setLeftButton(leftButton.getTitleRes(), leftButton.getOnClickListener(), leftButton.getColor());
        }
        if(onDismissListener != null) {
            builder.setOnDismissListener(onDismissListener);
        }
        if(onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        return builder.build();
    }

    /**
     * String-text variant. It takes no dismiss or cancel listener, so string dialogs that need a
     * dismiss listener are built through buildAlertDialog instead.
     */
    public static AlertDialog createAlertDialog(Context context, int stylePresetId, String title, @DrawableRes int imgId, String description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, stylePresetId)
                .setTitle(title)
                .setImageRes(imgId)
                .setDescription(description);
        if(rightButton != null) {
            builder.setRightButton(rightButton.getTitleRes(), rightButton.getOnClickListener(), rightButton.getColor());
        }
        if(leftButton != null) {
            builder.setLeftButton(leftButton.getTitleRes(), leftButton.getOnClickListener(), leftButton.getColor());
        }
        return builder.build();
    }

    /**
     * Single-button form: the left slot is passed as null, so only the right button is set.
     */
    public static void showAlertDialog(Context context, FragmentManager fragmentManager, @StringRes int title, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog dialog = DialogManager.createAlertDialog(
                context,
                0,
                title,
                -1,
                description,
                rightButton,
                null,
                onDismissListener);

        showImageDialog(dialog, context, fragmentManager);
    }

    public static void showAlertDialog(Context context, FragmentManager fragmentManager, @StringRes int title, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton) {
        AlertDialog dialog = DialogManager.createAlertDialog(
                context,
                0,
                title,
                -1,
                description,
                rightButton,
                leftButton);

        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * The only showAlertDialog taking string text. It builds through the private buildAlertDialog
     * with style preset 9 rather than 0.
     */
    public static void showAlertDialog(Context context, FragmentManager fragmentManager, String title, String description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton, @Nullable DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog dialog = buildAlertDialog(
                context,
                9,
                title,
                -1,
                description,
                rightButton,
                leftButton,
                onDismissListener);

        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * Same null-skipping as the full resource-id createAlertDialog, applied to string text. It has
     * no cancel-listener parameter.
     */
    private static AlertDialog buildAlertDialog(Context context, int style, String title, int imgId, String description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton, @Nullable DialogInterface.OnDismissListener onDismissListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, style)
                .setTitle(title)
                .setImageRes(imgId)
                .setDescription(description);
        if (rightButton != null) {
            builder.setRightButton(rightButton.getTitleRes(), rightButton.getOnClickListener(), rightButton.getColor());
        }
        if (leftButton != null) {
            builder.setLeftButton(leftButton.getTitleRes(), leftButton.getOnClickListener(), leftButton.getColor());
        }
        if (onDismissListener != null) {
            builder.setOnDismissListener(onDismissListener);
        }
        return builder.build();
    }

    /**
     * This overload and the next differ only in the type of their last listener. A bare null in
     * that position is ambiguous and will not compile, so callers must cast it or use the
     * six-argument overload.
     */
    public static void showAlertDialog(Context context, FragmentManager fragmentManager, @StringRes int title, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton, @Nullable DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog dialog = DialogManager.createAlertDialog(
                context,
                0,
                title,
                -1,
                description,
                rightButton,
                leftButton,
                onDismissListener);

        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * Passes a null dismiss listener and puts the cancel listener in the last slot of the
     * nine-parameter createAlertDialog.
     */
    public static void showAlertDialog(Context context, FragmentManager fragmentManager, @StringRes int title, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog dialog = DialogManager.createAlertDialog(
                context,
                0,
                title,
                -1,
                description,
                rightButton,
                leftButton,
                null,
                onCancelListener);

        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * String counterpart of the resource-id showImageDialog: it uses the same style preset 6 and
     * passes leftButton into createAlertDialog's right slot and rightButton into its left slot.
     */
    public static void showImageDialog(Context context, FragmentManager fragmentManager, String title, @DrawableRes int imgId, String description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton) {
        AlertDialog dialog = DialogManager.createAlertDialog(
                context,
                6,
                title,
                imgId,
                description,
                leftButton,
                rightButton);

        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * Identical to the string showImageDialog apart from style preset 8.
     */
    public static void showImageVertBtnsDialog(Context context, FragmentManager fragmentManager, String title, @DrawableRes int imgId, String description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton) {
        AlertDialog dialog = DialogManager.createAlertDialog(
                context,
                8,
                title,
                imgId,
                description,
                leftButton,
                rightButton);

        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * Trace: Cancel (null listener, white) is passed as the callee's rightButton and the caller's
     * rightButton as the callee's leftButton. The callee crosses them again into
     * createAlertDialog. The caller's button therefore lands in the dialog's right slot and Cancel
     * in the left slot.
     */
    public static void showImageDialog(Context context, FragmentManager fragmentManager, @StringRes int title, @DrawableRes int imgId, @StringRes int description, @Nullable DialogButtonParameters rightButton) {
        DialogManager.showImageDialog(
                context,
                fragmentManager,
                title,
                imgId,
                description,
                new DialogButtonParameters(R.string.cancel),
                rightButton);
    }

    /**
     * The argument named leftButton goes into createAlertDialog's right slot and rightButton into
     * its left slot. The three-button-parameter overload above depends on this crossing to place
     * its Cancel button.
     */
    public static void showImageDialog(Context context, FragmentManager fragmentManager, @StringRes int title, @DrawableRes int imgId, @StringRes int description, @Nullable DialogButtonParameters rightButton, @Nullable DialogButtonParameters leftButton) {
        AlertDialog dialog = DialogManager.createAlertDialog(
                context,
                6,
                title,
                imgId,
                description,
                leftButton,
                rightButton);

        showImageDialog(dialog, context, fragmentManager);
    }

    /**
     * Every show method funnels into this one. If canShowDialog refuses, only a warning is logged
     * and the dialog is dropped. An IllegalStateException from show is caught and logged, so
     * callers cannot tell whether the dialog appeared.
     */
    public static void showImageDialog(AlertDialog dialog, Context context, FragmentManager fragmentManager) {
        if (DialogManager.canShowDialog(context, fragmentManager)) {
            try {
                dialog.show(fragmentManager, DIALOG_TAG_IMAGE);
            } catch (IllegalStateException exc) {
                LogHelper.e(logTag, "IllegalStateException while showing dialog");
            }
        } else {
            LogHelper.w(logTag, "Can not show dialog because activity or fragment has been destroyed");
        }
    }

    /**
     * With an Activity as context, the answer rests only on MambaUiUtils.isActivityFinished and
     * fragmentManager is not consulted. Any other context depends on the fragment manager's state
     * instead.
     */
    private static boolean canShowDialog(Context context, FragmentManager fragmentManager) {
        // FragmentManager.isDestroyed() is available since API 17
        boolean canCheckDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

        if (Activity.class.isInstance(context)) {
            Activity activity = (Activity) context;
            return !MambaUiUtils.isActivityFinished(activity);
        } else {
            // The short-circuit keeps isDestroyed from being called below API 17, where it does
            // not exist. On those devices a non-Activity context always yields false.
            return canCheckDestroyed && !fragmentManager.isDestroyed();
        }
    }

    /**
     * Two-button prompt with style preset 0. The right button opens the VIP showcase and the left
     * starts the main-photo upload flow, and each also sends an analytics event tagged "Profile".
     * The activity serves as both context and fragment-manager source, so canShowDialog takes its
     * Activity branch.
     */
    public static void showVipOrPhotoDialog(@NonNull final Activity activity, @NonNull final PhotoLoader photoLoader, final @StringRes int titleRes,
                                            final @DrawableRes int imgId, final @StringRes int descriptionRes) {
        DialogManager.showImageDialog(
                DialogManager.createAlertDialog(
                        activity,
                        0,
                        titleRes,
                        imgId,
                        descriptionRes,
                        new DialogButtonParameters(R.string.dialog_vip_or_photo_vip_button, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The arguments 9 and false go to openVipShowcase as they stand.
                                // The analytics event is sent only after the navigation call
                                // returns.
                                MambaNavigationUtils.openVipShowcase(activity, 9, false);
                                AnalyticManager.sendOpenShowcaseEvent("vip", "Profile");
                            }
                        }),
                        new DialogButtonParameters(R.string.action_add_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The analytics event follows the start of the upload flow, so an
                                // exception thrown there would skip it.
                                photoLoader.startUploadMainPhotoFlow();
                                AnalyticManager.sendPhotoloadMethodList("Profile");
                            }
                        })),
                activity,
                activity.getFragmentManager()
        );
    }
}
