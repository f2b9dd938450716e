/*
 * Runs initialization phases: for a phase code it asks the provider for that phase's commands,
 * queues them on one executor built in the constructor, and starts that executor if it is idle.
 * The executor is a SyncCommandExecutor with PriorityPickCommandStrategy. Each command's result,
 * success or failure, comes back through executeListener and is counted against the total queued
 * across all phases. Subclasses can swap the executor, strategy or log tag through the protected
 * factory methods, which init() calls during construction.
 */
package ru.lorrevio.client.v2.domain.initialization.controller;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.initialization.command.ICommand;
import ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider;
import ru.lorrevio.client.v2.domain.initialization.execution.ICommandExecutor;
import ru.lorrevio.client.v2.domain.initialization.execution.SyncCommandExecutor;
import ru.lorrevio.client.v2.domain.initialization.execution.strategy.IPickCommandStrategy;
import ru.lorrevio.client.v2.domain.initialization.execution.strategy.PriorityPickCommandStrategy;

public class InitializationController implements IInitializationController {

    /**
     * Two paths write this field: the constructor, and field injection through
     * InitializationController_MembersInjector.
     */
    @Inject
    ICommandsProvider provider;

    private ICommandExecutor executor;
    /**
     * Sum of the sizes of every non-empty phase list queued since construction; it only grows.
     */
    private int totalCommands;
    /**
     * Number of executor callbacks received, successful or not; only init() resets it.
     */
    private int executedCount;

    /**
     * Lint limits phase arguments to the five constants below, but SOURCE retention removes the
     * check at runtime, so any int compiles and reaches the provider.
     */
    @IntDef({APP_PHASE,
            COLD_START_PHASE,
            WARM_START_PHASE,
            START_SCREEN_PHASE,
            LOGIN_SCREEN_PHASE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface InitializationPhase {
    }

    public static final int APP_PHASE = 0;
    public static final int COLD_START_PHASE = 1;
    public static final int WARM_START_PHASE = 2;
    public static final int START_SCREEN_PHASE = 3;
    public static final int LOGIN_SCREEN_PHASE = 4;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init() hands it to the executor.
     */
    private ICommandExecutor.OnCommandExecuteListener executeListener = new ICommandExecutor.OnCommandExecuteListener() {
        @Override
        public void onExecuted(ICommand command, boolean success) {
            processCommandExecution(command, success);
        }
    };

    @Inject
    public InitializationController(ICommandsProvider provider) {
        this.provider = provider;
        init();
    }

    @Override
    public void startInitializationPhase(@InitializationPhase int phase) {
        List<ICommand> commands = provider.provide(phase);
        // A null or empty list returns early and leaves the counters and executor untouched.
        if (commands == null || commands.isEmpty()) {
            writeLog("Could not start empty phase");
            return;
        }
        // Example: a phase of 3 commands, then another of 2, gives totalCommands 5.
        totalCommands += commands.size();
        executor.addCommands(commands);
        // If a phase is still running, start() does nothing, and the running loop picks the added
        // commands from the same list by priority.
        start();
    }

    @Override
    public ICommandsProvider getProvider() {
        return provider;
    }

    /**
     * Runs inside the constructor, so subclass overrides of the create methods execute before the
     * subclass's own field initializers.
     */
    protected void init() {
        writeLog("Start controller initialization...");
        executor = createCommandExecutor(createPickCommandStrategy(), executeListener);
        executedCount = 0;
    }

    protected void start() {
        if (!executor.isExecuting()) {
            executor.execute();
        }
    }

    /**
     * SyncCommandExecutor defaults to sequential picking; setPickCommandStrategy replaces that
     * default.
     */
    protected ICommandExecutor createCommandExecutor(IPickCommandStrategy strategy, ICommandExecutor.OnCommandExecuteListener listener) {
        SyncCommandExecutor executor = new SyncCommandExecutor();
        executor.setPickCommandStrategy(strategy);
        executor.setOnCommandExecuteListener(listener);
        return executor;
    }

    protected IPickCommandStrategy createPickCommandStrategy() {
        return new PriorityPickCommandStrategy();
    }

    protected void processCommandExecution(ICommand command, boolean success) {
        executedCount++;

        // With totals of 5, the fifth callback logs completion. Because the test is >=, each later
        // callback logs again until another phase raises totalCommands.
        if (executedCount >= totalCommands) {
            writeLog("All commands executed!");
        }
    }

    protected ICommandExecutor getExecutor() {
        return executor;
    }

    protected void writeLog(String message) {
        LogHelper.d(getLogTag(), message);
    }

    /**
     * Uses the runtime class's simple name, so subclasses log under their own tag.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

}
