/*
 * Base for initialization commands that need an Activity: it keeps the activity it is given and
 * hands it to subclasses through a final getter. One constructor also forwards explicit command
 * info, while the other keeps the base default info.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.support.annotation.NonNull;

import ru.lorrevio.client.v2.domain.initialization.command.info.ICommandInfo;

public abstract class ActivityInitCommand extends BaseInitializationCommand {
    private final Activity activity;

    public ActivityInitCommand(@NonNull ICommandInfo info, Activity activity) {
        super(info);
        this.activity = activity;
    }

    public ActivityInitCommand(@NonNull Activity activity) {
        this.activity = activity;
    }

    protected final Activity getActivity() {
        return activity;
    }
}
