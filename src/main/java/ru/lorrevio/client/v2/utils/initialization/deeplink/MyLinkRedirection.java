/*
 * Handles deep links whose first path segment is "my" and which carry their real destination in a
 * "goto" query parameter. The constructor injects dependencies and then resolves the link once.
 * Resolving requires a signed-in user (user id > 0), parses the query string, and classifies the
 * goto target into a RedirectionEssence type. redirect opens the matching native screen, or falls
 * back to a web view when no native target applies, and then reports any "mailstat" key to the
 * server.
 */
package ru.lorrevio.client.v2.utils.initialization.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IResponse;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.profile.ProfileFragment;

public class MyLinkRedirection extends BaseRedirection {
    /**
     * Used with find rather than matches, so "mb" plus digits anywhere in the target counts.
     */
    private static final Pattern MB_PATTERN = Pattern.compile("mb(\\d+)");

    /**
     * Both injected fields are set in the constructor before resolveRedirection runs, and
     * resolveRedirection reads accountGateway.
     */
    @Inject
    IAccountGateway accountGateway;
    @Inject
    MambaNetworkManager networkManager;
    /**
     * queryParams and essence stay null when resolveRedirection returns before the authorization
     * check passes; in that case isValid is false.
     */
    private Map<String, String> queryParams;

    private boolean redirectionAvailable;
    private RedirectionEssence essence;

    protected MyLinkRedirection(Uri data) {
        super(data);
        // Injection has to happen before resolveRedirection because that method reads
        // accountGateway.
        Injector.getAppComponent().inject(this);
        redirectionAvailable = resolveRedirection();
    }

    /**
     * For example, a signed-in user and the query goto=/mb123&photo_id=5 give {goto=/mb123,
     * photo_id=5}. That map is classified as PROFILE_PHOTO, parseUserId returns 123, and the
     * result is true.
     */
    private boolean resolveRedirection() {
        boolean isAuthorized = accountGateway.getUserId() > 0;
        if (!isAuthorized) {
            return false;
        }
        this.queryParams = parseQuery(getLink().toString());
        if (null == queryParams || queryParams.isEmpty()) {
            return false;
        }
        String target = queryParams.get("goto");
        this.essence = createEssence(target, queryParams);
        // Profile targets also need a parsable user id. Every other detected type is accepted as
        // is, and REDIRECTION_UNKNOWN is rejected.
        if (essence.getRedirectionType() != RedirectionEssence.REDIRECTION_UNKNOWN) {
            switch (essence.getRedirectionType()) {
                case RedirectionEssence.REDIRECTION_PROFILE:
                case RedirectionEssence.REDIRECTION_PROFILE_PHOTO:
                    int userId = parseUserId(target);
                    if (userId == -1) {
                        return false;
                    }
                    break;
                case RedirectionEssence.REDIRECTION_PROFILE_EDIT:
                case RedirectionEssence.REDIRECTION_PROFILE_UPLOAD_PHOTO:
                case RedirectionEssence.REDIRECTION_HIT_LIST:
                case RedirectionEssence.REDIRECTION_CONTACTS:
                case RedirectionEssence.REDIRECTION_SEARCH:
                case RedirectionEssence.REDIRECTION_SETTINGS_NOTIFICATION:
                case RedirectionEssence.REDIRECTION_SETTINGS_PRIVATE:
                case RedirectionEssence.REDIRECTION_SETTINGS_SUPPORT:
                case RedirectionEssence.REDIRECTION_SETTINGS_PASSWORD:
                    return true;
            }
        } else {
            return false;
        }
        // Reached by profile targets with a parsed id and by any non-unknown type not listed in
        // the switch.
        return true;
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        return redirectionAvailable;
    }

    @Override
    public void redirect(Activity activity, OnRedirectionListener listener) {
        performRedirect(activity, getLink(), listener);
    }

    /**
     * The web fallback runs when openTarget returns false. The mail statistic is sent in both
     * cases.
     */
    private void performRedirect(Activity activity, Uri link, OnRedirectionListener listener) {
        if (!openTarget(activity, listener)) {
            openWebActivity(activity, link);
        }

        sendMailStat(queryParams.get("mailstat"));
    }

