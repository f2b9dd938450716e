/*
 * Builds a Tests collection from a JSON object, one entry per key. Each value becomes an AbTest
 * through the deserialization context, so any adapter registered for AbTest applies, and it is
 * stored under its key.
 */
package ru.lorrevio.client.api.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

import ru.lorrevio.client.model.AbTest;
import ru.lorrevio.client.model.Tests;

public class TestsDeserializer implements JsonDeserializer<Tests> {
	@Override
	public Tests deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Throws if the JSON is not an object; an empty object gives an empty Tests.
		JsonObject jsonObject = json.getAsJsonObject();
		Tests tests = new Tests();
		for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
			AbTest test = context.deserialize(entry.getValue(), AbTest.class);
			tests.addTest(entry.getKey(), test);
		}
		return tests;
	}
}
