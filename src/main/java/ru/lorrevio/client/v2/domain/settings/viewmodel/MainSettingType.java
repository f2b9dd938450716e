package ru.lorrevio.client.v2.domain.settings.viewmodel;

/**
 * Declaration order is the order in which init() starts loading these settings.
 */
public enum MainSettingType implements SettingsViewModel.SettingType {
    GEOLOCATION, // обновление геолокации
    EROTIC_PHOTOS, // разрешение эротических фотографий
    MAIN_PHOTO // режим смены главной фотографии
}
