package ru.lorrevio.client.model.api;

/**
 * Marks the stream message telling that the user was banned; it carries no data.
 */
public interface IStreamBanned {
}
