/*
 * Lists stream settings fields, each row showing the field's label and the name of the variant
 * that matches the current value in IStreamListSettings; tapping a row passes its field to the
 * OnFieldClickListener. Rows of ITEM_TYPE_NORMAL are built and bound here, while other view types
 * come from the base adapter, which uses createLoadingViewHolder for loading rows. Current values
 * are read from settings at bind time, so rebinding shows changes made to that object.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.ISettingsVariant;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;

public class SettingsFieldsAdapter extends BaseRecycleAdapter<ISettingsField, BaseGenericViewHolder> {

    class FieldViewHolder extends BaseGenericViewHolder {

        @BindView(R.id.title)
        TextView mTitle;

        @BindView(R.id.selected)
        TextView mSelected;

        @Override
        public void bind(int position, @Nullable Object object) {
            ISettingsField field = (ISettingsField) object;
            bindField(position, field);
        }

        FieldViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindField(int position, @Nullable final ISettingsField field) {
            // A null item leaves the row's views untouched.
            if (field == null) {
                return;
            }
            mTitle.setText(field.getLabel());
            ISettingsVariant settingVariant = findVariant(field, resolveSettingValue(field.getName()));
            // When no variant matches, mSelected keeps whatever text it had.
            if (settingVariant != null) {
                mSelected.setText(settingVariant.getName());
            }
            // The listener is replaced on each bind so a recycled row reports its current field;
            // fieldClickListener is read at click time, so a listener set after binding still
            // applies.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fieldClickListener != null) {
                        fieldClickListener.onFieldClick(field);
                    }
                }
            });
        }

        @Nullable
        private ISettingsVariant findVariant(ISettingsField field, String value) {
            // Returns the first variant whose value equals the resolved string, or null when none
            // does.
            for (ISettingsVariant variant : field.getVariants()) {
                if (variant.getValue().equals(value)) {
                    return variant;
                }
            }
            return null;
        }

        private String resolveSettingValue(String name) {
            // Turns a field name into its current setting as a string; ageRange goes through
            // String.valueOf, and an unknown name gives an empty string, which matches only a
            // variant with an empty value.
            switch (name) {
                case "sorting":
                    return settings.getSortType().getType();
                case "gender":
                    return settings.getGender() ;
                case "ageRange":
                    return String.valueOf(settings.getAgeRange());
            }
            return "";
        }
    }

    class LoadingViewHolder extends BaseGenericViewHolder {

        @Override
        public void bind(int position, @Nullable Object object) {
            ISettingsField field = (ISettingsField) object;
            bindLoading(position, field);
        }

        LoadingViewHolder(View itemView) {
            super(itemView);

            // The row was inflated with its parent, so it has layout params to change; the height
            // becomes WRAP_CONTENT whatever the layout file says.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            itemView.setLayoutParams(params);
        }

        /**
         * Loading rows show nothing item-specific, so binding does nothing.
         */
        public void bindLoading(int position, @Nullable final ISettingsField listItem) {}
    }

    private IStreamListSettings settings;
    private OnFieldClickListener fieldClickListener;

    public void setFieldClickListener(OnFieldClickListener fieldClickListener) {
        this.fieldClickListener = fieldClickListener;
    }

    public SettingsFieldsAdapter(@NonNull Context context, List<ISettingsField> fieldList, IStreamListSettings settings) {
        super(context, fieldList);
        this.settings = settings;
    }

    @Override
    public BaseGenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // ITEM_TYPE_NORMAL is a field row. Every other type, such as the loading row, is built by
        // the base adapter.
        if (viewType != ITEM_TYPE_NORMAL) {
            return super.onCreateViewHolder(parent, viewType);
        }

        View layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        layout = inflater.inflate(R.layout.list_item_settings_field, parent, false);

        return new FieldViewHolder(layout);
    }

    @Override
    protected BaseGenericViewHolder createLoadingViewHolder(ViewGroup parent) {
        View layout = mInflater.inflate(R.layout.list_item_progressbar, parent, false);
        return new LoadingViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(BaseGenericViewHolder holder, int position) {
        // Only field rows are bound; other row types get no bind call here.
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            holder.bind(position, mItems.get(position));
        }
    }

    public interface OnFieldClickListener {
        void onFieldClick(ISettingsField field);
    }
}
