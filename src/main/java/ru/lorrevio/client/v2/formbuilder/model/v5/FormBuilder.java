/*
 * Root of a parsed form: extract decides from the JSON whether it is a list of menu groups or a
 * form made of Block objects, each holding Field objects. Callers then find blocks and fields by
 * their form keys, query or clear error state across all blocks, and write the current values back
 * to JSON as an object keyed by block key, then field key. The whole tree can also be written to
 * and rebuilt from a Parcel.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.FieldValue;
import ru.lorrevio.client.v2.formbuilder.model.v5.menu.Group;

/**
 * The root object for each mamba form
 */
public class FormBuilder implements MambaModel {

    private static final String TAG = "FormBuilder";

    public static final String FORM_BUILDER_KEY = "formBuilder";

    public enum FormType {
        GROUPS_LIST, FORM
    }

    /**
     * Set by extract; after unparcelling it is restored from the written ordinal.
     */
    public FormType type = FormType.FORM;

    public List<Block> blocks = new ArrayList<>();

    public List<Group> groups = new ArrayList<>();

    public FormBuilder() {}

    /**
     * Load form or list of groups
     */
    @Override
    public void extract(JSONObject json) throws JSONException {

        // A groups key alone decides the type. Otherwise the formBuilder object and its blocks
        // array are required, and if either is missing a JSONException is thrown. Parsed items are
        // appended to the existing lists.
        if(json.has("groups")) {
            type = FormType.GROUPS_LIST;
            loadGroups(json);
        } else {

            JSONObject builderJsonObject = json.getJSONObject(FORM_BUILDER_KEY);

            type = FormType.FORM;
            loadBlocks(builderJsonObject);
        }
    }

    /**
     * Get blocks in special form string
     */
    public String getJsonString() {
        JSONObject result = new JSONObject();

        // Uses stringValue only and ignores fieldValue and the other typed slots. A field with a
        // null stringValue is left out, because JSONObject.put removes a key given a null value,
        // and a repeated key replaces the earlier entry. Example: a block keyed profile whose
        // field name holds Ann gives {"profile":{"name":"Ann"}}.
        for(Block block : blocks) {
            try {
                JSONObject blockObject = new JSONObject();
                for(Field field : block.fields) {
                    blockObject.put(field.formField, field.stringValue);

                }
                result.put(block.field, blockObject);
            } catch (JSONException jE) {
                jE.printStackTrace();
            }

        }

        return result.toString();
    }

    public String convertJsonString() {
        return convertToJson().toString();
    }

    /**
     * Convert model to JSON
     */
    public JSONObject convertToJson() {

        JSONObject result = new JSONObject();

        for(Block block : blocks) {
            try {
                JSONObject blockObject = new JSONObject();
                for(Field field : block.fields) {
                    // Prefers the field's FieldValue, which writes itself under the form key. Only
                    // when it is null does the field fall back to stringValue and log a warning.
                    FieldValue value = field.getFieldValue();
                    if(value != null) {
                        value.attachToJSON(field.formField, blockObject);
                        continue;
                    }
                    blockObject.put(field.formField, field.stringValue);
                    LogHelper.w(TAG, "Trying to attach null field value!");
                }
                result.put(block.field, blockObject);
            } catch (JSONException jE) {
                jE.printStackTrace();
            }
        }

        return result;
    }

    @Nullable
    public Block getBlockByFormField(String field) {

        Block result = null;
        // Returns the first block whose key equals the argument exactly, or null when none does.
        for(Block block : blocks)
            if(block.field.equals(field)) {
                result = block;
                break;
            }
        return result;
    }

