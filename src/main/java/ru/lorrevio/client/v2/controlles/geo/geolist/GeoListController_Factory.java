/*
 * Dagger factory for GeoListController, which takes no dependencies: get and newGeoListController
 * each build a new instance, and create returns a new factory.
 */
package ru.lorrevio.client.v2.controlles.geo.geolist;

import dagger.internal.Factory;

public final class GeoListController_Factory implements Factory<GeoListController> {
  public GeoListController_Factory() {
  }

  @Override
  public GeoListController get() {
    return new GeoListController();
  }

  public static GeoListController_Factory create() {
    return new GeoListController_Factory();
  }

  public static GeoListController newGeoListController() {
    return new GeoListController();
  }
}
