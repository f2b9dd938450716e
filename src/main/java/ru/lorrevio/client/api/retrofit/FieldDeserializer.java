/*
 * Turns a JSON form field into a Field object. Fields whose inputType is registered in
 * fabricFieldClasses are parsed into their own subclass by a Gson set up for that type. All others
 * go through plain Gson into Field. The raw value member is then read again by hand and wrapped in
 * a FieldValue that records whether it held a string, boolean, int, int array or string array. The
 * static maps are filled once when the class loads and only read afterwards.
 */
package ru.lorrevio.client.api.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.PhoneInputField;

@SuppressWarnings("unchecked")
public class FieldDeserializer implements JsonDeserializer<Field> {

	/**
	 * Maps an input type to the Field subclass built for it. Only PhoneWithPrefix is registered,
	 * so it is the only type that takes the instantiateField path.
	 */
	private static Map<InputType,Class<? extends Field>> fabricFieldClasses = new HashMap<InputType,Class<? extends Field>>();
	private static Gson defaultGson;
	/**
	 * Per-type Gson instances carrying the custom adapter for their subclass; a type missing here
	 * falls back to defaultGson.
	 */
	private static Map<InputType,Gson> gsonByType;

	static {
		fabricFieldClasses.put(InputType.PhoneWithPrefix, PhoneInputField.class);

		defaultGson = new GsonBuilder().create();
		gsonByType = new HashMap<InputType,Gson>();

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(PhoneInputField.class, new PhoneInputField.Deserializer());
		gsonByType.put(InputType.PhoneWithPrefix,gsonBuilder.create());
	}

	public Field deserialize(JsonElement json, java.lang.reflect.Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		JsonObject jObject = json.getAsJsonObject();
		if(isFabricSupportedField(jObject)) {
			return instantiateField(jObject);
		} else {
			// A fresh Gson with no adapters registered, so parsing Field here does not call back
			// into this deserializer.
			Gson gson = new Gson();
			Field field = gson.fromJson(json, Field.class);
			// Empties whatever Gson put in the string list, so only strings gathered from the
			// value array below remain.
			field.getStringArrayValue().clear();
			if(jObject.has("value")) {
				LogHelper.d("FieldDeserializer", "JSON Object: " + jObject.toString());
				FieldValue fieldValue = new FieldValue.Builder().build();
				if(jObject.get("value").isJsonArray()) {
					JsonArray valueArray = jObject.getAsJsonArray("value");
					int count = valueArray.size();
					// type ends as the kind of the last element stored. [1, "a"] gives
					// TYPE_STRING_ARRAY even though intArrayValue[0] is already 1, while an empty
					// array or one holding only booleans keeps TYPE_NONE and a null value.
					int type = FieldValue.TYPE_NONE;
					for(int i = 0;i<count; i++) {
						JsonElement item = valueArray.get(i);
						// Throws if an element is an object, an array or JSON null, since none of
						// these is a primitive.
						JsonPrimitive itemPrimitive = item.getAsJsonPrimitive();
						// Numbers beyond intArrayValue's length are dropped and do not set
						// TYPE_INT_ARRAY.
						if(itemPrimitive.isNumber() && i < field.intArrayValue.length) {
							field.intArrayValue[i] = item.getAsInt();
							type = FieldValue.TYPE_INT_ARRAY;
						} else if(itemPrimitive.isString()) {
							type = FieldValue.TYPE_STRING_ARRAY;
							field.getStringArrayValue().add(item.getAsString());
						}
					}
					
					Object v = null;
					if (type == FieldValue.TYPE_INT_ARRAY) {
						v = field.intArrayValue;
					} else if(type == FieldValue.TYPE_STRING_ARRAY) {
						v = field.getStringArrayValue();
					}
					fieldValue = new FieldValue.Builder()
					        .setType(type)
							.setValue(v)
							.build();
				} else if(jObject.get("value").isJsonPrimitive()) {
					if(jObject.get("value").getAsJsonPrimitive().isString()) {
						fieldValue = new FieldValue.Builder()
						        .setType(FieldValue.TYPE_STRING)
								.setValue(jObject.get("value").getAsString())
								.build();
					} else if(jObject.get("value").getAsJsonPrimitive().isBoolean()) {
						fieldValue = new FieldValue.Builder()
						        .setType(FieldValue.TYPE_BOOLEAN)
								.setValue(jObject.get("value").getAsBoolean())
								.build();
					} else if(jObject.get("value").getAsJsonPrimitive().isNumber()) {
						fieldValue = new FieldValue.Builder()
						        .setType(FieldValue.TYPE_INT)
								.setValue(jObject.get("value").getAsInt())
								.build();
					}
				} else {
					// Reached for an object or JSON null value; the empty FieldValue built above
					// is still set on the field.
					LogHelper.w("FieldDeserializer","Field value is empty !");
				}
				field.setFieldValue(fieldValue);
			}
			return field;
		}
	}
	
	protected boolean isFabricSupportedField(JsonObject jObject) {
		if(!jObject.has("inputType")) {
			return false;
		}
		// Enum valueOf throws IllegalArgumentException for a string that names no InputType
		// constant, so an unknown type ends deserialization with that exception instead of taking
		// the plain Gson path.
		InputType inputType = InputType.valueOf(jObject.get("inputType").getAsString());
		if(fabricFieldClasses.containsKey(inputType)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when inputType is absent or not registered; deserialize only calls it after
	 * isFabricSupportedField has confirmed both.
	 */
	protected Field instantiateField(JsonObject jObject) {
		if(!jObject.has("inputType")) {
			return null;
		}
		InputType inputType = InputType.valueOf(jObject.get("inputType").getAsString());
		if(!fabricFieldClasses.containsKey(inputType)) {
			return null;
		}
		Class<? extends Field> cls = (Class<? extends Field>) fabricFieldClasses.get(inputType);
		Gson gson = gsonByType.get(inputType);
		if(gson == null) {
			gson = defaultGson;
		}
		
		return gson.fromJson(jObject, cls);
	}


}
