/*
 * Reports on the device's most recent running task through the injected ActivityManager: whether a
 * given activity class is on top, and whether the top task belongs to the injected package name.
 * Both checks request one task only and return false when none comes back.
 */
package ru.lorrevio.client.android

import android.app.ActivityManager
import ru.lorrevio.client.util.LogHelper
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class MambaActivityManager
@Inject constructor(
    val activityManager: ActivityManager,
    @Named("package_name") val packageName: String
) {
    companion object {
        private const val TAG = "MambaActivityManager"
    }

    fun isActivityActive(activityClassName: String): Boolean {
        val tasks = activityManager.getRunningTasks(1)
        if (tasks.size > 0) {
            val componentName = tasks[0].topActivity
            val currentActivity = componentName.className
            LogHelper.d(TAG, "CURRENT Activity ::$currentActivity")
            // Ignores letter case, so a name differing only in case still matches.
            return currentActivity.equals(activityClassName, ignoreCase = true)
        }
        return false
    }

    fun isAppInForeground(): Boolean {
        return try {
            // The list holds at most one package, that of the top activity.
            getTopActivityPackages().contains(packageName)
        } catch (e: NullPointerException) {
            LogHelper.e(TAG, "Cannot check if app in foreground")
            false
        }
    }

    private fun getTopActivityPackages(): List<String> {
        val tasks = activityManager.getRunningTasks(1)
        return mutableListOf<String>().apply {
            if (tasks.size > 0) {
                val componentName = tasks[0].topActivity
                add(componentName.packageName)
            }
        }
    }

}
