/*
 * Template for pick strategies. The final pick() rejects null or empty lists, asks the subclass's
 * findNext for a candidate, and removes one occurrence of it through processCommand before
 * returning it. Because pick() is final, these checks and the removal apply to every subclass.
 */
package ru.lorrevio.client.v2.domain.initialization.execution.strategy;

import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.initialization.command.ICommand;

public abstract class BasePickCommandStrategy implements IPickCommandStrategy {

    @Override
    @Nullable
    public final ICommand pick(List<ICommand> commands) {
        logMessage("Start searching for the next command...");
        if (commands == null || commands.isEmpty()) {
            logMessage("There is nothing to search because commands list is empty");
            return null;
        }
        ICommand next = findNext(commands);
        // When findNext returns null, the list stays unchanged.
        if (next == null) {
            logMessage("Next command was not found!");
            return null;
        }

        processCommand(commands, next);

        logMessage("Next command is " + next.getInfo());

        return next;
    }

    @Nullable
    protected abstract ICommand findNext(List<ICommand> commands);

    /**
     * List.remove(Object) drops the first element equal to the command; override this to keep or
     * reorder entries.
     */
    protected void processCommand(List<ICommand> commands, ICommand command) {
        commands.remove(command);
    }

    private void logMessage(String msg) {
        LogHelper.d(getLogTag(), msg);
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

}
