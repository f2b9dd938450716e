/*
 * Wraps Resources to supply the strings and colors for photo-upload notifications, turning upload
 * counts into the arguments of the processing, uploading and uploaded messages.
 */
package ru.lorrevio.client.android.notifications

import android.content.res.Resources
import android.support.annotation.ColorRes
import android.support.annotation.StringRes

import javax.inject.Inject
import javax.inject.Singleton

import ru.lorrevio.client.R

@Singleton
class NotificationResourcesProvider @Inject constructor(val resources: Resources) {

    fun getString(@StringRes resId: Int) = resources.getString(resId)

    fun getColor(@ColorRes resId: Int): Int = resources.getColor(resId)

    fun getPhotoProcessingString(countCompleted: Int, countTotal: Int): String {
        // Shows the position of the photo being processed rather than the number already done: 2
        // of 5 completed gives "3" of "5", while 5 of 5 stays "5" of "5" instead of becoming 6.
        val counterStr = if (countCompleted == countTotal) {
            countTotal
        } else {
            countCompleted + 1
        }.toString()
        val totalStr = countTotal.toString()
        return resources.getString(R.string.processing_photos, counterStr, totalStr)
    }

    fun getPhotoUploadingString(uploadedCount: Int, totalCount: Int): String {
        val uploadedCountStr = uploadedCount.toString()
        val totalCountStr = totalCount.toString()
        return resources.getString(R.string.photo_uploading, uploadedCountStr, totalCountStr)
    }


    /**
     * With errors, the first argument is the number of successes: a total of 5 with 2 errors gives
     * "3" and "2". With no errors, it is simply the total.
     */
    fun getPhotoUploadedString(uploadErrorCounter: Int, totalCount: Int): String = if (uploadErrorCounter == 0) {
        val uploadedCountStr = totalCount.toString()
        resources.getString(R.string.photo_uploaded, uploadedCountStr)
    } else {
        val uploadedCountStr = (totalCount - uploadErrorCounter).toString()
        val uploadedCountErrorStr = uploadErrorCounter.toString()
        resources.getString(R.string.photo_uploaded_with_error, uploadedCountStr, uploadedCountErrorStr)
    }
}
