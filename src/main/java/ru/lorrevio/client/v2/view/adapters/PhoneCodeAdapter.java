/*
 * Supplies the rows of a phone country code list, one row per code from the given list. Each row
 * shows the code with a plus sign, its name and a small flag. Selection is decided by asking the
 * given field whether each item is selected: selected rows are drawn in the theme's activated
 * colour with a visible check icon, and other rows are drawn in the primary text colour with the
 * icon hidden. The two colours are resolved once in the constructor and reused for every row.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.FlagsStorage;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.PhoneInputField;

public class PhoneCodeAdapter extends ArrayAdapter<PhoneInputField.CodesDictionary.Code> {

    private static final String TAG = "PhoneCodeAdapter";

    private PhoneInputField phoneInputField;

    private int activatedColor;
    private int textColor;

    public PhoneCodeAdapter(Context context, PhoneInputField phoneInputField, List<PhoneInputField.CodesDictionary.Code> codes) {

        // getView inflates its own item layout, so the resource id passed here is not used by
        // getView.
        super(context, -1, codes);

        this.phoneInputField = phoneInputField;

        // This resolves the theme attribute through getAttributeColor, so the context's theme must
        // define refControlActivatedColor.
        activatedColor = getAttributeColor(R.attr.refControlActivatedColor);
        textColor = context.getResources().getColor(R.color.text_primary_dark);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PhoneInputField.CodesDictionary.Code item = getItem(position);

        final ViewHolder holder;
        // Recycled rows keep their views in the tag, so findViewById runs only when a row is first
        // inflated.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.v2_phone_prefix_adapter_item, parent, false);
            holder = new ViewHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.prefix_item_code);
            holder.nameView = (TextView) convertView.findViewById(R.id.prefix_item_name);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.prefix_item_check_icon);
            holder.flagView = (ImageView) convertView.findViewById(R.id.prefix_item_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled row showing whatever it was last bound to.
        if(null != item) {
            bindItem(holder, item);
        }
        return convertView;
    }

    private void bindItem(ViewHolder holder, PhoneInputField.CodesDictionary.Code item) {

        // Prefix 7 shows as "+7".
        holder.codeView.setText("+" + item.prefix);
        holder.nameView.setText(item.name);

        //Currently, 'check_icon' icon is more like 'tick' icon. So now, we show this 'tick' icon all the time
        holder.checkIcon.setVisibility(View.VISIBLE);

        // The flag is looked up by the lowercased value of the code; a result above zero is taken
        // as a drawable id.
        int flagId = FlagsStorage.getSmallFlagIdByCountryCode(item.value.toLowerCase());
        if(flagId > 0) {
            // The drawable is set in both branches, so a reused row never keeps another country's
            // flag.
            holder.flagView.setImageResource(flagId);
        } else {
            //For absent code - no picture at all
            holder.flagView.setImageDrawable(null);
        }

        // Both branches set the colours and the icon visibility, which overrides the VISIBLE set
        // above, so recycled rows never carry a stale selection look.
        if(phoneInputField.isSelected(item)) {
            holder.codeView.setTextColor(activatedColor);
            holder.nameView.setTextColor(activatedColor);
            holder.checkIcon.setVisibility(View.VISIBLE);

        } else {
            holder.codeView.setTextColor(textColor);
            holder.nameView.setTextColor(textColor);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resolves the attribute with reference resolution on, then loads the colour from the
     * resulting resource id. This only works when the attribute points to a colour resource rather
     * than holding a literal colour.
     */
    protected int getAttributeColor(final int colorAttrResId) {
        final TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(colorAttrResId, typedValue, true);
        final int res = typedValue.resourceId;
        return getContext().getResources().getColor(res);
    }


    static class ViewHolder {
        TextView codeView;
        TextView nameView;
        ImageView flagView;
        ImageView checkIcon;

        private ViewHolder() {}
    }
}
