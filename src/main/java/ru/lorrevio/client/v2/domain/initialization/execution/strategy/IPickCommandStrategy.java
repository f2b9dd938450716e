package ru.lorrevio.client.v2.domain.initialization.execution.strategy;

import java.util.List;

import ru.lorrevio.client.v2.domain.initialization.command.ICommand;

/**
 * Chooses the next command to run from the queue.
 */
public interface IPickCommandStrategy {

    ICommand pick(List<ICommand> commands);
}
