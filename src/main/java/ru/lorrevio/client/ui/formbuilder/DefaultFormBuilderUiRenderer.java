/*
 * Turns a FormBuilder model into Android views, either a tappable menu of groups or a form of
 * blocks holding one widget per field. While building a form, it records one WidgetDescriptor per
 * shown block, listing that block's widgets in display order. gatherFormData and getFormWithValues
 * later read values back through those descriptors, so they reflect the last buildUiForm call.
 * Block and field options, as well as the item click listener, must be set before building,
 * because they are read only during the build.
 */
package ru.lorrevio.client.ui.formbuilder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.formbuilder.widget.CalendarWidget;
import ru.lorrevio.client.ui.formbuilder.widget.DoubleSelectWidget;
import ru.lorrevio.client.ui.formbuilder.widget.GeoSelectWidget;
import ru.lorrevio.client.ui.formbuilder.widget.HeightInputWidget;
import ru.lorrevio.client.ui.formbuilder.widget.MultiSelectWidget;
import ru.lorrevio.client.ui.formbuilder.widget.PasswordWidget;
import ru.lorrevio.client.ui.formbuilder.widget.PhoneWidget;
import ru.lorrevio.client.ui.formbuilder.widget.RangeSelectWidget;
import ru.lorrevio.client.ui.formbuilder.widget.SingleSelectWidget;
import ru.lorrevio.client.ui.formbuilder.widget.SwitcherWidget;
import ru.lorrevio.client.ui.formbuilder.widget.TextAreaWidget;
import ru.lorrevio.client.ui.formbuilder.widget.TextWidget;
import ru.lorrevio.client.ui.formbuilder.widget.WeightInputWidget;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.formbuilder.model.v5.Block;
import ru.lorrevio.client.v2.formbuilder.model.v5.Field;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.formbuilder.model.v5.menu.Group;
import ru.lorrevio.client.v2.formbuilder.model.v5.menu.MenuItem;

/**
 * Универсальный класс для создания форм
 */
public class DefaultFormBuilderUiRenderer {

    private static final String LOG_TAG = DefaultFormBuilderUiRenderer.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private FormBuilder form;
    private boolean vipUser;
    /**
     * Cleared and refilled on each form build, with one entry per non-empty block in form order.
     */
    private List<WidgetDescriptor> widgetDescriptors = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Keyed by block field name; a later option with the same key replaces the earlier one.
     */
    private Map<String, BlockWidgetOptions> blockOptions;
    /**
     * Keyed by form field name; a field whose option says invisible gets no widget at all.
     */
    private Map<String, FieldWidgetOptions> fieldOptions;
    private boolean showGetVipButton;

    public DefaultFormBuilderUiRenderer(Context context, FormBuilder form, boolean vipUser, boolean showGetVipButton) {
        this.context = context;
        this.form = form;
        this.vipUser = vipUser;
        this.inflater = LayoutInflater.from(context);
        this.blockOptions = new HashMap<>();
        this.fieldOptions = new HashMap<>();
        this.showGetVipButton = showGetVipButton;
    }

    /**
     * позволяет кастомизировать отображение всего блока
     */
    public void addBlockWidgetOptions(@Nullable BlockWidgetOptions options) {
        // A null option is ignored.
        if (options != null) {
            blockOptions.put(options.block, options);
        }
    }

    /**
     * позволяет скрывать или кастомизировать отображение всего поля
     */
    public void addFieldWidgetOptions(@Nullable FieldWidgetOptions options) {
        if (options != null) {
            fieldOptions.put(options.formField, options);
        }
    }


    protected final boolean isVipUser() {
        return vipUser;
    }

    protected final FormBuilder getForm() {
        return form;
    }

    /**
     * Overridable hook; by default the title is hidden when the block name is null or empty.
     */
    protected boolean hideBlockNameRequired(Block block) {
        return TextUtils.isEmpty(block.name);
    }

