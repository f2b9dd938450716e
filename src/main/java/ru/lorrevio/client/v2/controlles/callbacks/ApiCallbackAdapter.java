package ru.lorrevio.client.v2.controlles.callbacks;

import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * {@link CallbackAdapter}, который связывает медиатор и его обратный вызов с запросом к API.
 *
 * @param <ClientCallback> тип обратного вызова клиента
 */
public class ApiCallbackAdapter<ClientCallback extends Callbacks.Callback>
        extends CallbackAdapter<ViewMediator, ApiResponseCallback, ClientCallback> {
}
