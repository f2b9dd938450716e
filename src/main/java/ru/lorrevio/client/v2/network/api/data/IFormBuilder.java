package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;

/**
 * Response carrying a server-driven form (sign-in, registration, settings...).
 */
public interface IFormBuilder extends IApiData {

    FormBuilder getFormBuilder();

    String getAuthorizationLink();
}
