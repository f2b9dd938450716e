package ru.lorrevio.client.v2.domain.initialization.command.provider;

/**
 * Marker for the settings a commands provider is given through ICommandsProvider.setSettings.
 */
public interface ICommandsProviderSettings {
}
