/*
 * Renders one form block as a header (icon plus name) above a container holding one widget per
 * field of the block. The factory constructor calls init, which stores the block, options and
 * factory and then builds the view. updateLayout highlights the header, fills the fields container
 * and applies block-level options. Fields that the block options mark as horizontal are placed in
 * pairs inside a two-column row layout, and the rest are stacked directly. The component factory
 * creates each field widget and passes it its own field options when options exist.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.formbuilder.model.IBlock;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.options.IBlockOptions;
import ru.lorrevio.client.v2.formbuilder.model.options.IOptions;
import ru.lorrevio.client.v2.formbuilder.view.component.IFormBuilderUiComponentFactory;

public class BlockWidget extends FormBuilderWidget {

    @BindView(R.id.fb_widget_icon)
    ImageView mIconView;

    @BindView(R.id.fb_widget_main_textview)
    TextView mNameTextView;

    @BindView(R.id.fb_widget_main_container)
    ViewGroup mFieldsContainer;

    @BindView(R.id.fb_widget_name_group)
    ViewGroup mNameGroup;

    /**
     * Supplies the name, the icon lookup and the field list; it must be set through init before
     * updateLayout runs, because fill and updateLayout read it directly.
     */
    private IBlock block;

    private IFormBuilderUiComponentFactory componentFactory;

    /**
     * May be null, and hasOptions guards every use. Without options no field is horizontal, name
     * and icon visibility are left as they are, and field widgets get null options.
     */
    private IOptions options;

    public BlockWidget(@NonNull Context context) {
        super(context);
    }

    public BlockWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockWidget(IFormBuilderUiComponentFactory uiFactory, IBlock block, IOptions options) {
        super(uiFactory);
        this.init(uiFactory, block, options);
    }

    /**
     * The fields are assigned before initView, so any layout work it starts already sees the
     * block, options and factory.
     */
    public void init(IFormBuilderUiComponentFactory componentFactory, IBlock block, IOptions options) {
        init(componentFactory);
        this.block = block;
        this.options = options;
        this.componentFactory = componentFactory;

        initView();
    }

    protected IOptions getOptions() {
        return options;
    }

    protected boolean hasOptions() {
        return options != null;
    }

    @Override
    protected int getLayoutResId() {
        return getUiFactory().getBlockLayoutResId();
    }

    @Override
    protected void onViewInflated() {
        // Binds the four @BindView fields to the inflated layout; updateLayout, fill and
        // applyOptions use them, so binding has to happen first.
        ButterKnife.bind(this);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();

        if (null != mIconView) {
            int iconResId = getUiFactory().getFieldIconResId(block.getField());
            // A result of zero or less means there is no icon, and the image stays as the layout
            // defines it.
            if (iconResId > 0) {
                mIconView.setImageResource(iconResId);
            }
        }
        // The header group gets a highlight background in the factory's highlighted control color.
        Drawable drawableHighlight = MambaUiUtils.getHighlightDrawable(
                getContext(), getUiFactory().getControlHighlightedColor()
        );
        MambaUiUtils.setBackgroundToView(mNameGroup, drawableHighlight);

        fill();
        applyOptions();
    }

    protected void fill() {
        // The container is cleared first so that repeated layout passes do not duplicate field
        // widgets; with a null field list the block shows only its name.
        mFieldsContainer.removeAllViews();
        mNameTextView.setText(block.getName());
        if (block.getFields() == null) {
            return;
        }
        ViewGroup mainContainer = null;
        ViewGroup leftContainer = null, rightContainer = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (final IField field : block.getFields()) {
            View fieldWidget = inflateField(field);

            // Pairing walkthrough for horizontal fields A, B and C: A starts a new row and goes
            // left; B goes right, and the now complete row is attached; C finds the right column
            // filled, so a fresh row is inflated and C goes left. A row is attached only once its
            // right column holds a widget. Short-circuiting means rightContainer is read only
            // after a row exists.
            if (isViewHorizontal(field)) {
                if (mainContainer == null || rightContainer.getChildCount() > 0) {
                    // Inflated with attachToRoot false, so the row gets layout params from the
                    // container but is added to it only later.
                    mainContainer = (ViewGroup) inflater.inflate(R.layout.v2_field_container_double, mFieldsContainer, false);
                    leftContainer = (ViewGroup) mainContainer.findViewById(R.id.fb_field_container_left);
                    rightContainer = (ViewGroup) mainContainer.findViewById(R.id.fb_field_container_right);
                }
                if (leftContainer.getChildCount() == 0) {
                    leftContainer.addView(fieldWidget);
                } else {
                    rightContainer.addView(fieldWidget);
                }
                if (rightContainer.getChildCount() > 0) {
                    mFieldsContainer.addView(mainContainer);
                }
            } else {
                mFieldsContainer.addView(fieldWidget);
            }

            // Runs on each iteration and tints the header icon with the activated icon color.
            affectColor(getUiFactory().getIconActivatedColor());
        }
    }

    /**
     * Returns true only when options exist and the block options list this field's form name as
     * horizontal.
     */
    protected boolean isViewHorizontal(IField field) {
        if (!hasOptions()) {
            return false;
        }

        boolean result = false;
        IBlockOptions blockOptions = getOptions().getBlockOptions(block);
        if (blockOptions.isHorizontalField(field.getFormName())) {
            result = true;
        }
        return result;
    }

    /**
     * GONE removes the name or icon from layout entirely when the block options turn it off.
     */
    protected void applyOptions() {
        if (!hasOptions()) {
            return;
        }

        IBlockOptions blockOptions = getOptions().getBlockOptions(block);

        mNameTextView.setVisibility(blockOptions.isShowName() ? VISIBLE : GONE);
        mIconView.setVisibility(blockOptions.isShowIcon() ? VISIBLE : GONE);
    }

    /**
     * SRC_IN keeps the icon's shape and replaces its colors with the given color.
     */
    protected void affectColor(int color) {
        mIconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Field options are looked up per field only when block options exist; otherwise the widget
     * receives null.
     */
    protected View inflateField(IField field) {
        return componentFactory.createFieldWidget(field, hasOptions() ? options.getFieldOptions(field) : null);
    }
}
