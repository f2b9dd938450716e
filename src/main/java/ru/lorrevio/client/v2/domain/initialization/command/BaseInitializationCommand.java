/*
 * Template base for initialization commands. execute stores the caller's callback and then runs
 * the subclass's doExecute, which is expected to call notifyOnFinish or notifyOnError at once or
 * from an async callback. Both notifiers do nothing when the callback is null. Errors are logged
 * with the class's simple name as the tag, and the default constructor uses that same name with
 * NORMAL priority.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.initialization.command.info.BaseCommandInfo;
import ru.lorrevio.client.v2.domain.initialization.command.info.ICommandInfo;
import ru.lorrevio.client.v2.domain.initialization.command.info.Priority;

public abstract class BaseInitializationCommand
        implements ICommand {

    private ICommandInfo info;
    private OnCommandExecuteCallback callback;

    public BaseInitializationCommand(@NonNull ICommandInfo info) {
        this.info = info;
    }

    public BaseInitializationCommand() {
        // getLogTag is overridable and called here in the constructor, so an override runs before
        // the subclass's own fields are set.
        this.info = new BaseCommandInfo(getLogTag(), Priority.NORMAL);
    }

    @Override
    public final void execute(@Nullable OnCommandExecuteCallback callback) {
        this.callback = callback;
        doExecute();
    }

    protected abstract void doExecute();

    protected void notifyOnFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    protected void notifyOnError(String error) {
        writeError("Command execution error: " + error);
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public ICommandInfo getInfo() {
        return info;
    }

    protected void writeLog(String text) {
        LogHelper.d(getLogTag(), text);
    }

    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    protected void writeError(String text) {
        LogHelper.e(getLogTag(), text);
    }

}
