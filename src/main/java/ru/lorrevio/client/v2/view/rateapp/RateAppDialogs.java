/*
 * Chains the alert dialogs that ask the user to rate the app. showQuestion is the entry point: yes
 * leads to the rate dialog, while no records a dislike with RateAppManager and then offers
 * feedback. The rate dialog either opens the store page and records a rating, or records a delay.
 * Each dialog is built by showDialog, which routes button clicks to a DialogListener whose
 * handlers dismiss the dialog.
 */
package ru.lorrevio.client.v2.view.rateapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;

public class RateAppDialogs {

	// ==============================================================================================================
	// Statics

	/**
	 * Вызывает диалог первого вопроса, оценить приложение или нет
	 *
	 * @param a Текущая активити
	 */
	public static void showQuestion (final Activity a) {
		// The question text has the app name substituted into it.
		showDialog(
				a,
				a.getResources().getString(R.string.rateapp_dialog_question_message, a.getResources().getString(R.string.app_name)),
				R.string.rateapp_dialog_question_success,
				R.string.rateapp_dialog_question_cancel,
				new DialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						// The follow-up dialog is shown before the current one is dismissed.
						showRateDialog(a);
						dialog.dismiss();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						// The dislike is saved before the feedback offer, so it counts whatever
						// the user picks next.
						RateAppManager.getInstance().onDislike();
						showFeedbackDialog(a);
						dialog.dismiss();
					}
				});
	}

	private static void showFeedbackDialog (final Activity a) {
		if (a == null) {
			return;
		}
		showDialog(
				a,
				a.getResources().getString(R.string.rateapp_dialog_feedback_message),
				R.string.rateapp_dialog_feedback_success,
				R.string.rateapp_dialog_feedback_cancel,
				new DialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						MambaNavigationUtils.openFeedback(a);
						dialog.dismiss();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
	}

	private static void showRateDialog (final Activity a) {
		if (a == null) {
			return;
		}
		showDialog(
				a,
				a.getResources().getString(R.string.rateapp_dialog_rate_message),
				R.string.rateapp_dialog_rate_success,
				R.string.rateapp_dialog_rate_cancel,
				new DialogListener() {
					@Override
					public void onPositive(DialogInterface dialog) {
						MambaNavigationUtils.openRateGooglePlay(a);
						// The store page is opened first, then the rated state is saved so the
						// prompt is not shown again.
						RateAppManager.getInstance().onRate();
						dialog.dismiss();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						// Records a delay; RateAppManager grows the wait before the next prompt
						// from the stored delay count.
						RateAppManager.getInstance().onDelay();
						dialog.dismiss();
					}
				});
	}


	// ==============================================================================================================
	// Private

	private static void showDialog (Context c, String message, int positiveTextRes, int negativeTextRes, final DialogListener dl) {
		// With no context nothing is shown, and no state change happens.
		if (c == null) {
			return;
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(c, R.style.MambaAlertDialogStyle);
		dialog.setMessage(message);
		dialog.setPositiveButton(positiveTextRes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// With a null listener the buttons only close the dialog, as AlertDialog buttons
				// do by default.
				if (dl != null) {
					dl.onPositive(dialogInterface);
				}
			}
		});
		dialog.setNegativeButton(negativeTextRes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (dl != null) {
					dl.onNegative(dialogInterface);
				}
			}
		});
		dialog.show();
	}


	// ==============================================================================================================
	// Inner

	/**
	 * Интерфейс обработки нажатий на кнопки
	 */
	interface DialogListener {
		void onPositive(DialogInterface dialog);
		void onNegative(DialogInterface dialog);
	}
}
