/*
 * Models one editable form field: it is parsed from JSON by extract, carried as a Parcel, and read
 * or changed through the IField interface. The current value can sit in several typed slots:
 * booleanValue, intValue, stringValue, intArrayValue as a from/to pair and stringArrayValue, plus
 * a separate FieldValue. parseValue fills slots according to the runtime type of the JSON value,
 * while setFieldValue stores a FieldValue and copies its content into the slot its type code
 * names. Variants hold the choices for selection fields, and a non-empty error marks the field as
 * failing.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;

/**
 *
 * Not a wrapper: IT IS CRUD MODEL
 *
 */
public class Field implements MambaModel, ru.lorrevio.client.v2.formbuilder.model.IField {

    private final String TAG = getClass().getSimpleName();

    public InputType inputType;

    public String name;

    @SerializedName("desc")
    public String description;

    @SerializedName("field")
    public String formField;

    /**
     * True if field is in enabled state and user can change a value
     */
    public boolean enable;

    public int min;

    public int max;

    public int step;

    /**
     * Range pair: index 0 is the from value and index 1 the to value. The range getters and
     * setters and parseValue use it, and it starts as two zeros.
     */
    public int[] intArrayValue = new int[2];

    /**
     * Current variants state for current field
     */
    public List<Variant> variants = new ArrayList<>();

    @SerializedName("selectedCounter")
    private int selectedCounter;
    public boolean booleanValue;
    public String stringValue;

    /**
     * getStringArrayValue returns this same list, so a caller's edits change the field's value
     * directly.
     */
    private List<String> stringArrayValue = new ArrayList<>();
    public int intValue;
    public String level;

    public String startDate;
    public String endDate;
    public String error;

    /**
     * Current field value (optional)
     */
    private FieldValue fieldValue = new FieldValue.Builder().build();

    public Field() { }

    @Nullable
    public FieldValue getFieldValue() {
        return fieldValue;
    }

    @Override
    public void setFieldValue(@Nullable FieldValue fieldValue) {
        // The FieldValue is stored even when it is null or holds a null value. In that case only a
        // warning is logged, and the typed slots keep their previous contents.
        this.fieldValue = fieldValue;
        if(fieldValue == null
                || fieldValue.getValue() == null) {
            LogHelper.w(TAG, "Null value assigned to field !");
            return;
        }
        // Each case casts unchecked, so a value that does not match its type code throws
        // ClassCastException. TYPE_INT_ARRAY and TYPE_STRING_ARRAY keep the given array or list
        // itself. Unlisted codes change nothing.
        Object value = fieldValue.getValue();
        switch (fieldValue.getType()) {
            case FieldValue.TYPE_BOOLEAN:
                booleanValue = (Boolean)value;
                break;
            case FieldValue.TYPE_INT:
                intValue = (Integer)value;
                break;
            case FieldValue.TYPE_INT_ARRAY:
                intArrayValue = (int[])value;
                break;
            case FieldValue.TYPE_STRING:
                stringValue = (String)value;
                break;
            case FieldValue.TYPE_STRING_ARRAY:
                stringArrayValue = (List<String>)value;
                break;
        }
    }

    @Override
    public boolean getBooleanValue() {
        return booleanValue;
    }

    @Override
    public void setRangeToValue(int to) {
        // Writes index 1 of intArrayValue, which needs at least two elements; setRangeFromValue
        // writes index 0.
        intArrayValue[1] = to;
    }

    @Override
    public void setRangeFromValue(int from) {
        intArrayValue[0] = from;
    }

    @Override
    public int getRangeToValue() {
        return intArrayValue[1];
    }

    @Override
    public int getRangeFromValue() {
        return intArrayValue[0];
    }

