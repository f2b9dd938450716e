package ru.lorrevio.client.v2.domain.initialization.controller;

import ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider;

/**
 * Runs the start-up commands of one initialization phase.
 */
public interface IInitializationController {

    void startInitializationPhase(@InitializationController.InitializationPhase int phase);

    ICommandsProvider getProvider();
}
