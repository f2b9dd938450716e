/*
 * Common response view giving the authorization state, a short profile and a message.
 */
package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.IProfileMini;

public interface IApiData extends IResponse {

    boolean isAuthorized();

    IProfileMini getMiniProfile();

    String getMessage();
}