    @Override
    public int getMin() {
        return min;
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public int getStep() {
        return step;
    }

    @Override
    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void setStringValue(String value) {
        stringValue = value;
    }

    @Override
    public boolean isEnabled() {
        return enable;
    }

    @Override
    public int getIntValue() {
        return intValue;
    }

    @Override
    public void setIntValue(Integer value) {
        // Unboxes the argument, so passing null throws NullPointerException.
        intValue = value;
    }

    @Override
    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    @Override
    public void addVariant(int position,IVariant variant) {
        // A Variant is inserted as given. Any other IVariant is copied into a new Variant, and its
        // getValue result becomes the key, so the list holds Variant objects. The position must
        // lie between 0 and the list size.
        if(variant instanceof Variant) {
            variants.add(position, (Variant) variant);
        } else {
            Variant tempVariant = new Variant();
            tempVariant.setEnabled(variant.isEnabled());
            tempVariant.setSelected(variant.isSelected());
            tempVariant.setKey(variant.getValue());
            tempVariant.setName(variant.getName());
            variants.add(position, tempVariant);
        }

    }

    @Override
    public List<String> getStringArrayValue() {
        return stringArrayValue;
    }

    @Override
    public int getSelectedCounter() {
        return selectedCounter;
    }

    @Override
    public void setSelectedCounter(int selectedCounter) {
        this.selectedCounter = selectedCounter;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // A missing inputType gives an empty string here, and Enum.valueOf then throws
        // IllegalArgumentException. It does the same for any text that is not exactly an InputType
        // constant name.
        inputType =
            InputType.valueOf(json.optString("inputType"));
        name = json.optString("name");
        description = json.optString("desc");
        formField = json.optString("field");

        enable = json.optBoolean("enable");
        min = json.optInt("min");
        max = json.optInt("max");
        step = json.optInt("step");

        // A missing variants key or a JSON null leaves the list as it is; otherwise each parsed
        // variant is appended.
        if(!json.has("variants") || json.get("variants") == JSONObject.NULL) {

        } else {
            JSONArray variantsArray = json.getJSONArray("variants");
            int variantCount = variantsArray.length();
            for(int i = 0; i < variantCount; i++) {

                Variant variant = new Variant();
                variant.extract(variantsArray.getJSONObject(i));

                // Variants whose key is other, in any letter case, are dropped, except in
                // GeoSelect fields, which keep them.
                if(!variant.key.equalsIgnoreCase("other")
                        || (inputType == InputType.GeoSelect)) {
                    variants.add(variant);
                }
            }
        }

        selectedCounter = json.optInt("selectedCounter");
        parseValue(json);

        level = json.optString("level");
        startDate = json.optString("startDate");
        endDate = json.optString("endDate");
        error = json.optString("error");
        // extract leaves fieldValue untouched, so it keeps its previous value until setFieldValue
        // is called.
        mDisplayName = json.optString("displayName");
    }

    private void parseValue(JSONObject json) throws JSONException {

        // The runtime type of value picks the target: Boolean, String or Integer sets the matching
        // scalar, a JSONArray is split as below, and any other type, such as a Double or a
        // JSONObject, is ignored.
        if(json.has("value")) {
            if(json.get("value") instanceof Boolean){
                booleanValue = json.optBoolean("value");
            } else if(json.get("value") instanceof String){
                stringValue = json.optString("value");
            } else if(json.get("value") instanceof Integer) {
                intValue = json.optInt("value");
            } else if(json.get("value") instanceof JSONArray) {
                JSONArray variantsArray = json.getJSONArray("value");
                int variantCount = variantsArray.length();
                // For an array, stringArrayValue is emptied but intArrayValue is not. Integers at
                // positions 0 and 1 overwrite the range pair, strings are appended, and anything
                // else is skipped, including integers past position 1. For example, [18, 35] gives
                // intArrayValue {18, 35}, while ["a", 5, 7] gives strings [a], sets index 1 to 5
                // and skips the 7.
                stringArrayValue.clear();
                for(int i = 0; i < variantCount; i++) {
                    Object o = variantsArray.get(i);
                    if(i < intArrayValue.length && o instanceof Integer) {
                        intArrayValue[i] = variantsArray.<Integer>optInt(i);
                    } else if(o instanceof String) {
                        stringArrayValue.add(variantsArray.<String>optString(i));
                    }
                }
            }
        }
    }

    /** Parcelable implementation **/

    private Field(Parcel in){

        // The reads below fill the variants list, the string list and the two-element array
        // created by the field initializers, in writeToParcel's exact order. fieldValue is not
        // parcelled, so it comes back as the default one.
        this();
        // The enum travels as its ordinal, so both sides must use the same InputType constant
        // order.
        inputType = InputType.values()[in.readInt()];
        name = in.readString();
        description = in.readString();
        formField = in.readString();
        enable = (in.readInt() == 1);
        min = in.readInt();
        max = in.readInt();
        step = in.readInt();
        in.readTypedList(variants, Variant.CREATOR);
        selectedCounter = in.readInt();
        booleanValue = (in.readInt() == 1);
        stringValue = in.readString();
        in.readStringList(stringArrayValue);
        intValue = in.readInt();
        // readIntArray fills the existing two-element array in place and needs the written array
        // to have that same length.
        in.readIntArray(intArrayValue);
        level = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        error = in.readString();
        mDisplayName = in.readString();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(inputType.ordinal());
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(formField);
        dest.writeInt(enable ? 1 : 0);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(step);
        dest.writeTypedList(variants);
        dest.writeInt(selectedCounter);
        dest.writeInt(booleanValue ? 1 : 0);
        dest.writeString(stringValue);
        dest.writeStringList(stringArrayValue);
        dest.writeInt(intValue);
        dest.writeIntArray(intArrayValue);
        dest.writeString(level);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(error);
        dest.writeString(mDisplayName);
    }

    public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {

        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    /** Parcelable implementation end **/

    @Override
    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    /**
     * Same test as hasError; Block and FormBuilder call this one when checking and collecting
     * errors.
     */
    public boolean getIsInErrorState() {
        return !TextUtils.isEmpty(error);
    }

    @Override
    public void resetError() {
        // A null error counts as no error, just as an empty string does in hasError and
        // getIsInErrorState.
        error = null;
    }

    @Override
    public Variant getVariantByKey(String key) {
        // Returns the first variant whose getValue equals key ignoring case, or null when none
        // matches or the list is empty.
        if(variants == null || variants.size() < 1) {
            return null;
        }
        Variant result = null;
        for(Variant variant : variants) {
            if(variant.getValue().equalsIgnoreCase(key)) {
                result = variant;
                break;
            }
        }
        return result;
    }

    public void unselectAllVariants() {
        for(Variant variant : variants) {
            variant.setSelected(false);
        }
    }

    /**
     * Add variant depends by position
     */
    public void addVariant(int position, Variant variant) {
        // Inserts at position and shifts later variants right; the position must lie between 0 and
        // the list size. A call whose argument is statically a Variant picks this overload rather
        // than the IVariant one.
        variants.add(position, variant);
    }

    /**
     * Name for UI (optional)
     */
    @SerializedName("displayName")
    private String mDisplayName;

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String toString() {
        return "Field[" + hashCode() + "]{" +
                "inputType=" + inputType +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", formField='" + formField + '\'' +
                ", enable=" + enable +
                ", min=" + min +
                ", max=" + max +
                ", step=" + step +
                ", variants=" + variants +
                ", selectedCounter=" + selectedCounter +
                ", booleanValue=" + booleanValue +
                ", stringValue='" + stringValue + '\'' +
                ", stringArrayValue='" + stringArrayValue + '\'' +
                ", intValue=" + intValue +
                ", intArrayValue=" + Arrays.toString(intArrayValue) +
                ", level='" + level + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", error='" + error + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                '}';
    }

    /* Interface view implementation */

    @Override
    public List<IVariant> getVariants() {
        // Each call returns a new list holding the same Variant objects. Adding or removing
        // through it leaves variants unchanged, but changes to an element are seen by the field.
        ArrayList<IVariant> variantsView = new ArrayList<>();
        variantsView.addAll(variants);
        return variantsView;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getFormName() {
        return formField;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getStringValue() {
        return stringValue;
    }

    @Override
    public InputType getInputType() {
        return inputType;
    }

    @Override
    public String getStartDate() {
        return startDate;
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    @Nullable
    @Override
    public String getRangeUnitValue() {
        // This model has no unit field: both unit getters return null, and setRangeUnitValue
        // ignores its argument.
        return null;
    }

    @Override
    public IField getUnitField() {
        return null;
    }

    @Override
    public void setRangeUnitValue(String rangeUnitValue) {
    }
}
