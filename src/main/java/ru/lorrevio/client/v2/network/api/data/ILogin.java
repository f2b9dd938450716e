/*
 * Login result that combines authorization and form data with the vendor, the login, a string
 * error map, settings and an isNew flag.
 */
package ru.lorrevio.client.v2.network.api.data;

import java.util.Map;

import ru.lorrevio.client.model.LoginSettings;

public interface ILogin extends IAuthorization, IFormBuilder {

    String getVendor();

    String getLogin();

    Map<String, String> getErrors();

    LoginSettings getLoginSettings();

    boolean isNew();
}
