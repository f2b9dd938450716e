package ru.lorrevio.client.v3.domain.network

/**
 * Хранит информацию о завершении обработки ошибки.
 *
 * @param errorType тип ошибки
 * @param isResolved true, если ошибка успешно разрешена
 */
data class ErrorResolveInfo(
    val errorType: Int,
    val isResolved: Boolean
)
