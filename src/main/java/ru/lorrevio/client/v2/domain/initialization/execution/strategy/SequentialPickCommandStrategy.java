/*
 * Picks the head of the list; with the base removal, commands run in insertion order.
 */
package ru.lorrevio.client.v2.domain.initialization.execution.strategy;

import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.v2.domain.initialization.command.ICommand;

public class SequentialPickCommandStrategy extends BasePickCommandStrategy {

    @Override
    @Nullable
    protected ICommand findNext(List<ICommand> commands) {
        // Safe because the base pick() rejects empty lists before calling this.
        return commands.get(0);
    }

}
