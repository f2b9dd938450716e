package ru.lorrevio.client.v2.injection.component;

import dagger.Subcomponent;

import ru.lorrevio.client.v2.injection.module.StreamerModule;
import ru.lorrevio.client.v2.injection.scope.StreamerScope;
import ru.lorrevio.client.v2.view.stream.broadcast.BroadcastStreamFragmentMediator;

/**
 * Used for injection in the broadcast screen: the streamer and its settings live as long as one
 * component instance.
 */
@StreamerScope
@Subcomponent(modules = {StreamerModule.class})
public interface StreamerComponent {

    void inject(BroadcastStreamFragmentMediator broadcastStreamFragmentMediator);
}
