/*
 * Makes sure a device id exists during initialization. It reuses the id already stored in the
 * settings gateway. If that id is empty, it generates a time-based UUID, stores it and notifies
 * the DeviceIdProvider. Both paths run synchronously and end with notifyOnFinish.
 */
package ru.lorrevio.client.v2.domain.initialization.command

import android.text.TextUtils

import com.fasterxml.uuid.Generators

import javax.inject.Inject

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway
import ru.lorrevio.client.v2.injection.Injector
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider

class GenerateDeviceIdCommand : BaseInitializationCommand() {

    @Inject
    lateinit var appSettingsGateway: IAppSettingsGateway

    @Inject
    lateinit var deviceIdProvider: DeviceIdProvider

    /**
     * Injection runs in the constructor, so both lateinit fields are set before doExecute can use
     * them.
     */
    init {
        Injector.getAppComponent().inject(this)
    }

    override fun doExecute() {
        var androidId = appSettingsGateway.getDeviceId()
        if (TextUtils.isEmpty(androidId)) {
            val generator = Generators.timeBasedGenerator()
            val uuid = generator.generate()
            androidId = uuid.toString()

            LogHelper.d(logTag, "fetched android id: $androidId")
            if (!TextUtils.isEmpty(androidId)) {
                appSettingsGateway.setDeviceId(androidId)
                // Called only after setDeviceId, so the new id is already stored when the provider
                // hears of the change.
                deviceIdProvider.notifyDeviceIdChanged()
            }
        } else {
            LogHelper.d(logTag, "existed android id: $androidId")
        }
        notifyOnFinish()
    }
}
