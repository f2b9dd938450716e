package ru.lorrevio.client.model.response.v5;

import ru.lorrevio.client.model.response.MambaResponseApi5;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;

/**
 * Old-style reply carrying a server-driven form, filled from the network layer's reply.
 */
public class FormBuilderResponse extends MambaResponseApi5 {

    public FormBuilder formBuilder;
}
