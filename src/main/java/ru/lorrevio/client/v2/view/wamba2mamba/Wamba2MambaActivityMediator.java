package ru.lorrevio.client.v2.view.wamba2mamba;

import dagger.Lazy;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.support.migration.MigrationController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

/**
 * Moves the account to the other brand: starts the migration and then finishes it, or only
 * finishes it when the server asked for that. When the migration is done the welcome screen is
 * shown.
 */
public class Wamba2MambaActivityMediator extends ActivityMediator<Wamba2MambaRegistrationActivity> {

    private static final String TAG = "Wamba2MambaActivityMediator";

    /**
     * Target modes: none waits for the sign-up button, start runs both steps, finish only the last.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_START = 1;
    public static final int MODE_FINISH = 2;

    @Inject
    Lazy<MigrationController> mMigrationControllerProvider;

    private final int targetMode;

    /**
     * Set when the server asked for a migration step; it runs once the view is started.
     */
    private boolean migrationRequested;
    private boolean migrating;
    private boolean migrated;

    Wamba2MambaActivityMediator(int targetMode) {
        this.targetMode = targetMode;
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
        migrationRequested = targetMode != MODE_NONE;
    }

    @Override
    protected void onMediatorStart() {
        if (migrationRequested) {
            migrationRequested = false;
            migrate(targetMode);
            return;
        }
        // Replays the current step on a view that was away while a call finished.
        render();
    }

    @Override
    protected void onMediatorStop() {
        LogHelper.v(TAG, "Stop. Migrating: " + migrating + ", migrated: " + migrated);
    }

    @Override
    protected void onMediatorDestroy() {
        mMigrationControllerProvider.get().unbind(this);
    }

    /**
     * Registration is closed on this brand: signing up starts the migration.
     */
    void onSignUpClick() {
        if (!migrating && !migrated) {
            migrate(MODE_START);
        }
    }

    /**
     * A failed resolution of a migration error stops the progress, so the user can try again.
     */
    @Override
    public ResolveErrorCallback getErrorStrategyCallback() {
        return new ResolveErrorCallback() {
            @Override
            public void onResolved() {
                LogHelper.d(TAG, "Migration error resolved");
            }

            @Override
            public void onResolveFailed() {
                LogHelper.w(TAG, "Migration error is not resolved");
                migrating = false;
                render();
            }
        };
    }

    private void migrate(int mode) {
        migrating = true;
        render();
        if (mode == MODE_START) {
            mMigrationControllerProvider.get().startMigration(this, startCallback);
        } else {
            mMigrationControllerProvider.get().finishMigration(this, finishCallback);
        }
    }

    private final Callbacks.MigrationCallback startCallback = new Callbacks.MigrationCallback() {
        @Override
        public void onMigrationCallSuccess() {
            LogHelper.d(TAG, "Migration started");
            ApiErrorLocker.INSTANCE.notifyErrorResolved(ApiError.USER_MUST_START_MIGRATION);
            mMigrationControllerProvider.get().finishMigration(Wamba2MambaActivityMediator.this, finishCallback);
        }
    };

    private final Callbacks.MigrationCallback finishCallback = new Callbacks.MigrationCallback() {
        @Override
        public void onMigrationCallSuccess() {
            LogHelper.d(TAG, "Migration finished");
            migrating = false;
            migrated = true;
            render();
        }
    };

    private void render() {
        if (mView == null) {
            return;
        }
        if (migrated) {
            mView.showWelcome();
        } else if (migrating) {
            mView.showProgress();
        } else {
            mView.showSignUp();
        }
    }
}
