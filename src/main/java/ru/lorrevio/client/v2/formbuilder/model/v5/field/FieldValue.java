/*
 * Pairs a value object with a type tag and writes it into a JSON object under a key the caller
 * chooses, turning int arrays and string lists into JSON arrays. Instances are immutable and are
 * made through Builder, whose type defaults to TYPE_NONE. The tag must match the runtime class of
 * the value, because attachToJSON casts by tag without checking.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5.field;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.util.LogHelper;

/**
 * Typed value of a field that can be attached to a JSON object.
 */
public class FieldValue {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_INT_ARRAY = 3;
    public static final int TYPE_STRING = 4;
    public static final int TYPE_STRING_ARRAY = 5;

    @IntDef({TYPE_NONE, TYPE_BOOLEAN, TYPE_INT, TYPE_INT_ARRAY, TYPE_STRING, TYPE_STRING_ARRAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Uses the runtime class name, so subclasses log under their own names.
     */
    protected final String TAG = getClass().getSimpleName();

    @Type
    private final int type;
    private final Object value;

    public static class Builder {
        @Type
        private int type = TYPE_NONE;
        private Object value;

        public Builder setType(@Type int type) {
            this.type = type;
            return this;
        }

        public Builder setValue(Object value) {
            this.value = value;
            return this;
        }

        /**
         * A builder that never had setType called yields TYPE_NONE, which attachToJSON refuses.
         */
        public FieldValue build() {
            return new FieldValue(this);
        }
    }

    public FieldValue(FieldValue.Builder builder) {
        this.type = builder.type;
        this.value = builder.value;
    }

    @Type
    public int getType() {
        return type;
    }

    /**
     * Returns Field value object. <br />
     * Type of this object can be deduced by {@link #getType()}
     *
     * @return Field value object or {@code null}
     */
    @Nullable
    public Object getValue() {
        return value;
    }

    /**
     * Returns true only when something was put into the container. A null value, TYPE_NONE or any
     * unlisted type returns false and leaves the container unchanged. A value whose class differs
     * from its tag, such as TYPE_INT holding a String, fails the cast with ClassCastException.
     */
    public boolean attachToJSON(String key, JSONObject container) throws JSONException {
        if (value == null) {
            LogHelper.w(TAG, "Field value is null !");
            return false;
        }

        switch (type) {
            case TYPE_BOOLEAN:
                container.put(key, (boolean) value);
                return true;
            case TYPE_INT:
                container.put(key, (int) value);
                return true;
            case TYPE_INT_ARRAY:
                // Expects a primitive int array; for {3, 5} the container gets the key mapped to
                // [3,5].
                int[] intArr = (int[]) value;
                JSONArray intJSONArr = new JSONArray();
                for (int i = 0; i < intArr.length; i++) {
                    intJSONArr.put(intArr[i]);
                }
                container.put(key, intJSONArr);
                return true;
            case TYPE_STRING:
                container.put(key, (String) value);
                return true;
            case TYPE_STRING_ARRAY:
                // Expects a List of strings, not a String array; elements are copied in list
                // order.
                List<String> strList = (List<String>) value;
                JSONArray strJSONArr = new JSONArray();
                for (int i = 0; i < strList.size(); i++) {
                    strJSONArr.put(strList.get(i));
                }
                container.put(key, strJSONArr);
                return true;
        }
        return false;
    }
}