    /**
     * The first matching check wins, so order matters. For example, "messages.phtml?uid=mb7"
     * becomes PROFILE because the mb pattern is tested before "messages.phtml", and any target
     * containing "edit.phtml" that matched nothing earlier becomes SETTINGS_PASSWORD.
     */
    private int detectRedirectionType(String target, Map<String, String> queryParams) {
        if (TextUtils.isEmpty(target)) {
            return RedirectionEssence.REDIRECTION_UNKNOWN;
        }

        Matcher matcher = MB_PATTERN.matcher(target);
        int type = RedirectionEssence.REDIRECTION_UNKNOWN;
        if (target.contains("hit_list.phtml")) {
            type = RedirectionEssence.REDIRECTION_HIT_LIST;
        } else if (matcher.find()) {
            if (queryParams.containsKey("photo_id")) {
                type = RedirectionEssence.REDIRECTION_PROFILE_PHOTO;
            } else {
                type = RedirectionEssence.REDIRECTION_PROFILE;
            }
        } else if (target.contains("messages.phtml")) {
            type = RedirectionEssence.REDIRECTION_CONTACTS;
        } else if (target.contains("uploader.phtml")) {
            type = RedirectionEssence.REDIRECTION_PROFILE_UPLOAD_PHOTO;
        } else if (target.contains("settings_notifications.phtml")) {
            type = RedirectionEssence.REDIRECTION_SETTINGS_NOTIFICATION;
        } else if (target.contains("settings_private.phtml")) {
            type = RedirectionEssence.REDIRECTION_SETTINGS_PRIVATE;
        } else if (target.contains("support.phtml")) {
            type = RedirectionEssence.REDIRECTION_SETTINGS_SUPPORT;
        } else if (target.contains("search.phtml")) {
            type = RedirectionEssence.REDIRECTION_SEARCH;
        } else if (target.contains("edit.phtml")) {
            type = RedirectionEssence.REDIRECTION_SETTINGS_PASSWORD;
        }
        return type;
    }

    private RedirectionEssence createEssence(String target, Map<String, String> queryParams) {
        // photoId stays 0 here and is set later, in openTarget, only for photo links.
        return new RedirectionEssence(detectRedirectionType(target, queryParams));
    }

    /**
     * Returns false only for an unknown type or a profile target without a usable id. Every other
     * branch returns true, including search, whose result arrives later.
     */
    private boolean openTarget(Activity activity, OnRedirectionListener listener) {
        if (this.essence.getRedirectionType() == RedirectionEssence.REDIRECTION_UNKNOWN) {
            return false;
        }
        String target = queryParams.get("goto");

        switch (this.essence.getRedirectionType()) {
            case RedirectionEssence.REDIRECTION_PROFILE:
            case RedirectionEssence.REDIRECTION_PROFILE_PHOTO:
                // The id is parsed again here because resolveRedirection does not store it.
                int userId = parseUserId(target);
                if (userId == -1) {
                    return false;
                }
                final Intent profileIntent = MambaNavigationUtils.getAlienProfileIntent(activity,
                        userId, 0);
                if (essence.getRedirectionType() == RedirectionEssence.REDIRECTION_PROFILE_PHOTO) {
                    String strPhotoId = queryParams.get("photo_id");
                    // The essence is attached only when photo_id is all digits. setPhotoId also
                    // forces the type to PROFILE_PHOTO.
                    if (!TextUtils.isEmpty(strPhotoId) && TextUtils.isDigitsOnly(strPhotoId)) {
                        int photoId = Integer.parseInt(strPhotoId);
                        essence.setPhotoId(photoId);
                        profileIntent.putExtra(ProfileFragment.EXTRA_REDIRECTION, essence);
                    }
                }
                activity.startActivity(profileIntent);
                break;
            case RedirectionEssence.REDIRECTION_PROFILE_EDIT:
            case RedirectionEssence.REDIRECTION_PROFILE_UPLOAD_PHOTO:
                // Edit and upload open the signed-in user's own profile, and the essence tells
                // ProfileFragment which action to take.
                final Intent userProfileIntent = MambaNavigationUtils.getAlienProfileIntent(activity,
                        accountGateway.getUserId(), 0);
                userProfileIntent.putExtra(ProfileFragment.EXTRA_REDIRECTION, essence);
                activity.startActivity(userProfileIntent);
                break;
            case RedirectionEssence.REDIRECTION_HIT_LIST:
                MambaNavigationUtils.openVisitorsIfNotCurrent(activity);
                break;
            case RedirectionEssence.REDIRECTION_CONTACTS:
                MambaNavigationUtils.openContactsInNotCurrent(activity);
                break;
            // This is the only branch that notifies the listener, and it does so asynchronously
            // from the network callback.
            case RedirectionEssence.REDIRECTION_SEARCH:
                searchSettings(activity, getLink(), listener);
                break;
            case RedirectionEssence.REDIRECTION_SETTINGS_PRIVATE:
            case RedirectionEssence.REDIRECTION_SETTINGS_NOTIFICATION:
            case RedirectionEssence.REDIRECTION_SETTINGS_SUPPORT:
            case RedirectionEssence.REDIRECTION_SETTINGS_PASSWORD:
                // The essence is passed along so the settings list knows which section the link
                // asked for.
                MambaNavigationUtils.openSettingsList(activity, essence);
                break;
        }

        return true;
    }

