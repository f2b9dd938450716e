/*
 * Starts a one-shot location lookup through GeoLocationController as an activity initialization
 * step. It finishes straight away, without waiting for any location result.
 */
package ru.lorrevio.client.v2.domain.initialization.command

import android.app.Activity

import javax.inject.Inject

import ru.lorrevio.client.v2.controlles.geo.GeoLocationController
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway
import ru.lorrevio.client.v2.injection.Injector

/**
 * Инициирует однократное определение местоположения через [GeoLocationController.startSingleLocationService]
 */
class StartSingleLocationCheckCommand(activity: Activity) : ActivityInitCommand(activity) {

    @Inject
    lateinit var appSettingsGateway: IAppSettingsGateway
    @Inject
    lateinit var geoLocationController: GeoLocationController

    override fun doExecute() {
        // Injection happens here rather than in the constructor. Neither lateinit field is usable
        // until doExecute has run, and this line must stay ahead of the controller call.
        Injector.getInitializationComponent(activity).inject(this)
        geoLocationController.startSingleLocationService(activity)
        notifyOnFinish()
    }
}
