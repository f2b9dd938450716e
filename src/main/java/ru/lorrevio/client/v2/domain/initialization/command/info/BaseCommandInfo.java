/*
 * Holds a command's id and priority for the ICommandInfo contract; the id is fixed once set.
 */
package ru.lorrevio.client.v2.domain.initialization.command.info;

public class BaseCommandInfo implements ICommandInfo {

    private final String mId;
    private Priority mPriority;

    public BaseCommandInfo(String id, Priority priority) {
        mId = id;
        mPriority = priority;
    }

    /**
     * The id defaults to the runtime class's simple name, so a subclass named FooInfo gets id
     * "FooInfo" with NORMAL priority.
     */
    public BaseCommandInfo() {
        mId = getClass().getSimpleName();
        mPriority = Priority.NORMAL;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public String toString() {
        return "BaseCommandInfo{" +
                "mId='" + mId + '\'' +
                ", mPriority=" + mPriority +
                '}';
    }
}
