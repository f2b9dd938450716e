/*
 * Registration result that combines authorization and form data with the resulting profile.
 */
package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.IProfile;

public interface IRegistration extends IAuthorization, IFormBuilder {

    IProfile getProfile();
}
