package ru.lorrevio.client.v2.domain.settings.viewmodel;

/**
 * Пользовательские настройки приватности
 */
public enum PrivacySettingType implements SettingsViewModel.SettingType {
    /**
     * Declaration order is the load order. The last three constants are filled from one shared
     * messenger filter request.
     */
    INCOGNITO, // режим Инкогнито
    FIND_ME_FOR_INVITATION, // показывать ли пользователя для приглашений
    SEARCH_VISIBILITY, // статус, позволяющий определить, кто может видеть пользователя в поиске
    GENDER_FILTER, // фильтр по полу в сообщениях
    ONLY_VIP, // позволяет видеть в сообщениях только vip-пользователей
    ONLY_LIKED // позволяет видеть в сообщениях только лайкнутых пользователей
}
