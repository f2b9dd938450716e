/*
 * Maps a JSON gender value to Gender by upper-casing a string and handing it to Gender.getGender.
 * A number, boolean, object or array fails the parse with a JsonParseException whose message says
 * which check failed.
 */
package ru.lorrevio.client.v2.network.api.retrofit.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import ru.lorrevio.client.model.Gender;

public class GenderDeserializer implements JsonDeserializer<Gender> {
    @Override
    public Gender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(json.isJsonPrimitive()) {
            JsonPrimitive genderJsonObject = (JsonPrimitive) json;

            if(genderJsonObject.isString()) {
                // toUpperCase uses the default locale, so "male" becomes "MALE" before the lookup.
                // What comes back for an unknown string is up to Gender.getGender.
                String genderString = genderJsonObject.getAsString().toUpperCase();
                return Gender.getGender(genderString);
            }

            throw new JsonParseException("Gender have to be string type");
        }

        throw new JsonParseException("Gender have to be primitive type");
    }
}
