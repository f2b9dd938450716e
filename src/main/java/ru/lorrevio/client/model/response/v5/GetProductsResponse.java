/*
 * Adds a mini profile field named anketa and a disable reason text to the shared response fields.
 */
package ru.lorrevio.client.model.response.v5;

import ru.lorrevio.client.model.api.v5.ProfileMini;
import ru.lorrevio.client.model.response.MambaResponseApi5;

public class GetProductsResponse extends MambaResponseApi5 {

    public ProfileMini anketa;
    public String disableReason;
}
