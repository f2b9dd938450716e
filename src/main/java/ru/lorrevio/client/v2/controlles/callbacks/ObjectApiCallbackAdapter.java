package ru.lorrevio.client.v2.controlles.callbacks;

/**
 * {@link ApiCallbackAdapter} для запросов, возвращающих один объект.
 *
 * @param <ObjectResponse> тип объекта ответа
 */
public class ObjectApiCallbackAdapter<ObjectResponse>
        extends ApiCallbackAdapter<Callbacks.ObjectCallback<ObjectResponse>> {
}
