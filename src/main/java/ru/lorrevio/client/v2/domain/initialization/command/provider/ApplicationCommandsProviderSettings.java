/*
 * Carries the debug flag that ApplicationCommandsProvider passes to ApplicationInitCommand; it is
 * fixed at construction.
 */
package ru.lorrevio.client.v2.domain.initialization.command.provider;

public class ApplicationCommandsProviderSettings implements ICommandsProviderSettings {
    private boolean debugMode;

    public ApplicationCommandsProviderSettings(boolean debug) {
        debugMode = debug;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
