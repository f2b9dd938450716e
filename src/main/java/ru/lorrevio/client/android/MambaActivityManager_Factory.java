package ru.lorrevio.client.android;

import android.app.ActivityManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MambaActivityManager_Factory implements Factory<MambaActivityManager> {
  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<String> packageNameProvider;

  public MambaActivityManager_Factory(
      Provider<ActivityManager> activityManagerProvider,
      Provider<String> packageNameProvider) {
    this.activityManagerProvider = activityManagerProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public MambaActivityManager get() {
    return new MambaActivityManager(activityManagerProvider.get(), packageNameProvider.get());
  }

  public static MambaActivityManager_Factory create(
      Provider<ActivityManager> activityManagerProvider,
      Provider<String> packageNameProvider) {
    return new MambaActivityManager_Factory(activityManagerProvider, packageNameProvider);
  }

  public static MambaActivityManager newMambaActivityManager(ActivityManager activityManager, String packageName) {
    return new MambaActivityManager(activityManager, packageName);
  }
}
