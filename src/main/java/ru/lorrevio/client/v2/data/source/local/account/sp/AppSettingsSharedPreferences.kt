/*
 * Implements the app settings contract on top of a preferences storage from the base class, with
 * one key per setting and a fixed default returned when the key is absent. Each setter writes its
 * key and applies at once; setLocation writes four keys in a single batch. copyOldStorage moves
 * values from a legacy storage, and from a second legacy store opened by name, mostly by calling
 * the setters. Location change notifications go through the storage's own listener mechanism.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp

import android.content.Context
import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.v2.data.source.local.account.IAppSettingsLocalSource
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener
import ru.lorrevio.client.v2.view.rateapp.RateAppState

@Singleton
class AppSettingsSharedPreferences @Inject constructor(
        context: Context
) : BaseSharedPreferencesSource(context), IAppSettingsLocalSource {

    override fun getPreferencesName(): String = "preferences.app"

    /**
     * Migration copies each value under its unchanged key, so the accessors below read migrated
     * and freshly written values alike. Its defaults match the getters' defaults, so an absent
     * legacy key gives the same result as skipping migration.
     */
    override fun copyOldStorage(oldStorage: IPreferencesStorage) {
        currentServer = oldStorage.getInteger("server", 0)
        customServerUrl = oldStorage.getString("custom_server_api_key", "test.api.mobile-api.ru")
        newInVersionAppBuild = oldStorage.getString("first_login_str", "")
        photoDialogLastVersionCode = oldStorage.getInteger("PHOTO_DIALOG_LAST_VERSION", 0)

        // Nullable legacy values are copied only when present, which leaves the key absent so the
        // getter still returns null.
        oldStorage.getString("last_social_network", null)?.let {
            setLastSocialNetwork(it)
        }

        // The promo flag is one-way: it is set only when the legacy value is true, since there is
        // no setter for false.
        if (oldStorage.getBoolean("newyear2018_promo_showed", false)) {
            setNewYear2018PromoShowed()
        }

        oldStorage.getString("last_redirection_url", null)?.let {
            setLastRedirectionUri(Uri.parse(it))
        }

        // Vote bookkeeping lives in a second legacy store rather than in oldStorage, so it is
        // opened here by its own name.
        val storage = openStorage(KEY_VALUE_STORE_NAME)

        var value = storage.getString(
                "VOTE_STATE", RateAppState.State.Inited.name)
        // The vote state is copied as a raw string without parsing, and the voteState getter
        // checks it on read.
        preferences.putString("VOTE_STATE", value)
        delayCount = storage.getInteger("VOTE_DELAY_COUNT", 0)
        voteTime = storage.getLong("LAST_VOTE_DATE", 0)
        voteAppVersion = storage.getInteger("LAST_VOTE_APP_VERSION", 0)

        // Location was kept as Float in the legacy storage and is widened to Double only to fit
        // setLocation, which narrows it back, so the round trip neither gains nor loses precision.
        val latitude = oldStorage.getFloat("location_latitude", 0.0f).toDouble()
        val longitude = oldStorage.getFloat("location_logitude", 0.0f).toDouble()
        val accuracy = oldStorage.getFloat("LOCATION_ACCURACY", 0.0f)
        val provider = oldStorage.getString("location_provider", "")
        setLocation(latitude, longitude, accuracy, provider)
    }

    override var currentServer: Int
        get() = preferences.getInteger("server", 0)
        set(value) {
            preferences.putInteger("server", value).apply()
        }

    override var customServerUrl: String
        get() = preferences.getString("custom_server_api_key", "test.api.mobile-api.ru")
        set(value) {
            preferences.putString("custom_server_api_key", value).apply()
        }

    override var newInVersionAppBuild: String
        get() = preferences.getString("first_login_str", "")
        set(value) {
            preferences.putString("first_login_str", value).apply()
        }

    override var photoDialogLastVersionCode: Int
        get() = preferences.getInteger("PHOTO_DIALOG_LAST_VERSION", 0)
        set(value) {
            preferences.putInteger("PHOTO_DIALOG_LAST_VERSION", value).apply()
        }

    override val lastSocialNetwork: String?
        get() = preferences.getString("last_social_network", null)

    override fun setLastSocialNetwork(name: String) {
        preferences.putString("last_social_network", name).apply()
    }

    override fun setNewYear2018PromoShowed() {
        preferences.putBoolean("newyear2018_promo_showed", true).apply()
    }

    override fun getIsNewYear2018PromoShowed(): Boolean =
            preferences.getBoolean("newyear2018_promo_showed", false)

    /**
     * Stored as the enum constant's name. An unrecognised name, for example an empty or misspelled
     * string, falls back to Inited instead of throwing.
     */
    override var voteState: RateAppState.State
        get() {
            val value = preferences.getString("VOTE_STATE", RateAppState.State.Inited.name)
            return try {
                RateAppState.State.valueOf(value)
            } catch (e: IllegalArgumentException) {
                RateAppState.State.Inited
            }
        }
        set(value) {
            preferences.putString("VOTE_STATE", value.name).apply()
        }

    override var delayCount: Int
        get() = preferences.getInteger("VOTE_DELAY_COUNT", 0)
        set(value) {
            preferences.putInteger("VOTE_DELAY_COUNT", value).apply()
        }

    override var voteTime: Long
        get() = preferences.getLong("LAST_VOTE_DATE", 0)
        set(value) {
            preferences.putLong("LAST_VOTE_DATE", value).apply()
        }

    override var voteAppVersion: Int
        get() = preferences.getInteger("LAST_VOTE_APP_VERSION", 0)
        set(value) {
            preferences.putInteger("LAST_VOTE_APP_VERSION", value).apply()
        }

    override val lastRedirectionUri: Uri?
        get() = preferences.getString("last_redirection_url", null)?.let { Uri.parse(it) }

    override fun setLastRedirectionUri(lastRedirectionUri: Uri) {
        preferences.putString("last_redirection_url", lastRedirectionUri.toString()).apply()
    }

    override fun clearLastRedirectionUri() {
        preferences.remove("last_redirection_url").apply()
    }

    /**
     * Defaults to -1 rather than 0, so a missing value can be told apart from a stored timestamp
     * of 0.
     */
    override var lastLoadAdvProvidersTime: Long
        get() = preferences.getLong("load_adv_providers_last_time", -1)
        set(value) {
            preferences.putLong("load_adv_providers_last_time", value).apply()
        }

    override fun saveAdvProviders(adProviders: String) {
        preferences.putString("adv_providers", adProviders).apply()
    }

    override fun loadAdvProviders(): String? = preferences.getString("adv_providers", null)

    override var featuresString: String
        get() = preferences.getString("FEATURE_STRING", "")
        set(value) {
            preferences.putString("FEATURE_STRING", value).apply()
        }

    override var featureDetailsString: String
        get() = preferences.getString("FEATURE_DETAIL_STRING", "")
        set(value) {
            preferences.putString("FEATURE_DETAIL_STRING", value).apply()
        }

    override var lastFeatureFetchTime: Long
        get() = preferences.getLong("LAST_FEATURE_FETCH_TIME", 0)
        set(value) {
            preferences.putLong("LAST_FEATURE_FETCH_TIME", value).apply()
        }

    override var isAppsFlyerInstallDataSent: Boolean
        get() = preferences.getBoolean("install_appsflyer_data_sent", false)
        set(value) {
            preferences.putBoolean("install_appsflyer_data_sent", value).apply()
        }

    override var deviceId: String
        get() = preferences.getString("DEVICE_ID", "")
        set(value) {
            preferences.putString("DEVICE_ID", value).apply()
        }

    /**
     * Coordinates are narrowed from Double to Float, which keeps about 7 significant digits. Near
     * 55 degrees one Float step is about 3.8e-6 degrees, so 55.7558261 is stored within roughly
     * 2e-6. All four keys are written in one batch with a single apply.
     */
    override fun setLocation(latitude: Double, longitude: Double, accuracy: Float, provider: String) {
        preferences
                .putFloat("location_latitude", latitude.toFloat())
                .putFloat("location_logitude", longitude.toFloat())
                .putFloat("LOCATION_ACCURACY", accuracy)
                .putString("location_provider", provider)
                .apply()
    }

    override val latitude: Double
        get() = preferences.getFloat("location_latitude", 0.0f).toDouble()

    /**
     * The longitude key is spelled location_logitude here, in setLocation and in migration, and
     * all three must stay identical.
     */
    override val longitude: Double
        get() = preferences.getFloat("location_logitude", 0.0f).toDouble()

    override val accuracy: Float
        get() = preferences.getFloat("LOCATION_ACCURACY", 0.0f)

    override val provider: String
        get() = preferences.getString("location_provider", "")

    /**
     * The listener is tied to the accuracy key alone. setLocation writes accuracy in the same
     * batch as the coordinates, so that key stands for the whole location.
     */
    override fun registerLocationChangedListener(listener: OnSettingChangedListener) {
        preferences.registerSettingChangedListener("LOCATION_ACCURACY", listener)
    }

    /**
     * Removal takes only the listener, not the accuracy key that was used when registering.
     */
    override fun unregisterChangedListener(listener: OnSettingChangedListener) {
        preferences.unregisterSettingChangedListener(listener)
    }

    companion object {
        /**
         * Name of the legacy store that holds the vote bookkeeping read during migration.
         */
        private const val KEY_VALUE_STORE_NAME = "application.settings"
    }
}
