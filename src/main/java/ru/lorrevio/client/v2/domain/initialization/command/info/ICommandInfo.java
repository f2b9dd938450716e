package ru.lorrevio.client.v2.domain.initialization.command.info;

/**
 * Describes a start-up command: its id for logs and the priority the pick strategy reads.
 */
public interface ICommandInfo {

    String getId();

    Priority getPriority();
}
