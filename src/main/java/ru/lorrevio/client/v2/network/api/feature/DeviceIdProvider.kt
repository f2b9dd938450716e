/*
 * Holds the device id in memory so it is not read from settings on every request.
 */
package ru.lorrevio.client.v2.network.api.feature

import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway

@Singleton
class DeviceIdProvider @Inject constructor(
    private val settingsGateway: IAppSettingsGateway
) {
    /**
     * Read once at construction; later changes in settings stay unseen until notifyDeviceIdChanged
     * runs.
     */
    private var deviceId: String = settingsGateway.getDeviceId()

    fun getUniqueDeviceId(): String {
        return deviceId
    }

    /**
     * Must be called after the stored id changes.
     */
    fun notifyDeviceIdChanged() {
        deviceId = settingsGateway.getDeviceId()
    }
}
