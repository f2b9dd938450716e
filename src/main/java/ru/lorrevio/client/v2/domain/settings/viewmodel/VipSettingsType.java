/*
 * Setting keys for VipSettingsViewModel; four share one VIP request, the fifth reads
 * subscriptions.
 */
package ru.lorrevio.client.v2.domain.settings.viewmodel;

/**
 * Настройки VIP-пользователей
 *
 */
public enum VipSettingsType implements SettingsViewModel.SettingType {
    HIDE_ONLINE_TIME,
    HIDE_MY_AGE,
    INVISIBLE,
    MESSAGE_AGE_RANGE,
    HAVE_CANCELLABLE_SUBSCRIPTIONS
}
