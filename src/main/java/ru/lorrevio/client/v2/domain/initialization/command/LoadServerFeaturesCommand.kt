/*
 * Fetches server feature flags through FeatureController as an activity initialization step.
 * doExecute itself signals nothing. The command ends only when the callback fires:
 * onFeaturesReceived finishes it and onError reports a fixed error message. The list that was
 * received is not kept here.
 */
package ru.lorrevio.client.v2.domain.initialization.command

import android.app.Activity

import javax.inject.Inject

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.controlles.features.FeatureController
import ru.lorrevio.client.v2.injection.Injector
import ru.lorrevio.client.v2.network.api.data.IFeatureList

class LoadServerFeaturesCommand(activity: Activity) : ActivityInitCommand(activity) {
    @Inject
    lateinit var featureController: FeatureController


    init {
        // Uses the initialization component tied to this activity. It is injected in the
        // constructor so featureController is ready before doExecute.
        Injector.getInitializationComponent(activity).inject(this)
    }

    override fun doExecute() {
        featureController.fetchFeatures(object : Callbacks.CheckFeaturesCallback {
            override fun onFeaturesReceived(features: IFeatureList) {
                writeLog("Feature flags are loaded")
                notifyOnFinish()
            }

            override fun onError(processErrorInfo: ProcessErrorInfo?) {
                notifyOnError("Feature flags load error")
            }
        })
    }
}
