package ru.lorrevio.client.v2.domain.initialization.command;

import android.support.annotation.Nullable;

import ru.lorrevio.client.v2.domain.initialization.command.info.ICommandInfo;

/**
 * An executable initialization command.
 */
public interface ICommand {

    /**
     * Notifies the client about the result of the command execution.
     */
    interface OnCommandExecuteCallback {
        void onFinish();
        void onError(String errorMessage);
    }

    ICommandInfo getInfo();
    void execute(@Nullable OnCommandExecuteCallback onCommandExecuteCallback);
}
