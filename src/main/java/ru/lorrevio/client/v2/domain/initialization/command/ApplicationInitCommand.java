/*
 * High-priority command that performs process-wide startup. It initializes app utilities and
 * ServerInfo, enables vector resources, and sets up crash reporting and a logging tree according
 * to the debug flag. It then starts the Facebook, Yandex Metrica, ANR watchdog and Branch SDKs and
 * stores the new-in-version build string. Injection runs in the constructor, so appSettingsGateway
 * is ready before doExecute. doExecute calls each step in sequence and reports completion only
 * after the last one.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.api.ServerInfo;
import ru.lorrevio.client.util.FlagsStorage;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.util.SmilesParser;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.initialization.command.info.BaseCommandInfo;
import ru.lorrevio.client.v2.domain.initialization.command.info.Priority;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.ApplicationStatisticsManager;
import ru.lorrevio.client.v2.utils.CrashlyticsTree;

import timber.log.Timber;

public class ApplicationInitCommand extends BaseInitializationCommand {

    @Inject
    IAppSettingsGateway appSettingsGateway;

    private final Application application;
    private final boolean isDebugMode;

    /**
     * Handles main-thread hangs by writing the report through the command's error log and again
     * under the ANR Watcher log tag.
     */
    private ANRWatchDog.ANRListener anrListener = new ANRWatchDog.ANRListener() {
        @Override
        public void onAppNotResponding(ANRError error) {
            writeError("Catch ANR Report:\n" + error);
            LogHelper.e("ANR Watcher", error);
        }
    };

    public ApplicationInitCommand(Application application, boolean isDebugMode) {
        super(new BaseCommandInfo(ApplicationInitCommand.class.getSimpleName(), Priority.HIGH));
        this.application = application;
        this.isDebugMode = isDebugMode;
        // Injected during construction, unlike the commands that inject inside doExecute, so the
        // gateway is set even before execute is called.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void doExecute() {
        PermissionsManager.init(application);
        SmilesParser.init(this.application);

        // ServerInfo receives appSettingsGateway, which only the constructor's injection sets.
        ServerInfo.getInstance().init(this.application, appSettingsGateway);
        FlagsStorage.init(application.getResources());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Crashlytics and its custom keys are set up only when isDebugMode is false.
        if(!isDebugMode) {
            Fabric.with(new Fabric.Builder(application)
                    .kits(new Crashlytics(), new Answers())
                    .debuggable(false)
                    .build());

            // set App specific information that would be sent with crash reports
            String githubHash = "STUB";
            Crashlytics.setString("git_sha_key", githubHash);

            String buildRelease = "10-15-2018 2:01:46 PM MSK";
            Crashlytics.setString("build_time_key", buildRelease);

            String versionID = "3.81.2 (4713_832e29be).4713";
            Crashlytics.setString("version_id_key", versionID);
        }

        // With isDebugMode false, logs go to CrashlyticsTree. Otherwise the debug tree tags each
        // entry as package name, class tag and line number, joined by colons.
        if (!isDebugMode) {
            Timber.plant(new CrashlyticsTree());
        } else {
            Timber.plant(new Timber.DebugTree() {
                @Override
                protected String createStackElementTag(StackTraceElement element) {

                    return application.getPackageName() + ":" + super.createStackElementTag(element)
                            + ":" + element.getLineNumber();
                }
            });
        }

        FacebookSdk.sdkInitialize(application);
        // These two logging behaviours are added whether or not isDebugMode is set.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(application.getString(R.string.yandex_ad_api_key)).build();
        YandexMetrica.activate(application, config);
        ApplicationStatisticsManager.getInstance().notifyApplicationStarted();

        // setReportMainThreadOnly limits each report to the main thread's stack trace.
        new ANRWatchDog().setReportMainThreadOnly().setANRListener(anrListener).start();

        saveNewInVersionBuild();
        // Creates the Branch singleton from the Application; BranchIoInitCommand later fetches it
        // with Branch.getInstance.
        Branch.getAutoInstance(this.application);

        notifyOnFinish();
    }

    /**
     * Copies the build string from resources into app settings each time this command runs.
     */
    private void saveNewInVersionBuild() {
        final String build = this.application.getString(R.string.new_in_version_app_build);
        appSettingsGateway.setNewInVersionAppBuild(build);
    }

}
