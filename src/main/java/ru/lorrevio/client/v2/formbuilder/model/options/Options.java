/*
 * Resolves which BlockOptions or FieldOptions apply to a given block or field. It looks the name
 * up in one of two maps and falls back to defaults supplied when the Builder is created. The
 * Builder collects per-name overrides, either one name at a time or one options object shared by
 * several names. build() copies both maps into a new Options.
 */
package ru.lorrevio.client.v2.formbuilder.model.options;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.v2.formbuilder.model.IBlock;
import ru.lorrevio.client.v2.formbuilder.model.IField;

public class Options implements IOptions {

    private final BlockOptions defaultBlockOptions;
    private final FieldOptions defaultFieldOptions;
    private final Map<String, BlockOptions> blockOptionsByName = new HashMap<>();
    private final Map<String, FieldOptions> fieldOptionsByName = new HashMap<>();

    private Options(Builder builder) {
        this.defaultBlockOptions = builder.defaultBlockOptions;
        this.defaultFieldOptions = builder.defaultFieldOptions;
        this.blockOptionsByName.putAll(builder.blockOptionsByName);
        this.fieldOptionsByName.putAll(builder.fieldOptionsByName);
    }

    @Override
    public BlockOptions getBlockOptions(IBlock block) {
        // Uses block.getField() as the map key; an empty map or an absent key returns the default
        // without a get.
        if (blockOptionsByName.isEmpty() ||
                !blockOptionsByName.containsKey(block.getField())) {
            return defaultBlockOptions;
        } else {
            BlockOptions options = blockOptionsByName.get(block.getField());
            // A name registered with null options passes containsKey but maps to null, so this
            // falls back to the default as well.
            return (options == null) ? defaultBlockOptions : options;
        }
    }

    @Override
    public FieldOptions getFieldOptions(IField field) {
        // Fields are keyed by getFormName(), which must equal the string given to
        // addUniqueFieldOptions or addMultipleFieldOptions.
        if (fieldOptionsByName.isEmpty() ||
                !fieldOptionsByName.containsKey(field.getFormName())) {
            return defaultFieldOptions;
        } else {
            FieldOptions options = fieldOptionsByName.get(field.getFormName());
            // For example, after addUniqueFieldOptions("age", null), a field whose form name is
            // "age" still gets the default options here.
            return (options == null) ? defaultFieldOptions : options;
        }
    }


    public static class Builder {

        /**
         * Defaults are returned as given, so passing null here makes every lookup without an
         * override return null.
         */
        private final BlockOptions defaultBlockOptions;
        private final FieldOptions defaultFieldOptions;
        private final Map<String, BlockOptions> blockOptionsByName = new HashMap<>();
        private final Map<String, FieldOptions> fieldOptionsByName = new HashMap<>();

        public Builder(final BlockOptions defaultBlock, final FieldOptions defaultField) {
            this.defaultBlockOptions = defaultBlock;
            this.defaultFieldOptions = defaultField;
        }

        /**
         * A later registration for the same name replaces the earlier one, so
         * addUniqueBlockOptions after addMultipleBlockOptions wins for that name.
         */
        public Builder addUniqueBlockOptions(final String blockName, final BlockOptions options) {
            this.blockOptionsByName.put(blockName, options);
            return this;
        }

        public Builder addUniqueFieldOptions(final String fieldName, final FieldOptions options) {
            this.fieldOptionsByName.put(fieldName, options);
            return this;
        }

        /**
         * With no names given, the varargs array is empty and nothing is registered.
         */
        public Builder addMultipleBlockOptions(final BlockOptions options, final String ... blockNames) {
            for (String blockName : blockNames) {
                this.blockOptionsByName.put(blockName, options);
            }
            return this;
        }

        public Builder addMultipleFieldOptions(final FieldOptions options, final String ... fieldNames) {
            for (String fieldName : fieldNames) {
                this.fieldOptionsByName.put(fieldName, options);
            }
            return this;
        }

        /**
         * The Options constructor copies both maps, so overrides added to this builder after
         * build() do not affect the returned instance.
         */
        public IOptions build() {
            return new Options(this);
        }
    }

}
