/*
 * Stores an inviter id in session settings, reports it to the server after a new account logs in,
 * checks how many coins invitations have earned, and builds and launches the ways to send an
 * invitation. saveInviterId writes the id and sendInvitationId reads it. sendInvitationId clears
 * the id before its network call and writes it back only on error, so a failed confirmation is
 * tried again on a later call. checkInvitationCoinsAndShowDialog chains two requests: it stores
 * the invitation message first, then fetches the coin count and compares it with the stored count
 * to decide on a dialog. getAvailableMethods and sendInviteWithMessengers share the package
 * constants and createSendIntent, so a messenger method is offered only when its package can take
 * a plain-text send intent.
 */
package ru.lorrevio.client.v2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.ILogin;
import ru.lorrevio.client.v2.network.api.data.holder.ICoinsHolder;
import ru.lorrevio.client.v2.network.api.data.holder.IMessageHolder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.adapters.invitation.InvitationMethod;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class InvitationUtils {

    /**
     * Log tag shared by every log call here, including the calls inside the anonymous callbacks.
     */
    public static final String TAG = "InvitationUtils";
    /**
     * Package names used both to probe whether a messenger can take a share intent and to address
     * that intent when sending; sendInviteWithMessengers maps method ids to these same values.
     */
    public static final String PACKAGE_NAME_TELEGRAM = "org.telegram.messenger";
    public static final String PACKAGE_NAME_VIBER = "com.viber.voip";
    public static final String PACKAGE_NAME_WHATSAPP = "com.whatsapp";

    /**
     * Предпринять действия с данными полученными при логине.
     *
     * @param login данные логина
     */
    public static void processLoginData(ILogin login) {
        // Only a newly created account triggers the confirmation, so a later login of an existing
        // account leaves any stored inviter id in place.
        if (login.isNew()) {
            sendInvitationId();
        }
    }

    /**
     * A null or empty id clears the stored value instead of storing an empty string;
     * sendInvitationId relies on this to drop the id before its request.
     */
    public static void saveInviterId(@Nullable final String id) {
        LogHelper.d(TAG, "Save inviterId=" + id);
        final ISessionSettingsGateway sessionSettingsGateway = Injector.getAppComponent().getSessionSettingsGateway();
        // TextUtils.isEmpty is true for both null and "", so either one clears the stored id.
        if (TextUtils.isEmpty(id)) {
            LogHelper.d(TAG, "Id si empty. Clear stored id");
            sessionSettingsGateway.clearInviterId();
        } else {
            LogHelper.d(TAG, "Save " + id);
            sessionSettingsGateway.setInviterId(id);
        }
    }

    public static boolean hasInviterId() {
        // True for any non-empty stored value; unlike sendInvitationId, it does not require the
        // value to be all digits.
        return !TextUtils.isEmpty(Injector.getAppComponent().getSessionSettingsGateway().getInviterId());
    }

    /**
     * Reads the stored inviter id and, when it is a non-empty all-digit string, sends it as a long
     * to confirm the invited registration. For example, a stored "12345" is parsed to 12345 and
     * cleared before the request; if the request fails, onError stores "12345" again so the next
     * call tries again. A non-digit value such as "abc" is neither sent nor cleared.
     */
    public static void sendInvitationId() {
        LogHelper.d(TAG, "Check invitation id....");
        final String id = Injector.getAppComponent().getSessionSettingsGateway().getInviterId();
        LogHelper.d(TAG, "Id=" + id + ", digitsOnly=" + TextUtils.isDigitsOnly(id));
        // Digits-only is checked before Long.parseLong, so non-numeric ids never reach the parser.
        if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
            LogHelper.d(TAG, "Sending inviterId=" + id);
            final long invitationId = Long.parseLong(id);
            // Clearing before the request means a second call made while this one is pending finds
            // no id and sends nothing.
            InvitationUtils.saveInviterId(null);
            Injector.getAppComponent().getNetworkManager().confirmInvitationRegistration(invitationId, new ApiResponseCallback() {
                @Override
                public void onApiResponse(Object data) {
                    // The response is cast to IApiData; its content is used only for the log line.
                    onInvitationConfirmed((IApiData) data);
                }

                public void onInvitationConfirmed(IApiData data) {
                    LogHelper.d(TAG, String.format("Inviter id=%s confirmation complete", id));
                }

                @Override
                public void onError(ApiError error) {
                    LogHelper.d(TAG, "Invited id confirm error. Save to the next time " + id);
                    // The captured original string is restored, not the parsed long, so the stored
                    // form stays exactly as it was read.
                    InvitationUtils.saveInviterId(id);
                }
            });
        } else {
            LogHelper.d(TAG, "There is no inviter id to confirm");
        }
    }

    /**
     * Fetches the invitation message and stores it in session settings. Only a non-null response
     * goes on to the coin check, which receives the message for the dialog's extra button.
     */
    public static void checkInvitationCoinsAndShowDialog(final Activity activity) {
        LogHelper.d(TAG, "Check invitation coins. Invitation available: " + isInvitationsAvailable());
        if (!isInvitationsAvailable()) {
            LogHelper.d(TAG, "Invitation unavailable. Abort");
            return;
        }
        final ISessionSettingsGateway sessionSettingsGateway = Injector.getAppComponent().getSessionSettingsGateway();
        Injector.getAppComponent().getNetworkManager().getInvitationMessage(new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object data) {
                onInvitationMessage((IMessageHolder) data);
            }

            public void onInvitationMessage(IMessageHolder messageHolder) {
                LogHelper.d(TAG, "Invitation message callback response: " + messageHolder);
                // A null holder skips both the store and the coin check, so the message stored
                // earlier is kept.
                if (null != messageHolder) {
                    LogHelper.d(TAG, "Message=" + messageHolder.getMessage());
                    sessionSettingsGateway.setInvitationMessage(messageHolder.getMessage());
                    checkInvitationCoins(activity, messageHolder.getMessage());
                }
            }

            @Override
            public void onError(ApiError error) {
                LogHelper.d(TAG, "Invitation message callback error. Clear invitation message ");
                // On error the stored message is cleared, and no coin check or dialog follows.
                sessionSettingsGateway.clearInvitationMessage();
            }
        });
    }

    /**
     * Fetches the total invitation coin count and shows a dialog for the increase since the last
     * stored count. It then stores the new total whether or not a dialog was shown.
     */
    private static void checkInvitationCoins(final Activity activity, final String invitationMessage) {
        final ISessionSettingsGateway sessionSettingsGateway = Injector.getAppComponent().getSessionSettingsGateway();
        LogHelper.d(TAG, "Invitation message available. Check coins for last invites.");
        Injector.getAppComponent().getNetworkManager().getInvitationCoins(new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object data) {
                onCoinsReceived((ICoinsHolder) data);
            }

            public void onCoinsReceived(ICoinsHolder coinsHolder) {
                LogHelper.d(TAG, "Invitation coins response: " + coinsHolder);
                if (null != coinsHolder) {
                    final int savedCoins = sessionSettingsGateway.getInvitationCoins();
                    final int coins = coinsHolder.getCoinsCount();

                    LogHelper.d(TAG, "Saved, updated coins: " + savedCoins + "/" + coins + ". New coins=" + (coins - savedCoins));
                    // Example: a stored 5 and a received 8 give 3 new coins and a dialog; a
                    // received 5 or less shows nothing. A negative stored count skips the dialog
                    // but is still replaced by the received total below, so the next response is
                    // compared against that total.
                    if (savedCoins >= 0 && (coins - savedCoins) > 0) {
                        LogHelper.d(TAG, "There is " + (coins - savedCoins) + " new coins. Show dialog");
                        showInvitationCoinsDialog(activity, coins - savedCoins, invitationMessage);
                    }
                    LogHelper.d(TAG, "Save curr value=" + coins);
                    // Saving after the comparison means each increase is reported in one dialog
                    // only; without this, every check would show the same difference again.
                    sessionSettingsGateway.setInvitationCoins(coins);
                }
            }

            @Override
            public void onError(ApiError error) {
                // On error the stored count is left unchanged, so a later successful check still
                // reports the increase.
                LogHelper.d(TAG, "Invitation coins response error " + error);
            }
        });
    }

    /**
     * Builds the dialog that announces the number of new coins; the title uses a plural form and
     * the description uses the plain number as text.
     */
    private static void showInvitationCoinsDialog(final Activity activity, final int coins, final String invitationMessage) {
        final String coinsText = String.valueOf(coins);

        // getQuantityString picks the plural form for the count and also takes the count as its
        // format argument; for example, 3 selects the form for three coins with 3 inserted into
        // it.
        final String title = String.format(
                activity.getResources().getString(R.string.invitation_coins_dialog_title),
                activity.getResources().getQuantityString(R.plurals.plurals_get_coins, coins, coins)
        );

        final String description = String.format(
                activity.getString(R.string.invitation_coins_dialog_description),
                coinsText
        );

        // The extra button exists only for a non-empty invitation message; it opens the invitation
        // screen with that message, the blue theme and request code 10023. With an empty message,
        // moreButton stays null and the dialog gets no such button.
        final DialogButtonParameters moreButton;
        if (!TextUtils.isEmpty(invitationMessage)) {
            moreButton = new DialogButtonParameters(R.string.invitation_coins_dialog_more_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MambaNavigationUtils.openInvitation(activity, invitationMessage, ThemeUtility.THEME_BLUE, 10023);
                }
            }, MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor));
        } else {
            moreButton = null;
        }
        // The agree button is given no click listener of its own.
        DialogManager.showImageDialog(
                activity,
                activity.getFragmentManager(),
                title,
                R.drawable.invite_promo,
                description,
                moreButton,
                new DialogButtonParameters(R.string.button_agree, null, MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor))
        );
    }

    /**
     * Checks whether the package has any activity that resolves a plain-text send intent, not
     * whether the app is present at all; an app with no such activity counts as absent.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        Intent intent = createSendIntent(packageName, "");
        List<ResolveInfo> list =
                context.getPackageManager().queryIntentActivities(intent, 0);
        return (null != list) && !list.isEmpty();
    }

    /**
     * Builds the list shown to the user. The SMS entry always comes first, followed by each
     * messenger entry in a fixed order, added only when isAppInstalled finds a matching send
     * activity; if none of the three resolves, the list has one item.
     */
    public static List<InvitationMethod> getAvailableMethods(Context context) {
        List<InvitationMethod> result = new ArrayList<>();
        result.add(new InvitationMethod.Builder()
                .setIcon(R.drawable.invitation_method_sms_selector)
                .setName(context.getString(R.string.invitation_method_sms))
                .setMethodId(InvitationMethod.INVITATION_METHOD_SMS)
                .build());
        if (isAppInstalled(context, PACKAGE_NAME_TELEGRAM)) {
            result.add(new InvitationMethod.Builder()
                    .setIcon(R.drawable.invitation_method_telegram_selector)
                    .setName(context.getString(R.string.invitation_method_telegram))
                    .setMethodId(InvitationMethod.INVITATION_METHOD_TELEGRAM)
                    .build());
        }
        if (isAppInstalled(context, PACKAGE_NAME_VIBER)) {
            result.add(new InvitationMethod.Builder()
                    .setIcon(R.drawable.invitation_method_viber_selector)
                    .setName(context.getString(R.string.invitation_method_viber))
                    .setMethodId(InvitationMethod.INVITATION_METHOD_VIBER)
                    .build());
        }
        if (isAppInstalled(context, PACKAGE_NAME_WHATSAPP)) {
            result.add(new InvitationMethod.Builder()
                    .setIcon(R.drawable.invitation_method_whatsapp_selector)
                    .setName(context.getString(R.string.invitation_method_whatsapp))
                    .setMethodId(InvitationMethod.INVITATION_METHOD_WHATSAPP)
                    .build());
        }
        return result;
    }

    /**
     * INVITATION_METHOD_SMS and any unknown id map to no package, so nothing is started here.
     * Exceptions from startActivity are swallowed, so an app removed after the list was built
     * leaves the screen unchanged.
     */
    public static void sendInviteWithMessengers(Activity activity, int methodId, String invitationMessage) {
        // An empty string marks "no package" for SMS and unknown ids, and the isEmpty check below
        // then skips the start.
        String packageName;
        switch (methodId) {
            case InvitationMethod.INVITATION_METHOD_TELEGRAM:
                packageName = PACKAGE_NAME_TELEGRAM;
                break;
            case InvitationMethod.INVITATION_METHOD_VIBER:
                packageName = PACKAGE_NAME_VIBER;
                break;
            case InvitationMethod.INVITATION_METHOD_WHATSAPP:
                packageName = PACKAGE_NAME_WHATSAPP;
                break;
            default:
                packageName = "";
        }
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // setPackage in createSendIntent limits the send to activities of that one app.
                activity.startActivity(createSendIntent(packageName, invitationMessage));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent for plain text, addressed to one package, with the text in
     * EXTRA_TEXT; isAppInstalled uses it with empty text only to resolve activities.
     */
    private static Intent createSendIntent(String packageName, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage(packageName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        return sendIntent;
    }

    /**
     * Returns true unconditionally, so the guard in checkInvitationCoinsAndShowDialog never
     * aborts.
     */
    public static boolean isInvitationsAvailable() {
        return true;
    }
}
