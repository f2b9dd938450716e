/*
 * Holds one block of a form: its name, a flag, a list of Field objects, the block's form key,
 * description, error and a counter. It is filled from JSON by extract or from a Parcel. Error
 * state combines the block's own error with each field's error, and resetErrorState clears both
 * levels.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.v2.formbuilder.model.IBlock;
import ru.lorrevio.client.v2.formbuilder.model.IField;

/**
 * Form wrapper
 */
public class Block implements MambaModel, IBlock {

    public String name;

    @SerializedName("showVipStatus")
    public boolean showVIPStatus = false;

    public List<Field> fields = new ArrayList<>();

    /**
     * Form key of the block: FormBuilder writes the block's values under this JSON key and looks
     * the block up by it.
     */
    public String field;

    @SerializedName("desc")
    public String description;

    public String error;

    public int selectedCounter;

    /**
     * IField copy of fields that getFields builds on its first call and returns from then on. It
     * is not parcelled, and fields added after that first call do not appear in it.
     */
    private List<IField> fieldsView = null;

    @Override
    public void extract(JSONObject json) throws JSONException {
        // Missing keys give empty text, false or zero, so a bare object yields a block with empty
        // strings and no fields. Parsed fields are appended to the existing list, so a second call
        // adds to those already there.
        name = json.optString("name");
        showVIPStatus = json.optBoolean("showVipStatus");

        // Without a fields array no field is added; field, description, error and
        // selectedCounter are still read.
        JSONArray fieldsArray = json.has("fields") ? json.getJSONArray("fields") : new JSONArray();
        int numFields = fieldsArray.length();
        for(int i = 0; i < numFields; i++) {
            Field field = new Field();
            field.extract(fieldsArray.getJSONObject(i));
            fields.add(field);
        }

        field = json.optString("field");
        description = json.optString("desc");
        error = json.optString("error");
        selectedCounter = json.optInt("selectedCounter");
    }
    
    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    /**
     * Block has field with errors state
     */
    public boolean getIsInErrorState() {

        // The block's own error decides first; otherwise the first field in error ends the scan.
        // With no block error and no fields the result is false.
        if(!TextUtils.isEmpty(error)) {
            return true;
        }

        if(fields == null || fields.size() < 1) {
            return false;
        }

        boolean hasErrors = false;
        for(Field field : fields) {
            if(field.getIsInErrorState()) {
                hasErrors = true;
                break;
            }
        }
        return hasErrors;
    }

    public void resetErrorState() {
        // Clears the block error, then each field's error, so getIsInErrorState returns false
        // afterwards.
        error = null;

        if(fields == null || fields.size() < 1) {
            return;
        }
        for(Field field : fields) {
            field.resetError();
        }
    }

    /* PARCELABLE implementation */
    private Block(Parcel in){
        // Reads in exactly the order writeToParcel writes: name, flag as 1 or 0, fields, field,
        // description, error, selectedCounter. Changing one side without the other misreads every
        // later value.
        name = in.readString();
        showVIPStatus = (in.readInt() == 1);

        in.readTypedList(fields, Field.CREATOR);

        field = in.readString();
        description = in.readString();
        error = in.readString();
        selectedCounter = in.readInt();
    }

    public Block() {}

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(name);
        dest.writeInt(showVIPStatus ? 1 : 0);

        dest.writeTypedList(fields);

        dest.writeString(field);
        dest.writeString(description);
        dest.writeString(error);
        dest.writeInt(selectedCounter);
    }

    public static final Parcelable.Creator<Block> CREATOR = new Parcelable.Creator<Block>()  {
        public Block createFromParcel(Parcel in) {
            return new Block(in);
        }

        public Block[] newArray(int size) {
            return new Block[size];
        }
    };

    /** Parcelable implementation end **/

    @Override
    public String toString() {
        return "Block{" +
                "name='" + name + '\'' +
                ", showVIPStatus=" + showVIPStatus +
                ", fields=" + fields +
                ", field='" + field + '\'' +
                ", description='" + description + '\'' +
                ", error='" + error + '\'' +
                ", selectedCounter='" + selectedCounter + '\'' +
                '}';
    }

    @Override
    public String getField() {
        return field;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<IField> getFields() {
        // When fields is null the copy stays empty; the same list instance is returned on every
        // later call.
        if(fieldsView == null) {
            fieldsView = new ArrayList<>();
            if (fields != null) {
                fieldsView.addAll(fields);
            }
        }
        return fieldsView;
    }
}