    @Nullable
    public Field getFieldByFormField(String formField) {

        // Searches blocks in list order and returns the first field whose formField matches
        // exactly, so a key repeated across blocks finds the earliest one.
        for(Block block : this.blocks) {
            for(Field field : block.fields) {
                if(field.formField.equals(formField)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Form has field with errors
     */
    public boolean getIsInErrorState() {

        // True as soon as any block reports its own error or a field error; false when there are
        // no blocks.
        if(blocks == null || blocks.size() < 1) {
            return false;
        }

        boolean hasErrors = false;
        for(Block block : blocks) {
            if(block.getIsInErrorState()) {
                hasErrors = true;
                break;
            }
        }
        return hasErrors;
    }

    @NonNull
    public List<Pair<String, String>> getPossibleFieldErrors() {
        // Collects (formField, error) pairs for the failing fields of every block. Block-level
        // errors are not included, so this list can be empty while getIsInErrorState is true.
        List<Pair<String, String>> result = new ArrayList<>();

        if(blocks != null) {
            for (Block block : blocks) {
                collectFieldErrors(block.fields, result);
            }
        }

        return result;
    }

    @NonNull
    public List<Pair<String, String>> getPossibleFieldErrorsInBlock(String blockFormField) {
        List<Pair<String, String>> result = new ArrayList<>();

        // An unknown block key gives an empty list rather than null.
        final Block block = getBlockByFormField(blockFormField);
        if(block != null) {
            collectFieldErrors(block.fields, result);
        }

        return result;
    }

    private void collectFieldErrors(@Nullable List<Field> fields, @NonNull List<Pair<String, String>> collectionTo) {
        if(fields != null) {
            for(Field field : fields) {
                if(field.getIsInErrorState()) {
                    collectionTo.add(new Pair<String, String>(field.formField, field.error));
                }
            }
        }
    }

    /**
     * Reset errors state
     */
    public void resetErrorState() {
        if(blocks == null || blocks.size() < 1) {
            return;
        }
        for(Block block : blocks) {
            block.resetErrorState();
        }
    }

    /**
     * Requires a groups array: a groups key holding anything else throws JSONException.
     */
    private void loadGroups(JSONObject json) throws JSONException {
        JSONArray blocksArray = json.getJSONArray("groups");
        int numBlocks = blocksArray.length();
        for(int i = 0; i < numBlocks; i++) {
            Group block = new Group();
            block.extract(blocksArray.getJSONObject(i));
            groups.add(block);
        }
    }

    private void loadBlocks(JSONObject jsonObject) throws JSONException {

        JSONArray blocksArray = jsonObject.getJSONArray("blocks");
        int numBlocks = blocksArray.length();
        for(int i = 0; i < numBlocks; i++) {
            Block block = new Block();
            block.extract(blocksArray.getJSONObject(i));
            blocks.add(block);
        }
    }

    /**
     * Parcelable implementation
     */

    private FormBuilder(Parcel in){
        // Reads blocks, groups and then the type ordinal, in the order writeToParcel writes them,
        // filling the initialised lists in place.
        this();
        in.readTypedList(blocks, Block.CREATOR);

        in.readTypedList(groups, Group.CREATOR);
        type = FormType.values()[in.readInt()];
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeTypedList(blocks);

        dest.writeTypedList(groups);
        dest.writeInt(type.ordinal());
    }

    /**
     * True unless some block has at least one field. It is therefore also true with no blocks at
     * all, and for a groups list, because groups are not examined.
     */
    public boolean isEmpty() {
        boolean result = true;

        for(Block block : blocks) {
            if(block.fields == null || block.fields.isEmpty()) {
                continue;
            }
            result = false;
            break;
        }

        return result;
    }

    @Override
    public String toString() {
        return "FormBuilder[" + hashCode() + "]{" +
                "blocks=" + blocks +
                ", groups=" + groups +
                ", type=" + type +
                '}';
    }

    public static final Parcelable.Creator<FormBuilder> CREATOR = new Parcelable.Creator<FormBuilder>() {
        public FormBuilder createFromParcel(Parcel in) {
            return new FormBuilder(in);
        }

        public FormBuilder[] newArray(int size) {
            return new FormBuilder[size];
        }
    };

}
