package ru.lorrevio.client.v2.domain.initialization.execution;

import java.util.List;

import ru.lorrevio.client.v2.domain.initialization.command.ICommand;

/**
 * Queue of start-up commands and the way they are run.
 */
public interface ICommandExecutor {

    void execute();

    void stopExecution();

    void addCommand(ICommand command);

    void addCommands(List<ICommand> commands);

    boolean isExecuting();

    /**
     * Told about every command that finished, with whether it succeeded.
     */
    interface OnCommandExecuteListener {

        void onExecuted(ICommand command, boolean success);
    }
}
