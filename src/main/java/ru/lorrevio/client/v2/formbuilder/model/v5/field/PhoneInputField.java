/*
 * Models a phone input field that splits the number into a country code, chosen from a dictionary,
 * and the number without that code, and keeps the inherited stringValue as their concatenation.
 * Only select and setCodelessNumberValue rebuild stringValue; setSelectedCode and setDictionary do
 * not. The nested Deserializer is the entry point from Gson: it parses the field, converts the
 * countryPrefixDictionary object into Code entries, then restores the chosen country and number
 * from the value object. getValue turns the state back into a JSON object with country and phone.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5.field;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.v2.formbuilder.model.v5.Field;

public class PhoneInputField extends Field {

    @SerializedName("countryPrefixDictionary")
    private CodesDictionary dictionary;
    private CodesDictionary.Code selectedCode;
    private String codelessNumberValue;

    public CodesDictionary getDictionary() {
        return dictionary;
    }

    public void setDictionary(CodesDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Compares country values case-insensitively. The code passed in must not be null, and a
     * selected code with a null value would throw.
     */
    public boolean isSelected(CodesDictionary.Code code) {
        if (selectedCode == null) {
            return false;
        }
        return selectedCode.value.equalsIgnoreCase(code.value);
    }

    public CodesDictionary.Code getSelectedCode() {
        return selectedCode;
    }

    /**
     * Only swaps the code; stringValue keeps its old contents until select or
     * setCodelessNumberValue runs.
     */
    public void setSelectedCode(CodesDictionary.Code code) {
        selectedCode = code;
    }

    public void select(CodesDictionary.Code code) {
        selectedCode = code;
        updatePhoneValue();
    }

    public String getCodelessNumberValue() {
        return codelessNumberValue;
    }

    public String getPhoneValue() {
        return stringValue;
    }

    public void setCodelessNumberValue(String number) {
        this.codelessNumberValue = number;
        updatePhoneValue();
    }

    /**
     * Missing parts become empty strings: prefix "7" with number "123" gives "7123", and no code
     * with "123" gives "123".
     */
    private void updatePhoneValue() {
        stringValue = (selectedCode == null ? "" : selectedCode.prefix)
                + (codelessNumberValue == null ? "" : codelessNumberValue);
    }

    /**
     * country is written only when a code is selected. org.json removes a key when put receives
     * null, so a null number leaves phone out.
     */
    public JSONObject getValue() {
        JSONObject object = new JSONObject();
        try {
            if (selectedCode != null) {
                object.put("country", selectedCode.value);
            }
            object.put("phone", codelessNumberValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public boolean getIsInErrorState() {
        return !TextUtils.isEmpty(error);
    }

    public static class Deserializer implements JsonDeserializer<PhoneInputField> {
        @Override
        public PhoneInputField deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            JsonObject json = jsonElement.getAsJsonObject();
            // Builds a separate Gson so the CodesDictionary deserializer applies to the nested
            // dictionary while this class itself is parsed by reflection; this deserializer is not
            // registered there, so the call does not come back into it.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(PhoneInputField.CodesDictionary.class, new PhoneInputField.CodesDictionary.Deserializer());
            PhoneInputField field = builder.create().fromJson(jsonElement, PhoneInputField.class);

            if (json.has("value") == false || json.get("value").isJsonNull()) {
                // No value to parse, return a field.
                return field;
            }

            // Обрабатываем тип value
            String country = null;
            // From here on, value must be a JSON object, holding phone and, optionally, country as
            // primitives.
            JsonObject valueObj = json.getAsJsonObject("value");

            if (valueObj.has("phone")) {
                // Set directly, before any select, so the select below builds stringValue with
                // this number included.
                field.codelessNumberValue = valueObj.getAsJsonPrimitive("phone").getAsString();
            }

            if (valueObj.has("country")) {
                country = valueObj.getAsJsonPrimitive("country").getAsString();
            }

            // With no country, no dictionary or no matching code, stringValue is not rebuilt here
            // and stays as Gson parsed it.
            if (country != null && field.dictionary != null) {
                for (CodesDictionary.Code code : field.dictionary.getCodes()) {
                    if (code.value.equalsIgnoreCase(country)) {
                        field.select(code);
                        break;
                    }
                }
            }


            return field;
        }
    }

    public static class CodesDictionary {

        /**
         * Filled only by the constructor that takes a list or by the nested Deserializer; the
         * no-argument constructor leaves it null.
         */
        private LinkedList<Code> codes;
        private int selectedIndex = 0;

        public CodesDictionary() {

        }

        public CodesDictionary(LinkedList<Code> codes) {
            this.codes = codes;
        }

        public List<Code> getCodes() {
            return codes;
        }

        public Code getSelected() {
            // Throws when the list is null or empty, or when the index is out of range, including
            // -1.
            return codes.get(selectedIndex);
        }

        public void select(int index) {
            this.selectedIndex = index;
        }

        public void select(Code code) {
            // Code does not override equals, so indexOf matches only the same instance; a code not
            // in the list sets the index to -1.
            this.selectedIndex = codes.indexOf(code);
        }

        public static class Code {
            public String value;
            public String prefix;
            public String name;

            @Override
            public String toString() {
                return ("+" + prefix + ": " + value + ", '" + name + "'");
            }
        }

        public static class Deserializer implements JsonDeserializer<CodesDictionary> {

            @Override
            public CodesDictionary deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

                JsonObject json = jsonElement.getAsJsonObject();
                CodesDictionary dict = new CodesDictionary();

                dict.codes = new LinkedList<>();

                Set<Map.Entry<String, JsonElement>> codesSetEntries = json.entrySet();
                Iterator<Map.Entry<String, JsonElement>> iter = codesSetEntries.iterator();

                // Each entry maps a country value to [prefix, name]
                while (iter.hasNext()) {
                    Map.Entry<String, JsonElement> e = iter.next();
                    JsonArray codeArr = e.getValue().getAsJsonArray();
                    Code code = new Code();
                    code.value = e.getKey();
                    // Index 0 is the prefix and index 1 is the name, so an entry {"XX": ["1",
                    // "Name"]} becomes value XX, prefix 1 and name Name. An array with fewer than
                    // two elements throws.
                    code.prefix = codeArr.get(0).getAsString();
                    code.name = codeArr.get(1).getAsString();

                    dict.codes.add(code);
                }

                return dict;
            }
        }
    }
}
