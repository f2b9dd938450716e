/*
 * Lists the variants of one setting, marks the row whose value equals selectedValue with a visible
 * icon and passes a tapped variant to the OnVariantSelectedListener. setSelected stores the value
 * and rebinds every row, so the icon follows the new value. Rows of ITEM_TYPE_NORMAL are made
 * here; other view types come from the base adapter, which builds loading rows through
 * createLoadingViewHolder.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ISettingsVariant;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.adapters.BaseRecycleAdapter;

public class SettingsVariantsAdapter extends BaseRecycleAdapter<ISettingsVariant, BaseGenericViewHolder> {

    class VariantViewHolder extends BaseGenericViewHolder {

        @BindView(R.id.selected_icon)
        ImageView mSelectedIcon;

        @BindView(R.id.text)
        TextView mText;

        @Override
        public void bind(int position, @Nullable Object object) {
            ISettingsVariant variant = (ISettingsVariant) object;
            bindVariant(position, variant);
        }

        VariantViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindVariant(int position, @Nullable final ISettingsVariant variant) {
            if (variant == null) {
                return;
            }
            // The icon shows only for a non-empty value equal to selectedValue, so a null
            // selectedValue or an empty variant value hides it; INVISIBLE keeps the icon's space
            // in the layout.
            mSelectedIcon.setVisibility(TextUtils.isEmpty(variant.getValue()) ||
                    !variant.getValue().equals(selectedValue) ? View.INVISIBLE : View.VISIBLE);
            mText.setText(variant.getName());
            // The listener is set anew on every bind so a recycled row reports its current
            // variant; variantSelectedListener is read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (variantSelectedListener != null) {
                        variantSelectedListener.onVariantSelected(variant);
                    }
                }
            });
        }
    }

    class LoadingViewHolder extends BaseGenericViewHolder {

        @Override
        public void bind(int position, @Nullable Object object) {
            ISettingsVariant variant = (ISettingsVariant) object;
            bindLoading(position, variant);
        }

        LoadingViewHolder(View itemView) {
            super(itemView);

            // The row was inflated with its parent, so its layout params exist; the height becomes
            // WRAP_CONTENT.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            itemView.setLayoutParams(params);
        }

        public void bindLoading(int position, @Nullable final ISettingsVariant listItem) {}
    }

    /**
     * Stays null until setSelected is called, so no row shows the icon before that.
     */
    private String selectedValue;
    private OnVariantSelectedListener variantSelectedListener;

    public void setVariantSelectedListener(OnVariantSelectedListener variantSelectedListener) {
        this.variantSelectedListener = variantSelectedListener;
    }

    public SettingsVariantsAdapter(@NonNull Context context, List<ISettingsVariant> fieldList) {
        super(context, fieldList);
    }

    @Override
    public BaseGenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // ITEM_TYPE_NORMAL is a variant row. Other types go to the base adapter.
        if (viewType != ITEM_TYPE_NORMAL) {
            return super.onCreateViewHolder(parent, viewType);
        }

        View layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        layout = inflater.inflate(R.layout.list_item_settings_variant, parent, false);

        return new VariantViewHolder(layout);
    }

    @Override
    protected BaseGenericViewHolder createLoadingViewHolder(ViewGroup parent) {
        View layout = mInflater.inflate(R.layout.list_item_progressbar, parent, false);
        return new LoadingViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(BaseGenericViewHolder holder, int position) {
        // Only variant rows are bound.
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            holder.bind(position, mItems.get(position));
        }
    }

    public interface OnVariantSelectedListener {
        void onVariantSelected(ISettingsVariant variant);
    }

    public void setSelected(String value) {
        this.selectedValue = value;
        notifyDataSetChanged();
    }
}