    /**
     * Everything after the first "?" is sent as the raw search query. If the URL has no "?",
     * indexOf returns -1 and the whole URL is sent.
     */
    private void searchSettings(final Activity activity, final Uri link, final OnRedirectionListener listener) {
        String url = link.toString();
        String params = url.substring(url.indexOf("?") + 1);

        networkManager.searchByUrl(params, new ApiResponseCallback<IApiData>() {
            @Override
            public void onApiResponse(IApiData iApiData) {
                onSearchParametersUpdated(iApiData);
            }

            public void onSearchParametersUpdated(IApiData response) {
                LogHelper.i(TAG, "Search settings were updated");
                // The listener is told about success before the search screen is opened.
                listener.onRedirection();
                MambaNavigationUtils.openSearch(activity);
            }

            @Override
            public void onError(ApiError error) {
                // On error the search screen is not opened. Only the listener is told and the
                // error type is logged.
                listener.onRedirectionError();
                LogHelper.i(TAG, "Error while update search settings: " + error.getType());
            }
        });
    }

    private void sendMailStat(String mailStatKey) {
        // A missing or empty key skips the network call entirely.
        if (TextUtils.isEmpty(mailStatKey)) {
            // нет ключа для отправки статистики
            return;
        }

        networkManager.sendMailStat(mailStatKey, new ApiResponseCallback<IResponse>() {
            @Override
            public void onApiResponse(IResponse iResponse) {
                // A success response is only logged.
                onSendMailStat(iResponse);
            }

            public void onSendMailStat(IResponse apiResponse) {
                LogHelper.i(TAG, "Mail statistics were sent");
            }

            @Override
            public void onError(ApiError error) {
            }
        });
    }

    /**
     * The first "mb" is used, not the regex match. Some examples: "mb123" gives 123.
     * "/mb45/photos" gives "45/photos", whose first digit run gives 45. "/mbox/mb12" starts after
     * the first "mb", skips "ox/", and yields 12. "mbx" has no digits, so the result is -1. A
     * digit run longer than int range makes parseInt throw NumberFormatException.
     */
    private static int parseUserId(String target) {
        int start = target.indexOf("mb");
        String strUserId;
        String prefix = "mb";
        if (start < 0 || TextUtils.isEmpty(target)) {
            return -1;
        }

        strUserId = target.substring(start + prefix.length());
        if (!TextUtils.isDigitsOnly(strUserId)) {
            // берем первую непрерывную группу цифр
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < strUserId.length(); i++) {
                char c = strUserId.charAt(i);
                if (Character.isDigit(c)) {
                    builder.append(c);
                } else if (builder.length() > 0) {
                    break;
                }
            }
            strUserId = builder.toString();
        }

        return !TextUtils.isEmpty(strUserId) ? Integer.parseInt(strUserId) : -1;
    }

    private static Map<String, String> parseQuery(String link) {
        if (TextUtils.isEmpty(link)) {
            return Collections.emptyMap();
        }
        String params = link.substring(link.indexOf("?") + 1);
        final Map<String, String> query = new HashMap<String, String>();

        final String[] pairs = params.split("&");
        for (String pairStr : pairs) {
            final String[] pair = pairStr.split("=");
            // "k=" splits to a single element and "=v" has an empty key, so both are skipped.
            if (TextUtils.isEmpty(pair[0]) || pair.length < 2) continue;
            query.put(pair[0], pair[1]);
        }

        return query;
    }
}
