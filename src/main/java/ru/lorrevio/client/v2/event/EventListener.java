/*
 * Callbacks that EventMediator invokes on a subclass implementing this interface.
 * defineSourceCategories picks the event categories it receives, and data and navigation events
 * arrive through the two update methods.
 */
package ru.lorrevio.client.v2.event;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

public interface EventListener {

    List<Integer> defineSourceCategories();

    void onDataUpdate(@EventConfig.Category int category, @EventConfig.DataAction int action, @Nullable Bundle eventArguments);

    void onNavigationUpdate(@EventConfig.Category int category, @EventConfig.NavigationAction int action);

}
