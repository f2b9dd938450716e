package ru.lorrevio.client;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MambaApplication_MembersInjector implements MembersInjector<MambaApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> mAndroidInjectorProvider;

  public MambaApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> mAndroidInjectorProvider) {
    this.mAndroidInjectorProvider = mAndroidInjectorProvider;
  }

  public static MembersInjector<MambaApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> mAndroidInjectorProvider) {
    return new MambaApplication_MembersInjector(mAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(MambaApplication instance) {
    injectMAndroidInjector(instance, mAndroidInjectorProvider.get());
  }

  public static void injectMAndroidInjector(
      MambaApplication instance, DispatchingAndroidInjector<Activity> mAndroidInjector) {
    instance.mAndroidInjector = mAndroidInjector;
  }
}
