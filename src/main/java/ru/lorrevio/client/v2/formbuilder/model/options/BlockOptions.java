/*
 * Holds display settings for a form block that are fixed once built through the nested Builder.
 * The settings are flags for name, description, icon and expandability, plus the names of fields
 * to lay out horizontally.
 */
package ru.lorrevio.client.v2.formbuilder.model.options;

import java.util.ArrayList;
import java.util.List;

public class BlockOptions implements IBlockOptions {

    public final boolean showName;
    public final boolean showDesc;
    public final boolean showIcon;
    public final boolean expandable;
    public final List<String> horisontalFields = new ArrayList<>();

    private BlockOptions(Builder builder) {
        this.showName = builder.showName;
        this.showDesc = builder.showDesc;
        this.showIcon = builder.showIcon;
        this.expandable = builder.expandable;
        // Copies the builder's names, so names added to the same builder after build() do not
        // change this instance.
        this.horisontalFields.addAll(builder.horizontalFieldNames);
    }


    @Override
    public boolean isShowName() {
        return showName;
    }

    @Override
    public boolean isShowDesc() {
        return showDesc;
    }

    @Override
    public boolean isShowIcon() {
        return showIcon;
    }

    @Override
    public boolean isExpandable() {
        return expandable;
    }

    @Override
    public boolean isHorizontalField(String fieldName) {
        // Matches on the exact name by equals, so a name added twice still gives true and an
        // unlisted name gives false.
        return horisontalFields.contains(fieldName);
    }


    /**
     * All flags start false and the name list empty, so an untouched builder yields a block that
     * shows no name, description or icon, is not expandable and has no horizontal fields.
     */
    public static class Builder {

        private boolean showName;
        private boolean showDesc;
        private boolean showIcon;
        private boolean expandable;
        private final List<String> horizontalFieldNames = new ArrayList<>();

        public Builder setShowName(boolean showName) {
            this.showName = showName;
            return this;
        }

        public Builder setShowDesc(boolean showDesc) {
            this.showDesc = showDesc;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public Builder setExpandable(boolean expandable) {
            this.expandable = expandable;
            return this;
        }

        /**
         * Each call appends one name, so a block with several horizontal fields needs one call per
         * name.
         */
        public Builder addHorisontalFields(String fieldName) {
            horizontalFieldNames.add(fieldName);
            return this;
        }

        public BlockOptions build() {
            return new BlockOptions(this);
        }
    }

}
