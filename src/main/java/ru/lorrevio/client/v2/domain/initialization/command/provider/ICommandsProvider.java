package ru.lorrevio.client.v2.domain.initialization.command.provider;

import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.v2.domain.initialization.command.ICommand;

/**
 * Stage numbers are plain ints. A provider returns null for stages it does not handle, so callers
 * must check for null.
 */
public interface ICommandsProvider {

    /**
     * Get commands for set initialization stage
     *
     * @param initStage initialization stage for which commands should be created
     */
    @Nullable
    List<ICommand> provide(int initStage);

    /**
     * Set settings for commands providing
     *
     * @param settings settings
     */
    void setSettings(ICommandsProviderSettings settings);
}
