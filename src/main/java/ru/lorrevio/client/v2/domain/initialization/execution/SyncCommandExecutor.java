/*
 * Runs queued commands one at a time. execute() sets the running flag and picks the first command;
 * each command's finish or error callback notifies the listener and then picks the next, so the
 * chain moves only when a command calls back. The strategy chooses from the shared list and
 * removes the chosen command, and commands added mid-run join that list. The run ends when the
 * list is empty, or at the next pick after stopExecution clears the flag.
 */
package ru.lorrevio.client.v2.domain.initialization.execution;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.initialization.command.ICommand;
import ru.lorrevio.client.v2.domain.initialization.execution.strategy.IPickCommandStrategy;
import ru.lorrevio.client.v2.domain.initialization.execution.strategy.SequentialPickCommandStrategy;

public class SyncCommandExecutor implements ICommandExecutor {

    /**
     * Owned by this executor; the base strategies remove picked entries from it directly.
     */
    private List<ICommand> commands;
    private IPickCommandStrategy pickStrategy;
    private OnCommandExecuteListener listener;
    private boolean executing;

    public SyncCommandExecutor() {
        this.commands = new ArrayList<>();
        // Default strategy takes commands in insertion order until setPickCommandStrategy replaces
        // it.
        this.pickStrategy = new SequentialPickCommandStrategy();
    }

    public void setPickCommandStrategy(@NonNull IPickCommandStrategy pickCommandStrategy) {
        this.pickStrategy = pickCommandStrategy;
    }

    public void setOnCommandExecuteListener(@Nullable OnCommandExecuteListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void execute() {
        // A repeated call while running only logs.
        if (executing) {
            logMessage("Can not start execution because it was started already");
            return;
        }
        if (pickStrategy == null) {
            logMessage("Can not start execution because it was not set pick command strategy");
            return;
        }

        logMessage("Start commands execution...");

        executing = true;

        pickNextCommandAndExecute();
    }

    protected void pickNextCommandAndExecute() {
        // stopExecution only clears the flag; the command in flight still finishes and reports,
        // and the loop then ends here instead of picking again.
        if (!executing || commands.isEmpty()) {
            logMessage("Execution finished");
            executing = false;
            return;
        }

        // BasePickCommandStrategy subclasses remove the returned command from the list, so it is
        // not picked twice.
        final ICommand nextCommand = pickStrategy.pick(commands);

        if (nextCommand != null) {
            logMessage("Executing command: " + nextCommand.getInfo());
            // When a command calls back synchronously inside execute, the next pick runs nested
            // within this call, one stack level per such command.
            nextCommand.execute(new ICommand.OnCommandExecuteCallback() {
                @Override
                public void onFinish() {
                    onCommandFinish(nextCommand);
                }

                @Override
                public void onError(String message) {
                    // The error text is not forwarded; the listener sees only success false.
                    onCommandError(nextCommand);
                }
            });
        }
    }

    protected void onCommandFinish(ICommand command) {
        logMessage("Command " + command.getInfo() + " executing success!");
        // The listener hears about each result before the next command starts, so its counts
        // follow completion order.
        notifyCommandExecuted(command, true);
        pickNextCommandAndExecute();
    }

    protected void onCommandError(ICommand command) {
        logMessage("Command " + command.getInfo() + " executing fail!");
        notifyCommandExecuted(command, false);
        pickNextCommandAndExecute();
    }

    private void notifyCommandExecuted(ICommand command, boolean success) {
        if (listener != null) {
            listener.onExecuted(command, success);
        }
    }

    @Override
    public synchronized void stopExecution() {
        executing = false;
    }

    @Override
    public void addCommand(ICommand command) {
        // Null commands are skipped without a log entry.
        if (command != null) {
            logMessage("Adding command " + command.getInfo());
            commands.add(command);
        }
    }

    @Override
    public void addCommands(List<ICommand> commands) {
        if (commands == null || commands.isEmpty()) {
            logMessage("Could not add empty commands list");
            return;
        }

        for (ICommand command: commands) {
            addCommand(command);
        }
    }

    @Override
    public boolean isExecuting() {
        return executing;
    }

    private void logMessage(String msg) {
        LogHelper.d(getLogTag(), msg);
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }
}
