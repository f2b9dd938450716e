/*
 * Chooses the command with the highest priority by scanning once and replacing the current choice
 * whenever its priority is less than the candidate's. When less is false for equal priorities, the
 * earliest of those stays chosen.
 */
package ru.lorrevio.client.v2.domain.initialization.execution.strategy;

import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.v2.domain.initialization.command.ICommand;

public class PriorityPickCommandStrategy extends BasePickCommandStrategy {

    @Override
    @Nullable
    protected ICommand findNext(List<ICommand> commands) {
        ICommand nextCommand = null;

        for (ICommand command: commands) {
            if (nextCommand == null) {
                nextCommand = command;
            }
            // On the first element the command is compared with itself.
            if (nextCommand.getInfo().getPriority().less(command.getInfo().getPriority())) {
                nextCommand = command;
            }
        }

        return nextCommand;
    }

}