    /**
     * Метод, отвечающий за создание разметки формы, при каждом вызове строит новый View,
     * не парсит стринг с джосном
     * @return построенный View формы или списка групп
     */
    public View buildUiForm() {
        if (form.type == FormBuilder.FormType.GROUPS_LIST) {
            return buildGroupsView();
        } else if (form.type == FormBuilder.FormType.FORM) {
            return buildFormView();
        } else {
            throw new IllegalArgumentException("Unsupported FormBuilder type");
        }
    }

    private View buildGroupsView() {
        // Copied so that appending the settings group leaves form.groups unchanged.
        List<Group> groups = new ArrayList<>(form.groups);

        addSettingsGroup(groups);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.formbuilder_groups_layout, null);
        clearGroup(container);

        Iterator<Group> groupsIter = groups.iterator();
        while (groupsIter.hasNext()) {
            Group g = groupsIter.next();
            Iterator<MenuItem> groupItemsIter = g.items.iterator();
            while (groupItemsIter.hasNext()) {
                MenuItem item = groupItemsIter.next();
                View itemView = createMenuItemView(item);
                container.addView(itemView);

                // Separators go only between items and between groups, never after the last one.
                // For example, a group of 2 items followed by a settings group of 3 gives 5 rows
                // and 4 separators. Inflating with container as parent attaches each separator
                // directly.
                if (groupItemsIter.hasNext()) {
                    inflater.inflate(R.layout.settings_menu_separator, container);
                }
            }
            if (groupsIter.hasNext()) {
                inflater.inflate(R.layout.settings_menu_separator, container);
            }
        }
        return container;
    }

    /**
     * Always appended as the last group. Each item's tag is what the click listener receives.
     */
    private void addSettingsGroup(List<Group> groups) {
            Group settingsGroup = new Group();

            MenuItem mi = new MenuItem();
            mi.name = context.getString(R.string.push_settings_section_title);
            mi.tag = "settings_push";
            settingsGroup.items.add(mi);

            // The "what's new" item is added only when its build string resource is non-empty, so
            // the settings group has 3 or 4 items.
            if (!TextUtils.isEmpty(context.getString(R.string.new_in_version_app_build))) {
                mi = new MenuItem();
                mi.name = context.getString(R.string.whats_new_title);
                mi.tag = "new_in_version";
                settingsGroup.items.add(mi);
            }

            mi = new MenuItem();
            mi.name = context.getString(R.string.setting_rate_app);
            mi.tag = "setting_rate";
            settingsGroup.items.add(mi);

            mi = new MenuItem();
            mi.name = context.getString(R.string.setting_about);
            mi.tag = "setting_about";
            settingsGroup.items.add(mi);

            groups.add(settingsGroup);
    }

    private View buildFormView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup result = (ViewGroup) inflater.inflate(R.layout.formbuilder_root_layout, null, false);
        clearGroup(result);
        // Clears old descriptors so that repeated builds do not keep widgets from earlier views.
        widgetDescriptors.clear();
        boolean showVip = false;

        for (Block block : form.blocks) {
            // An empty block gets neither a layout nor a descriptor. A block whose fields are all
            // hidden by options still gets both.
            if (block.fields.isEmpty()) continue;
            // A block is disabled only when it needs VIP status and the user is not VIP. For
            // example, showVIPStatus true with vipUser false gives false, and every other
            // combination gives true.
            boolean enableBlock = !block.showVIPStatus || block.showVIPStatus && vipUser;
            View blockLayout = inflater.inflate(R.layout.formbuilder_block_layout, null, false);
            ViewGroup contentContainer = (ViewGroup) blockLayout.findViewById(R.id.view_block_vidgets);
            TextView txtBlockName = (TextView) blockLayout.findViewById(R.id.txt_block_title);
            TextView tvVipBlockTitle = (TextView) blockLayout.findViewById(R.id.txt_block_title_vip);

            clearGroup(contentContainer);

            final View imVipLock = blockLayout.findViewById(R.id.img_lock);
            // In the locked branch the block name view is left as the layout defines it.
            if (!enableBlock) {
                blockLayout.setBackgroundResource(R.drawable.FormBuilderVipBlockBg);
                imVipLock.setVisibility(View.VISIBLE);
                tvVipBlockTitle.setVisibility(View.VISIBLE);
            } else {
                imVipLock.setVisibility(View.GONE);
                if (hideBlockNameRequired(block)) {
                    txtBlockName.setVisibility(View.GONE);
                } else {
                    txtBlockName.setVisibility(View.VISIBLE);
                    txtBlockName.setText(Html.fromHtml(block.name));
                }
            }

            if (blockOptions != null) {
                BlockWidgetOptions bwo = blockOptions.get(block.field);
                if (bwo != null) {
                    // Hiding the name through options overrides the visibility chosen above.
                    if (!bwo.showName) {
                        txtBlockName.setVisibility(View.GONE);
                    }
                }
            }

            //Block description
            TextView txtBlockComment = (TextView) blockLayout.findViewById(R.id.txt_block_comment);
            if (TextUtils.isEmpty(block.description)) {
                txtBlockComment.setVisibility(View.GONE);
            } else {
                txtBlockComment.setVisibility(View.VISIBLE);
                txtBlockComment.setText(Html.fromHtml(block.description));
            }

            //gathering widgets
            WidgetDescriptor widgetDescriptor = new WidgetDescriptor(block.field);
            for (Field field : block.fields) {

                if (fieldOptions != null) {
                    FieldWidgetOptions fwo = fieldOptions.get(field.formField);
                    if (fwo != null) {
                        // A hidden field is skipped entirely, so it is absent from the descriptor
                        // and from gathered data.
                        if (!fwo.visible) {
                            continue;
                        }
                    }
                }

                BaseFormBuilderWidget widget = createWidget(field);
                // getView has to run first because enabling, clearing and error styling work on
                // the views it creates.
                View fieldLayout = widget.getView();
                // A field is enabled only when both its block and the field itself are enabled; a
                // disabled widget is also cleared.
                boolean isWidgetEnabled = enableBlock && field.enable;
                widget.setEnabled(isWidgetEnabled);
                if(!isWidgetEnabled) {
                    widget.clearView();
                }
                contentContainer.addView(fieldLayout);
                if (field.hasError()) {
                    widget.showError();
                }
                widgetDescriptor.widgets.add(widget);
            }

            final Button btnGetVip = (Button) blockLayout.findViewById(R.id.btn_getvip);
            // The button appears only for a locked block, and only when the renderer was asked to
            // offer it.
            final boolean imVipButtonVisibility = !enableBlock && showGetVipButton;
            btnGetVip.setVisibility(imVipButtonVisibility ? View.VISIBLE : View.GONE);
            if (imVipButtonVisibility) {
                // Computed once and captured by the listener.
                final int vipSource = getVipSource(block);
                btnGetVip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The third argument tells the showcase whether it was opened from an
                        // Activity context.
                        if (Activity.class.isInstance(context)) {
                            MambaNavigationUtils.openVipShowcase(context, vipSource, true);
                        } else {
                            MambaNavigationUtils.openVipShowcase(context, vipSource, false);
                        }
                    }
                });
            }

            // Error styling runs after the VIP styling, so the error background replaces the VIP
            // one and the comment shows block.error.
            if (block.hasError()) {
                blockLayout.setBackgroundResource(R.drawable.error_block_bg);
                txtBlockName.setTextColor(context.getResources().getColor(R.color.error_red));
                txtBlockComment.setTextColor(context.getResources().getColor(R.color.error_red));
                txtBlockComment.setText(block.error);
                txtBlockComment.setVisibility(View.VISIBLE);
            }

            // only the first locked VIP block shows the lock, title and button
            if (showVip) {
                imVipLock.setVisibility(View.GONE);
                tvVipBlockTitle.setVisibility(View.GONE);
                btnGetVip.setVisibility(View.GONE);
            }

            // Becomes true after the first locked block. For example, with blocks locked, locked,
            // open, only the first shows the lock, title and button.
            showVip = showVip || !enableBlock;

            widgetDescriptors.add(widgetDescriptor);
            result.addView(blockLayout);
        }

        return result;
    }

    /**
     * Maps two known block names to fixed source codes; any other block gets the default code.
     */
    private int getVipSource(Block block) {
        if (block.field.equals("vipFilterIncoming")) {
            return 5;
        } else if (block.field.equals("vipPrivacy")) {
            return 6;
        } else {
            return 9;
        }
    }

    /**
     * Метод собиарющий данные с формы, парсит и отправляет виджетам message взять из них сведения о полях и
     * соответсвующие значения
     *
     * @return собранная модель данных изображенная на экране через универсальный JSONObject, удобнее для запроса
     */
    public JSONObject gatherFormData() {
        // The result maps each block name to an object of widget keys and values. A block with no
        // values still gets an empty object.
        JSONObject result = new JSONObject();
        for (WidgetDescriptor widgetDescriptor : widgetDescriptors) {
            try {
                JSONObject blockJSONObject = new JSONObject();
                for (BaseFormBuilderWidget widget : widgetDescriptor.widgets) {
                    // Identity check against the shared EMPTY instance; any other FieldValue is
                    // written, including one with a null key or value.
                    if (widget.getValue().equals(BaseFormBuilderWidget.FieldValue.EMPTY)) continue;

                    blockJSONObject.put(widget.getValue().key, widget.getValue().value);
                }
                // When two descriptors share a block name, the later one replaces the earlier
                // entry.
                result.put(widgetDescriptor.block(), blockJSONObject);
            } catch (JSONException e) {
                LogHelper.e(LOG_TAG, "Data gathering exception: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Метод возвращающий модель данных изображенную на экране в формате Form
     *
     * @return собранная модель данных изображенная на экране в формате Form
     */
    public FormBuilder getFormWithValues() {

        // Widgets write their values into the field models of the renderer's own form, and that
        // same object is returned, not a copy.
        for (WidgetDescriptor widgetDescriptor : widgetDescriptors) {
            Block block = findBlock(widgetDescriptor);
            if (block == null) {
                continue;
            }

            for (BaseFormBuilderWidget widget : widgetDescriptor.widgets) {
                persistWidgetValue(widget, block.fields);
            }
        }
        return form;
    }

    private void persistWidgetValue(BaseFormBuilderWidget widget, List<Field> fields) {

        for (Field field : fields) {
            // Called once for each field in the block with the widget's form name, so duplicate
            // form names trigger repeated writes.
            if (widget.isSameFormField(field)) {
                widget.persistFieldValuesInForm();
            }
        }

    }

    /**
     * Returns the first block whose field equals the descriptor's name, or null when the name or
     * form is missing.
     */
    private Block findBlock(WidgetDescriptor widgetDescriptor) {
        String packName = widgetDescriptor.block();

        if (packName == null || form == null) {
            return null;
        }

        for (Block block : form.blocks) {
            if (packName.equals(block.field)) {
                return block;
            }
        }

        return null;
    }

    /**
     * Метод вызывающийся при создании каждого виджета, тут задаются классы конкетных виджетов, которые отображаются
     * на экране
     *
     * @param field модель одного поля формы
     * @return виджет, соответствующий типу поля
     */
    private BaseFormBuilderWidget createWidget(Field field) {
        BaseFormBuilderWidget result = null;
        // Each input type maps to exactly one widget class. An unknown type throws, which aborts
        // the whole form build.
        switch (field.inputType) {
            case SingleSelect:
                result = new SingleSelectWidget(context, field);
                break;
            case MultiSelect:
                result = new MultiSelectWidget(context, field);
                break;
            case DoubleSelect:
                result = new DoubleSelectWidget(context, field);
                break;
            case RangeSelect:
                result = new RangeSelectWidget(context, field);
                break;
            case GeoSelect:
                result = new GeoSelectWidget(context, field);
                break;
            case Switcher:
                result = new SwitcherWidget(context, field);
                break;
            case Password:
                result = new PasswordWidget(context, field);
                break;
            case Text:
                result = new TextWidget(context, field);
                break;
            case WeightInput:
                result = new WeightInputWidget(context, field);
                break;
            case HeightInput:
                result = new HeightInputWidget(context, field);
                break;
            case TextArea:
                result = new TextAreaWidget(context, field);
                break;
            case Calendar:
                result = new CalendarWidget(context, field);
                break;
            case Phone:
                result = new PhoneWidget(context, field);
                break;
            default:
                throw new IllegalArgumentException("Unknown field type");
        }
        return result;
    }

    private View createMenuItemView(final MenuItem item) {
        TextView itemView = (TextView) inflater.inflate(R.layout.formbuilder_listitem_menu, null, false);
        itemView.setText(item.name);

        itemView.setClickable(true);
        // The listener is read when the item is created, so a listener set after buildUiForm does
        // not reach existing items.
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(item.tag);
                }
            });
        }
        return itemView;
    }

    private void clearGroup(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    public List<WidgetDescriptor> getWidgets() {
        // Live list that the next form build clears and refills.
        return widgetDescriptors;
    }

    @Nullable
    public WidgetDescriptor getBlockWidgetByField(@NonNull String field) {
        for (WidgetDescriptor widgetDescriptor : widgetDescriptors) {
            // Exact match on the block name; the first match wins.
            if (field.equals(widgetDescriptor.blockName)) {
                return widgetDescriptor;
            }
        }
        return null;
    }

    @Nullable
    public BaseFormBuilderWidget getFieldWidgetByField(@NonNull WidgetDescriptor blockWidget, @NonNull String formField) {
        if (blockWidget.widgets != null) {
            for (BaseFormBuilderWidget widget : blockWidget.widgets) {
                // getFormField returns null for a widget without a field, which never equals
                // formField.
                if (formField.equals(widget.getFormField())) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * Non-static inner class that groups the widgets built for one block under that block's field
     * name.
     */
    public class WidgetDescriptor {
        public final String blockName;
        public List<BaseFormBuilderWidget> widgets;

        public WidgetDescriptor(String block) {
            this.blockName = block;
            this.widgets = new ArrayList<>();
        }

        public String block() {
            return blockName;
        }
    }

    /**
     * Created through its Builder; showName defaults to true, so only setShowName(false) hides a
     * title.
     */
    public static class BlockWidgetOptions {

        private final boolean showName;
        private final String block;

        public BlockWidgetOptions(Builder builder) {
            this.showName = builder.showName;
            this.block = builder.block;
        }

        public static class Builder {

            boolean showName = true;
            private final String block;

            public Builder(String block) {
                this.block = block;
            }

            public Builder setShowName(boolean showName) {
                this.showName = showName;
                return this;
            }

            public BlockWidgetOptions build() {
                return new BlockWidgetOptions(this);
            }

        }

    }

    /**
     * Created through its Builder; visible defaults to true, so only setVisibility(false) hides a
     * field.
     */
    public static class FieldWidgetOptions {

        private final boolean visible;
        private final String formField;

        public FieldWidgetOptions(Builder builder) {
            this.visible = builder.visible;
            this.formField = builder.formField;
        }

        public static class Builder {

            boolean visible = true;
            private final String formField;

            public Builder(String formField) {
                this.formField = formField;
            }

            public Builder setVisibility(boolean visible) {
                this.visible = visible;
                return this;
            }

            public FieldWidgetOptions build() {
                return new FieldWidgetOptions(this);
            }

        }

    }

    /**
     * Receives the tag of the tapped menu item, for example "settings_push" for the push settings
     * entry.
     */
    public interface OnItemClickListener {
        void onClick(String tag);
    }

}
