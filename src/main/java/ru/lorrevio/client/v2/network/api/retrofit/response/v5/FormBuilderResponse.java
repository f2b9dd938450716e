package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;

/**
 * Base of the v5 replies that carry a server-driven form. The form is absent when the request
 * needs no (more) input, and present again with the field errors when the sent values were
 * invalid.
 */
public class FormBuilderResponse extends RetrofitResponseApi5 implements IFormBuilder {

    @SerializedName("formBuilder")
    private FormBuilder formBuilder;

    @SerializedName("authorizationLink")
    private String authorizationLink;

    @Override
    public FormBuilder getFormBuilder() {
        return formBuilder;
    }

    @Override
    public String getAuthorizationLink() {
        return authorizationLink;
    }
}
