package ru.lorrevio.client.v2.network.api.feature

/**
 * @param id Фича
 * @param detail Дополнительные сведения. К некоторым фичам может нести информацию, которая относится только к ней.
 */
enum class Feature(val id: Short, val detail: Short = 0) {
    /**
     * Ids must fit four hex digits. With detail left at 0, details stays empty.
     */
    FEATURE(id = 1),
    GRPD(id = 2),
    STREAM_SETTING_GENDER(id = 3);
}
