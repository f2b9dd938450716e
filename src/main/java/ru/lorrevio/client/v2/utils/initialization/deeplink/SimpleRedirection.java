/*
 * Handles deep links whose first path segment names an app section directly, such as account,
 * search or anketa. It needs only the injected account gateway. redirect switches on that segment
 * and opens the matching screen or stores a confirmation code, then reports success or failure to
 * the listener based on isValid. isValid lists the accepted segments, and "real" also needs a
 * second segment.
 */
package ru.lorrevio.client.v2.utils.initialization.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;

public class SimpleRedirection extends BaseRedirection {
    @Inject
    IAccountGateway accountGateway;

    protected SimpleRedirection(Uri data) {
        super(data);
        // Injection runs right after the base constructor has split the path, so accountGateway is
        // ready before redirect is called.
        Injector.getAppComponent().inject(this);
    }

    @Override
    public void redirect(Activity activity, OnRedirectionListener listener) {
        // Unknown segments match no case and do nothing here, and isValid then sends the listener
        // onRedirectionError.
        switch (getRedirectionPath()) {
            case "account":
                openAccountScreen(activity);
                break;
            case "search":
                MambaNavigationUtils.openSearchIfNotCurrent(activity);
                break;
            case "myanketa":
                MambaNavigationUtils.openProfileWithCheckProfileAndMode(activity, accountGateway.hasAuthorizedProfile());
                break;
            case "anketa":
                // For example, /anketa/123 gives "123" from the path, and /anketa?anketaID=55
                // gives "55" from the query. The path segment wins when both are present.
                String profileId;
                if (getPathTokens().size() >= 2) {
                    profileId = getPathTokens().get(1);
                } else {
                    profileId = getLink().getQueryParameter("anketaID");
                }
                if (!TextUtils.isEmpty(profileId) &&
                        TextUtils.isDigitsOnly(profileId)) {
                    LogHelper.i(TAG, "Open from link: extracted path = " + getRedirectionPath() + ", profile id = " + profileId);
                    MambaNavigationUtils.openProfile(activity, Integer.valueOf(profileId), 0);
                } else {
                    // A missing or non-numeric id only logs a warning. isValid is still true for
                    // "anketa", so the listener below still gets onRedirection.
                    LogHelper.w(TAG, "Link with path = " + getRedirectionPath() + " must have profile id !");
                }
                break;
            case "hitlist":
                MambaNavigationUtils.openVisitorsIfNotCurrent(activity);
                break;
            case "contacts":
                MambaNavigationUtils.openContactsInNotCurrent(activity);
                break;
            case "activity":
                MambaNavigationUtils.openVivacityIfNotCurrent(activity);
                break;
            case "voting":
                MambaNavigationUtils.openEncountersIfNotCurrent(activity);
                break;
            case "subscription":
                LogHelper.i(TAG, "Open from link: extracted path = " + getRedirectionPath());
                MambaNavigationUtils.openVipShowcase(activity, 9, true);
                break;
            case "real":
                // This case only stores the confirmation code from the second segment; it opens no
                // screen.
                if (getPathTokens().size() >= 2) {
                    String realIdCode = getPathTokens().get(1);
                    LogHelper.i(TAG, "Open from link: extracted path = " + getRedirectionPath() + ", code = " + realIdCode);
                    accountGateway.setRealStatusConfirmSmsCode(realIdCode);
                } else {
                    LogHelper.w(TAG, "Link with path = " + getRedirectionPath() + " must have code !");
                }

                break;
        }

        // The listener result depends on isValid alone, not on whether any screen was actually
        // opened.
        if (isValid()) {
            listener.onRedirection();
        } else {
            listener.onRedirectionError();
        }
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        switch (getRedirectionPath()) {
            case "voting":
            case "activity":
            case "contacts":
            case "hitlist":
            case "anketa":
            case "myanketa":
            case "account":
            case "search":
            case "subscription":
                return true;
            case "real":
                // "real" counts only with a code segment, so /real alone is invalid, while
                // /real/abc is valid.
                if (getPathTokens().size() >= 2) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Tablets open the profile screen instead, passing whether an authorized profile exists. Other
     * devices open the account screen.
     */
    private void openAccountScreen(Activity activity) {
        final boolean isTablet = MambaUiUtils.isTablet(activity);
        if (isTablet) {
            MambaNavigationUtils.openProfileWithCheckProfileAndMode(activity,
                    accountGateway.hasAuthorizedProfile());
        } else {
            MambaNavigationUtils.openAccountIfNotCurrent(activity);
        }
    }
}
