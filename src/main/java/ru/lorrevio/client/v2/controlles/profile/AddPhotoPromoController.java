/*
 * Decides whether to show a promo dialog asking the user to add a first avatar photo, and reports
 * the answer through the abstract Callback. Cheap local checks on launch source, stored build code
 * and login run first and synchronously. The work then moves to two async steps: profile loading
 * through ProfileController, then album loading through PhotoAlbumController, each answered by a
 * callback built in this class. Every rejection or error ends in onDialogIsNotNecessary. Only a
 * full pass stores the current build code and calls onNotifyRecommended.
 */
package ru.lorrevio.client.v2.controlles.profile;

import android.support.annotation.NonNull;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.utility.PhotoUtils;

/**
 * Контроллер проверяет следует ли в данный момент отображать промо диалог о добавлении
 * первого фото на аватар, и если следует - отправляет вызав метод коллбэка
 * {@link Callback#onNotifyRecommended()},
 * перед вызовом которого, запоминает код сборки текущей версии приложения,
 * как версию код, в которой диалог уже показывался.
 */
@Singleton
public class AddPhotoPromoController extends BaseController {

    /**
     * Tag for every LogHelper message in this class, so each skip reason can be traced in the log.
     */
    private static final String logTag = AddPhotoPromoController.class.getSimpleName();

    private final ProfileController profileController;
    private final PhotoAlbumController photoAlbumController;
    private final IAccountGateway accountGateway;
    private final IAppSettingsGateway appSettingsGateway;

    @Inject
    AddPhotoPromoController(ProfileController profileController, PhotoAlbumController photoAlbumController,
                            IAccountGateway accountGateway, IAppSettingsGateway appSettingsGateway) {
        this.profileController = profileController;
        this.photoAlbumController = photoAlbumController;
        this.accountGateway = accountGateway;
        this.appSettingsGateway = appSettingsGateway;
    }

    /**
     * Проверяет следует ли в данный момент отображать промо диалог о добавлении
     * первого фото на аватар, и в зависимости от результата вернет сигнал в методы коллбэка
     */
    public void requestPhotoDialogRecommendation(ViewMediator mediator, @NonNull Callback callback) {
        // The checks are ordered from cheapest to most costly, so the network is reached only when
        // all local conditions pass.
        if (!appSettingsGateway.isLaunchedByLauncher()) {
            LogHelper.d(logTag, "Add photo dialog is not necessary. App stated not by app icon tap.");
            callback.onDialogIsNotNecessary();
            return;
        }
        // The stored code is written by rememberAppBuild, so the dialog is offered at most once
        // per build: with a stored 120, build 120 stops here, while build 121 goes on.
        if (MambaUtils.getAppBuild(MambaApplication.getContext()) <= appSettingsGateway.getPhotoDialogLastVersionCode()) {
            LogHelper.d(logTag, "Add photo dialog is not necessary. It was already shown in this app version.");
            callback.onDialogIsNotNecessary();
            return;
        }

        if (!accountGateway.hasAuthorizedProfile()) {
            LogHelper.d(logTag, "Add photo dialog is not necessary. User not authorized.");
            callback.onDialogIsNotNecessary();
            return;
        }

        // The mediator is bound before the async request, because both response callbacks drop
        // their result when isBounded no longer holds for it.
        bind(mediator);
        profileController.getProfileWithoutResolveError(mediator, createProfileCallback(mediator, callback));
    }

    @Override
    public void unbind(ViewMediator mediator) {
        // Also forwards the mediator to the profile and album controllers, which got the same
        // mediator during the request chain.
        super.unbind(mediator);
        profileController.unbind(mediator);
        photoAlbumController.unbind(mediator);
    }

    private void checkProfileAndLoadAlbums(IProfile profile, ViewMediator mediator, @NonNull Callback callback) {
        // Runs on the async profile result, so both profile checks need data that only the server
        // returns.
        if (!profile.isReal()) {
            LogHelper.d(logTag, "Add photo dialog is not necessary. User hasn't isReal status.");
            callback.onDialogIsNotNecessary();
            return;
        }

        if(profile.hasDefaultPhoto()) {
            LogHelper.d(logTag, "Add photo dialog is not necessary. User has default photo.");
            callback.onDialogIsNotNecessary();
            return;
        }

        // Last async step; its result goes to handleAlbums through createAlbumsCallback.
        photoAlbumController.getAlbums(mediator, profile.getUserId(), 10000, true, createAlbumsCallback(callback, mediator));
    }

    private void handleAlbums(List<IAlbum> albums, @NonNull Callback callback, ViewMediator mediator) {
        // Photos still in moderation count as pending, so the user is not asked to add one again.
        if (PhotoUtils.hasPhotosWithStatus(albums, "moderating")) {
            LogHelper.d(logTag, "Add photo dialog is not necessary. User has moderating photos.");
            callback.onDialogIsNotNecessary();
            return;
        }

        // The build is stored before the callback fires, so a later request in the same build
        // stops at the build check even if the caller does not show the dialog.
        rememberAppBuild();
        callback.onNotifyRecommended();
    }

    /**
     * Запоминает код сборки приложения, чтобы в этой версии приложения диалог больше не показывался.
     */
    private void rememberAppBuild() {
        int appBuild = MambaUtils.getAppBuild(MambaApplication.getContext());
        appSettingsGateway.setPhotoDialogLastVersionCode(appBuild);
    }

    //================================================================================================
    // Logic
    //================================================================================================

    private Callbacks.ObjectCallback<Profile> createProfileCallback(final ViewMediator mediator,
                                                                     @NonNull final Callback callback) {
        return new Callbacks.ObjectCallback<Profile>() {
            @Override
            public void onObjectReceived(Profile profile) {
                handleProfile(profile);
            }

            public void handleProfile(Profile profile) {
                // A result that arrives after unbind is dropped silently, and the caller gets no
                // callback at all.
                if (!isBounded(mediator)) {
                    return;
                }
                checkProfileAndLoadAlbums(profile, mediator, callback);
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                // Same drop rule as for success; only a failure while still bound is reported, and
                // then as not necessary.
                if (!isBounded(mediator)) {
                    return;
                }

                LogHelper.e(logTag, "Getting profile is failed. " + errorInfo);
                callback.onDialogIsNotNecessary();
            }
        };
    }

    private Callbacks.DataListCallback<IAlbum> createAlbumsCallback(@NonNull final Callback callback,
                                                                    final ViewMediator mediator) {
        return new Callbacks.DataListCallback<IAlbum>() {
            @Override
            public void onDataAvailable(List<IAlbum> albums) {
                // Album results after unbind are also dropped with no callback.
                if (!isBounded(mediator)) {
                    return;
                }
                handleAlbums(albums, callback, mediator);
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                if (!isBounded(mediator)) {
                    return;
                }
                // A failed album load is not retried and ends the check as not necessary.
                LogHelper.e(logTag, "Getting albums is failed. " + errorInfo);
                callback.onDialogIsNotNecessary();
            }
        };
    }

    /**
     * Only onNotifyRecommended must be implemented; the empty onDialogIsNotNecessary lets a caller
     * ignore negative answers.
     */
    public abstract static class Callback {

        public abstract void onNotifyRecommended();

        public void onDialogIsNotNecessary() {}
    }
}
