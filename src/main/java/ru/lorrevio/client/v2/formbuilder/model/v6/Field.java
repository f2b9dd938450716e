/*
 * Holds one form field as Gson parses it from the JSON names given in @SerializedName, and as it
 * passes between Android components through Parcel. Server data (name, formName, enabled flag,
 * variants, min/max/step, level) comes in that way, while the user's input lands in the value
 * fields through the IField setters. Choice fields keep their options as Variant objects:
 * getVariantByKey and getVariants read them, and the addVariant methods insert them. writeToParcel
 * and the Parcel constructor must keep the same field order, because Parcel reads values back by
 * position.
 */
package ru.lorrevio.client.v2.formbuilder.model.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;

public class Field implements Parcelable, IField {

    @SerializedName("name")
    private String name;

    @SerializedName("formName")
    private String formName;

    @SerializedName("isEnabled")
    private boolean enabled;

    /**
     * Starts as an empty list, so addVariant works on a field built with the no-argument
     * constructor. Gson sets it to null when the JSON value is null, and the Parcel constructor
     * does the same when a null list was written, which is why the readers check for null.
     */
    @SerializedName("variants")
    private List<Variant> variants = new ArrayList<>();

    @SerializedName("max")
    private int max;

    @SerializedName("min")
    private int min;

    @SerializedName("step")
    private int step;

    @SerializedName("level")
    private String level;

    private InputType inputType;

    /**
     * Fields from here down hold the user's current input and range state, and are set through the
     * IField setters.
     */
    private String stringValue;

    private List<String> stringArrayValue;

    private int intValue;

    private boolean booleanValue;

    private int selectedCounter;

    private int rangeFromValue;

    private int rangeToValue;

    private String rangeUnitValue;

    private Field unitField;

    /**
     * Reads values in exactly the order writeToParcel wrote them. Adding or moving a read here
     * without the matching write shifts every later value. A list written as null by
     * writeTypedList comes back as null from createTypedArrayList.
     */
    protected Field(Parcel parcel) {
        name = parcel.readString();
        formName = parcel.readString();
        enabled = parcel.readByte() != 0;
        variants = parcel.createTypedArrayList(Variant.CREATOR);
        stringValue = parcel.readString();
        intValue = parcel.readInt();
        booleanValue = parcel.readByte() != 0;
        min = parcel.readInt();
        max = parcel.readInt();
        step = parcel.readInt();
        level = parcel.readString();
        inputType = parcel.readParcelable(InputType.class.getClassLoader());
        selectedCounter = parcel.readInt();
        rangeFromValue = parcel.readInt();
        rangeToValue = parcel.readInt();
        rangeUnitValue = parcel.readString();
    }

    public Field() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setFieldValue(FieldValue v) {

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
    public List<String> getStringArrayValue() {
        return stringArrayValue;
    }

    @Override
    public IVariant getVariantByKey(String key) {
        // Returns null for a null or empty list, as well as when nothing matches.
        if (variants == null || variants.size() < 1) {
            return null;
        }
        for (IVariant variant : variants) {
            // Compares the key with each variant's value ignoring case, so key "m" finds a variant
            // whose value is "M". The first match in list order wins.
            if (variant.getValue().equalsIgnoreCase(key)) {
                return variant;
            }
        }
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void setSelectedCounter(int counter) {
        this.selectedCounter = counter;
    }

    @Override
    public boolean getBooleanValue() {
        return booleanValue;
    }

    @Override
    public void setRangeToValue(int value) {
        this.rangeToValue = value;
    }

    @Override
    public void setRangeFromValue(int value) {
        this.rangeFromValue = value;
    }

    @Override
    public int getRangeToValue() {
        return rangeToValue;
    }

    @Override
    public int getRangeFromValue() {
        return rangeFromValue;
    }

    @Override
    public String getFormName() {
        return formName;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean hasError() {
        return false;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void resetError() {

    }

    @Override
    public int getIntValue() {
        return intValue;
    }

    @Override
    public String getStartDate() {
        return null;
    }

    @Override
    public String getEndDate() {
        return null;
    }

    /**
     * The Integer parameter is unboxed on assignment, so passing null throws NullPointerException.
     */
    @Override
    public void setIntValue(Integer value) {
        this.intValue = value;
    }

    @Override
    public void setBooleanValue(boolean value) {
        this.booleanValue = value;
    }

    @Override
    public String getRangeUnitValue() {
        return rangeUnitValue;
    }

    @Override
    public IField getUnitField() {
        return unitField;
    }

    @Override
    public void setRangeUnitValue(String value) {
        this.rangeUnitValue = value;
    }

    @Override
    public List<IVariant> getVariants() {
        List<IVariant> res = new ArrayList<>();
        if (variants != null) {
            res.addAll(variants);
        }
        return res;
    }

    @Override
    public int getSelectedCounter() {
        return 0;
    }

    public void setInputType(InputType inputType) {
        this.inputType = inputType;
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
    public void setStringValue(String val) {
        this.stringValue = val;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(formName);
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeTypedList(variants);
        parcel.writeString(stringValue);
        parcel.writeInt(intValue);
        parcel.writeByte((byte) (booleanValue ? 1 : 0));
        parcel.writeInt(min);
        parcel.writeInt(max);
        parcel.writeInt(step);
        parcel.writeString(level);
        parcel.writeParcelable(inputType, i);
        parcel.writeInt(selectedCounter);
        parcel.writeInt(rangeFromValue);
        parcel.writeInt(rangeToValue);
        parcel.writeString(rangeUnitValue);
    }

    public void setStringArrayValue(List<String> val) {
        this.stringArrayValue = val;
    }

    public void setFormName(String value) {
        this.formName = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Override
    public void addVariant(int idx, IVariant iVariant) {
        if (iVariant instanceof Variant) {
            variants.add(idx, (Variant) iVariant);
        } else {
            Variant variant = new Variant();
            variant.setEnabled(iVariant.isEnabled());
            variant.setSelected(iVariant.isSelected());
            variant.setKey(iVariant.getValue());
            variant.setName(iVariant.getName());
            variants.add(idx, variant);
        }
    }

    public void addVariant(Variant variant) {
        variants.add(variant);
    }

    /**
     * Clears the selection on every variant in place and leaves the enabled flags unchanged.
     */
    public void unselectAllVariants() {
        for (Variant variant : variants) {
            variant.setSelected(false);
        }
    }

    public void setUnitField(Field unitField) {
        this.unitField = unitField;
    }

    /**
     * Android uses this to rebuild a Field from a Parcel. createFromParcel and newArray hand off
     * to the two helper methods in this creator, which call the protected constructor and allocate
     * the array.
     */
    public static final Creator<Field> CREATOR = new Creator<Field>() {
        public Field readFromParcel(Parcel parcel) {
            return new Field(parcel);
        }

        public Field[] newFieldArray(int i) {
            return new Field[i];
        }

        @Override
        public Field createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Field[] newArray(int size) {
            return newFieldArray(size);
        }
    };
}
