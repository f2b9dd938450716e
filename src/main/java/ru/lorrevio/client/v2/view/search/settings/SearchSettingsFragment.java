/*
 * Builds and shows the search settings screen. A server response with field definitions and saved
 * search options becomes an ordered list of section and block items, and these are loaded into an
 * expandable RecyclerView adapter. onAttach requires the host activity to implement the close
 * listener. onCreateView wires the three page views and an empty adapter, and onViewCreated
 * registers the mediator as the activity's save listener and shows loading. showForm mutates the
 * response's Field objects in place, groups them into blocks and refills the adapter.
 * bindSexVariantListeners then links the lookFor and target choices to which orientation and
 * sex-detail options are enabled.
 */
package ru.lorrevio.client.v2.view.search.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.expandablerecyclerview.Model.ParentListItem;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;
import ru.lorrevio.client.v2.formbuilder.model.InputType;
import ru.lorrevio.client.v2.formbuilder.model.v6.Field;
import ru.lorrevio.client.v2.formbuilder.model.v6.Variant;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.Fields;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.Options;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.SearchFormOptionsResponse;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.search.settings.listview.FormBlocksExpandableAdapter;
import ru.lorrevio.client.v2.view.search.settings.listview.block.BlockItem;
import ru.lorrevio.client.v2.view.search.settings.listview.block.BlockItemFactory;
import ru.lorrevio.client.v2.view.search.settings.listview.block.DropdownBlockItem;
import ru.lorrevio.client.v2.view.search.settings.listview.field.CompoundFieldItem;
import ru.lorrevio.client.v2.view.search.settings.listview.field.FieldItem;
import ru.lorrevio.client.v2.view.search.settings.listview.field.FieldItemFactory;
import ru.lorrevio.client.v2.view.search.settings.listview.field.SwitchFieldItem;
import ru.lorrevio.client.v2.view.search.settings.listview.utils.Utility;

public class SearchSettingsFragment extends BaseFragment<SearchSettingsFragmentMediator> {

    protected static final String TAG = "SearchSettingsFragment";

    /**
     * setState shows one of these three page views and hides the other two; the retry button sits
     * inside the error view.
     */
    private View progressView;
    private View errorView;
    private View retryButton;
    private RecyclerView dataView;

    protected static final int STATE_NONE = -1;

    protected static final int STATE_LOADING = 0;

    protected static final int STATE_IDLE = 1;

    protected static final int STATE_ERROR = 2;

    /**
     * SOURCE retention makes this a compile-time lint check only; nothing of it exists at runtime,
     * so setState still accepts any int.
     */
    @IntDef({STATE_LOADING, STATE_IDLE, STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Created empty in onCreateView; showForm clears it and adds the parents, and
     * bindSexVariantListeners looks field items up in it by form name.
     */
    private FormBlocksExpandableAdapter adapter;

    private ViewGroup rootView;

    private @State
    int state = STATE_NONE;

    /**
     * Refreshed in onViewCreated and onConfigurationChanged, and read only by isWideLayout while
     * showForm builds blocks, so blocks already built keep the layout chosen at that time.
     */
    private boolean isLandscape = false;

    /**
     * Set from the host activity in onAttach; closeView checks it for null before use.
     */
    private OnSearchSettingsFragmentEventListener eventListener;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    protected static SearchSettingsFragment newInstance() {
        Bundle intentArguments = new Bundle();

        SearchSettingsFragment f = new SearchSettingsFragment();
        f.setArguments(intentArguments);
        return f;
    }

    @Override
    protected SearchSettingsFragmentMediator createMediator() {
        return new SearchSettingsFragmentMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained across configuration changes, so it is recreated with the
        // activity and fields such as state and adapter start over.
        setRetainInstance(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast failure is rethrown with a message that names the interface the host must
            // implement.
            eventListener = (OnSearchSettingsFragmentEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSearchSettingsFragmentEventListener interface");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the container attaches the returned view itself.
        this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_v2_search_settings, container, false);
        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);

        dataView = (RecyclerView) rootView.findViewById(R.id.page_data);
        errorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        retryButton = errorView.findViewById(com.yonja.love.R.id.error_retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes straight to the mediator; this fragment does not change state on its
                // own here.
                mMediator.onRetryRequest();
            }
        });


        // The adapter starts with an empty block list, so the list shows nothing until showForm
        // adds parents.
        adapter = new FormBlocksExpandableAdapter(getActivity(), new ArrayList<BlockItem>());
        dataView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SearchSettingsActivity) getActivity()).setSaveSettingsListener(mMediator);
        // A freshly created fragment has STATE_NONE, so it always starts in loading; only an
        // already idle fragment keeps its data view.
        if (this.state != STATE_IDLE) {
            setState(STATE_LOADING);
        }
        Configuration config = getResources().getConfiguration();
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("bundleKey_State", state);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Setting the same state again is only logged; the views are still re-applied and the value
     * stored. A value with no case, such as STATE_NONE, changes no view and is just stored.
     */
    public void setState(@State int newState) {
        if (newState == state) {
            LogHelper.v(TAG, "State has not changed: " + newState);
        }
        LogHelper.v(TAG, "New state: " + newState);
        switch (newState) {
            case STATE_LOADING:
                showLoadingState();
                break;

            case STATE_IDLE:
                showDataState();
                break;

            case STATE_ERROR:
                showErrorState();
                break;
        }
        state = newState;
    }

    private void showLoadingState() {
        progressView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showDataState() {
        dataView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showErrorState() {
        errorView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
    }

    /**
     * Block order is fixed: standard section, regular block, extra section, target, family,
     * tipage, alcodrugs, money, sex, then the sort section with its "new" switch, then photo. Any
     * block whose fields are all null is left out.
     */
    protected void showForm(final SearchFormOptionsResponse form) {
        final Fields fields = form.getFormSettings().getFields();
        final Options searchOptions = form.getFormOptions();

        // Clearing first means a second call replaces the list rather than appending a duplicate
        // set of blocks.
        adapter.clear();
        final List<BlockItem> blockItems = new ArrayList<>();

        final BlockItem groupBlock = BlockItemFactory.getInstance().createSectionBlock(getResources().getString(R.string.search_settings_section_standard), false);
        blockItems.add(groupBlock);
        {
            final Field lookFor = fields.getLookFor();
            // The single-select setup dereferences the field, so the response must always contain
            // lookFor.
            setupSingleSelectField(lookFor, "lookFor", searchOptions.getLookFor());

            // The ageTo field is reused as one combined range field under form name "age". For
            // example, with bounds 18 and 80 and saved options 25 and 35, the slider spans 18 to
            // 80 in steps of 1 with 25 to 35 chosen.
            final Field age = fields.getAgeTo();
            age.setName(getResources().getString(R.string.search_settings_age));
            age.setFormName("age");
            age.setInputType(InputType.RangeSelect);
            age.setMin(form.getFormSettings().getAdditionalParams().getMinAge());
            age.setMax(form.getFormSettings().getAdditionalParams().getMaxAge());
            age.setStep(1);
            age.setRangeFromValue(searchOptions.getAgeFrom());
            age.setRangeToValue(searchOptions.getAgeTo());

            final String rawLocation = searchOptions.getLocation();
            final Field location = fields.getLocation();
            location.setFormName("location");
            location.setInputType(InputType.GeoSelect);
            location.setStringValue(rawLocation);
            // Only the first variant whose value equals the saved location is marked; variant
            // values must be non-null because equals is called on them.
            for (IVariant variant : location.getVariants()) {
                if (variant.getValue().equals(rawLocation)) {
                    variant.setSelected(true);
                    break;
                }
            }
            // This is the same Field object as location, so the nearby and other variants land in
            // the list that is shown.
            addLocationVariants(fields.getLocation(), searchOptions);

            // In a wide layout the first two fields of the "regular" block, lookFor and age, are
            // merged into one compound row by fillBlockItems.
            BlockItem blockItem = createBlockWithFields("regular", lookFor, age, location);
            if (blockItem != null) {
                blockItems.add(blockItem);
            }
        }

        final BlockItem groupBlockTwo = BlockItemFactory.getInstance().createSectionBlock(getResources().getString(R.string.search_settings_section_extra), true);
        blockItems.add(groupBlockTwo);

        Field target = fields.getTarget();
        // The target block is built only when the field has variants; the field and its variant
        // list must be non-null here.
        if (!target.getVariants().isEmpty()) {
            setupSingleSelectField(target, "target", searchOptions.getTarget());
            BlockItem targetBlock = createBlockWithFields("target", target);
            if (targetBlock != null) {
                blockItems.add(targetBlock);
            }
        }

        final Field marital = fields.getMarital();
        setupSingleSelectField(marital, "marital", searchOptions.getMarital());

        final Field children = fields.getChildren();
        // Children is the only multi-select here; its setup returns early when the field is null,
        // and the block builder then skips it.
        setupMultiSelectField(children, "children", searchOptions.getChildren());

        BlockItem familyBlock = createBlockWithFields("family", marital, children);
        if (familyBlock != null) {
            blockItems.add(familyBlock);
        }

        // The saved unit must be non-null, since equals is called on it for every unit variant.
        final String heightUnit = searchOptions.getHeightUnit();
        Field height = null;
        // Each unit variant gets its own range field, and the field is set up before the unit
        // match so it already has its name and unit field when chosen. Only the variant equal to
        // the saved height unit becomes the shown field and gets the saved range. If no variant
        // matches or the form lacks its field, height stays null and createBlockWithFields leaves
        // it out of the block.
        for (IVariant variant : fields.getHeightUnit().getVariants()) {
            if (variant.getValue().equals("cm")) {
                setupHeightField(fields.getHeightFromSm(), fields);
                variant.setField(fields.getHeightFromSm());
            } else if (variant.getValue().equals("inch")) {
                setupHeightField(fields.getHeightFromInch(), fields);
                variant.setField(fields.getHeightFromInch());
            }
            if (heightUnit.equals(variant.getValue()) && variant.getField() != null) {
                height = (Field) variant.getField();
                variant.setSelected(true);
                height.setRangeFromValue(searchOptions.getHeightFrom());
                height.setRangeToValue(searchOptions.getHeightTo());
                height.setRangeUnitValue(variant.getValue());
            }
        }

        final String weightUnit = searchOptions.getWeightUnit();
        Field weight = null;
        // Same scheme as height: "kg" and "lb" each bind their own field, and only the variant
        // matching the saved weight unit supplies the shown field and range. With no match or no
        // field, weight stays null and is dropped from the block.
        for (IVariant variant : fields.getWeightUnit().getVariants()) {
            if (variant.getValue().equals("kg")) {
                setupWeightField(fields.getWeightFromKg(), fields);
                variant.setField(fields.getWeightFromKg());
            } else if (variant.getValue().equals("lb")) {
                setupWeightField(fields.getWeightFromLb(), fields);
                variant.setField(fields.getWeightFromLb());
            }
            if (weightUnit.equals(variant.getValue()) && variant.getField() != null) {
                weight = (Field) variant.getField();
                variant.setSelected(true);
                weight.setRangeFromValue(searchOptions.getWeightFrom());
                weight.setRangeToValue(searchOptions.getWeightTo());
                weight.setRangeUnitValue(variant.getValue());
            }
        }

        final Field edu = fields.getEducation();
        setupSingleSelectField(edu, "education", searchOptions.getEducation());

        final Field constitution = fields.getConstitution();
        setupSingleSelectField(constitution, "constitution", searchOptions.getConstitution());

        final Field orientation = fields.getOrientation();
        setupSingleSelectField(orientation, "orientation", searchOptions.getOrientation());

        final Field sign = fields.getSignExtended();
        setupSingleSelectField(sign, "sign", searchOptions.getSign());

        final Field race = fields.getRace();
        setupSingleSelectField(race, "race", searchOptions.getRace());

        final Field lang = fields.getLang();
        setupSingleSelectField(lang, "lang", searchOptions.getLang());

        // height and weight may still be null at this point; createBlockWithFields drops them and
        // keeps the rest.
        BlockItem tipageBlock = createBlockWithFields("tipage", height, weight, edu, constitution, orientation, sign, race, lang);
        if (tipageBlock != null) {
            blockItems.add(tipageBlock);
        }

        final Field smoke = fields.getSmoke();
        setupSingleSelectField(smoke, "smoke", searchOptions.getSmoke());

        final Field drink = fields.getDrink();
        setupSingleSelectField(drink, "drink", searchOptions.getDrink());

        BlockItem alcodrugsBlock = createBlockWithFields("alcodrugs", smoke, drink);
        if (alcodrugsBlock != null) {
            blockItems.add(alcodrugsBlock);
        }

        final Field moneyCircumstance = fields.getCircumstance();
        setupSingleSelectField(moneyCircumstance, "circumstance", searchOptions.getCircumstance());

        final Field housing = fields.getHome();
        setupSingleSelectField(housing, "home", searchOptions.getHome());
        BlockItem moneyBlock = createBlockWithFields("money", moneyCircumstance, housing);
        if (moneyBlock != null) {
            blockItems.add(moneyBlock);
        }

        final Field sexOften = fields.getSexOften();
        setupSingleSelectField(sexOften, "sexoften", searchOptions.getSexOften());

        final Field sexExcitation = fields.getSexExitation();
        setupSingleSelectField(sexExcitation, "sexexcitation", searchOptions.getSexExitation());

        final Field sexRole = fields.getSexRole();
        setupSingleSelectField(sexRole, "sexrole", searchOptions.getSexRole());

        final Field sexPriority = fields.getSexPriority();
        setupSingleSelectField(sexPriority, "sexpriority", searchOptions.getSexPriority());

        final Field sponsor = fields.getSponsor();
        setupSingleSelectField(sponsor, "sponsor", searchOptions.getSponsor());

        final Field sexBreast = fields.getSexBreast();
        setupSingleSelectField(sexBreast, "sexbreast", searchOptions.getSexBreast());

        final Field sexPenis = fields.getSexPenis();
        setupSingleSelectField(sexPenis, "sexpenis", searchOptions.getSexPenis());

        BlockItem sexBlock = createBlockWithFields("sex",
                sexOften,
                sexExcitation,
                sexRole,
                sexPriority,
                sponsor,
                sexBreast,
                sexPenis);
        if (sexBlock != null) {
            blockItems.add(sexBlock);
        }

        final BlockItem blockItem = BlockItemFactory.getInstance()
                .createSectionBlock(getResources().getString(R.string.search_settings_sort), true);
        blockItems.add(blockItem);

        // This switch is built locally rather than taken from the response. It is on when the
        // saved period type equals the "new" filter value, compared ignoring case.
        final Field periodType = new Field();
        periodType.setInputType(InputType.Switcher);
        periodType.setName(getResources().getString(R.string.search_settings_new_first));
        periodType.setBooleanValue(searchOptions.getPeriodType().equalsIgnoreCase(SearchFiltersEnum.FILTER_NEW.getValue()));
        periodType.setFormName("new");
        // The switch goes straight into the sort section block as its own item, and VIP checking
        // is turned off for it.
        SwitchFieldItem switchFieldItem = FieldItemFactory.getInstance().createSwitcher(blockItem, periodType, R.drawable.ic_search_settings_new);
        switchFieldItem.setVipCheckDisabled(true);
        // Storing the switch back into fields makes the form object carry the "new" value
        // alongside the response's fields.
        fields.setPeriodType(periodType);
        blockItem.addField(switchFieldItem);

        final Field photoField = fields.getWithPhoto();
        photoField.setInputType(InputType.Switcher);
        photoField.setFormName("wp");
        photoField.setBooleanValue(searchOptions.isWithPhoto());
        final BlockItem photo = createBlockWithFields("photo", photoField);
        if (photo != null) {
            blockItems.add(photo);
        }

        // Parents are added in the list's order, which sets the on-screen order of sections and
        // blocks.
        for (ParentListItem parentListItem : blockItems) {
            adapter.addParent(parentListItem);
        }
        // This must run after the parents are added, because the field items it needs are looked
        // up in the adapter.
        bindSexVariantListeners();
        adapter.notifyDataSetChanged();
    }

    /**
     * A null field is skipped. Otherwise the field becomes a range named "height" and is linked to
     * the unit field so the unit choice belongs to it.
     */
    private void setupHeightField(Field field, Fields fields) {
        if (field == null) return;
        field.setName(getResources().getString(R.string.search_settings_height));
        field.setFormName("height");
        field.setInputType(InputType.RangeSelect);
        field.setUnitField(fields.getHeightUnit());
    }

    private void setupWeightField(Field field, Fields fields) {
        if (field == null) return;
        field.setName(getResources().getString(R.string.search_settings_weight));
        field.setFormName("weight");
        field.setInputType(InputType.RangeSelect);
        field.setUnitField(fields.getWeightUnit());
    }

    /**
     * The string value is set even when no variant matches, and only the first matching variant is
     * selected. No null check is made here, so the field must exist.
     */
    private void setupSingleSelectField(Field field, String newFormName, String searchOptionsValue) {
        field.setFormName(newFormName);
        field.setInputType(InputType.SingleSelect);
        field.setStringValue(searchOptionsValue);
        for (IVariant variant : field.getVariants()) {
            if (variant.getValue().equals(searchOptionsValue)) {
                variant.setSelected(true);
                break;
            }
        }
    }

    /**
     * The saved options keep these choices as a list: the first saved value is the one shown.
     */
    private void setupSingleSelectField(Field field, String newFormName, List<String> searchOptionsValues) {
        // An empty list maps to an empty string, which selects nothing unless a variant has an
        // empty value. For example, saved values ["2", "5"] set up the field as if "2" alone were
        // saved.
        setupSingleSelectField(field, newFormName, searchOptionsValues.isEmpty() ? "" : searchOptionsValues.get(0));
    }

    /**
     * The counter counts every saved value, including ones that match no variant. For example,
     * saved ["1", "3"] against variants with values 1, 2 and 3 gives counter 2 and selects 1 and
     * 3, and the string value is their display names joined with "; ".
     */
    private void setupMultiSelectField(@Nullable Field field, String newFormName, List<String> searchOptionsValues) {
        if (field == null) return;
        field.setFormName(newFormName);
        field.setInputType(InputType.MultiSelect);
        field.setSelectedCounter(searchOptionsValues.size());
        field.setStringArrayValue(searchOptionsValues);
        final List<String> selectedVariants = new ArrayList<>();
        for (IVariant variant : field.getVariants()) {
            if (searchOptionsValues.contains(variant.getValue())) {
                variant.setSelected(true);
                selectedVariants.add(variant.getName());
            }
        }
        field.setStringValue(Utility.Joiner.join(selectedVariants, "; "));
    }

    /**
     * @param name   Название блока, 'tipage'
     * @param fields Поля в блоке
     * @return BlockItem
     */
    @Nullable
    public BlockItem createBlockWithFields(String name, Field... fields) {
        // Null fields are skipped so callers can pass optional fields directly; if none remain,
        // null is returned and the caller adds no block.
        final List<Field> validFields = new ArrayList<>();
        for (final Field field : fields) {
            if (field == null) {
                continue;
            }
            validFields.add(field);
        }

        if (validFields.isEmpty()) {
            return null;
        }

        // If the factory returns null for this name, null is returned and no fields are filled.
        final BlockItem block = BlockItemFactory.getInstance().create(name);
        if (block != null) {
            fillBlockItems(block, validFields, isWideLayout());
            // For dropdown blocks, the selected choices are gathered from the fields into the
            // block's options; existing options are kept and only that entry is replaced.
            if (block instanceof DropdownBlockItem) {
                BlockItem.Options options = block.getOptions();
                if (options == null) {
                    options = new BlockItem.Options();
                }
                options.selectedChoices = BlockItemFactory.gatherSelectedVariantsFromBlock(validFields);
                block.setOptions(options);
            }
        }
        return block;
    }

    /**
     * Является ли лейаут десктопным
     * @return true - широкий, false - обычный
     */
    private boolean isWideLayout() {
        // The layout counts as wide when the screen is landscape or the device is a tablet.
        return isLandscape || MambaUiUtils.isTablet(getActivity().getBaseContext());
    }

    /**
     * Заполнить блок данными | решить когда нужно соединить верхние поля
     */
    private void fillBlockItems(BlockItem block, List<Field> fields, boolean isWideLayout) {
        // Only the "regular" block, in a wide layout and with at least two fields, merges fields 0
        // and 1 into one compound item and starts the loop at index 2. For example, lookFor, age
        // and location in landscape give two items, compound(lookFor + age) and location; in
        // portrait they give three.
        final List<FieldItem> fieldItems = new ArrayList<>();
        int index = 0;
        // Отрисовка полей в обычном блоке(блоке с несколькими полями)
        if (isWideLayout && "regular".equals(block.getField())) {
            if (fields.size() > 1) {
                CompoundFieldItem compoundFieldItem = FieldItemFactory.getInstance().createCompound(block, fields.get(0));
                compoundFieldItem.setNestedFieldItem(fields.get(1));
                fieldItems.add(compoundFieldItem);
                index = 2;
            }
        }

        for (; index < fields.size(); index++) {
            Field field = fields.get(index);
            // Each item is created with the field's form name, which bindSexVariantListeners later
            // uses to find it in the adapter.
            FieldItem item = FieldItemFactory.getInstance().create(block, field, field.getFormName());
            fieldItems.add(item);
        }

        block.setFieldItems(fieldItems);
    }

    protected void closeView() {
        // The mediator is notified before the host, and the host callback is skipped if no
        // listener was attached.
        mMediator.notifySettingsClose();
        if (eventListener != null) {
            eventListener.onViewClosed();
        }
    }

    /**
     * sexSelected mirrors whether the target field's "Sex" variant is selected; while it is false,
     * applyGenderRules disables both sex-detail fields.
     */
    private OnSexVariantSelectedListener sexVariantListener;
    private boolean sexSelected = false;

    private void bindSexVariantListeners() {
        final FieldItem lookFor = adapter.getItemByField("lookFor");
        final FieldItem target = adapter.getItemByField("target");
        final FieldItem orientation = adapter.getItemByField("orientation");
        final FieldItem sexBreast = adapter.getItemByField("sexbreast");
        final FieldItem sexPenis = adapter.getItemByField("sexpenis");

        // target is optional, but without lookFor, orientation or either sex-detail item no rules
        // or listeners are set up.
        if (lookFor == null 
        	|| orientation == null
            || sexBreast == null
            || sexPenis == null) {
            return;
        }

        sexVariantListener = new OnSexVariantSelectedListener() {
            @Override
            public void onSexVariantSelected(boolean isSelected) {
                // The rules are re-applied only when the Sex selection actually changes, not on
                // every target change.
                if (sexSelected == isSelected) {
                    return;
                }
                sexSelected = isSelected;
                applyGenderRules(orientation, sexBreast, sexPenis, lookFor.getStringValue());
            }
        };

        // The start value comes from the target's "Sex" variant, matched ignoring case; with no
        // target or no such variant, sexSelected keeps its current value.
        if (target != null) {
            for (IVariant variant : target.getVariants()) {
                if (variant.getValue().equalsIgnoreCase("Sex")) {
                    sexSelected = variant.isSelected();
                    break;
                }
            }
        }
        // The rules are applied once with the current lookFor value, so the initial enabled states
        // match the saved options before any user input.
        applyGenderRules(orientation, sexBreast, sexPenis, lookFor.getStringValue());

        lookFor.setOnFieldSelectedListener(new FieldItem.OnFieldSelectedListener() {
            @Override
            public void onFieldSelected(IField field) {
                // On a new lookFor choice the rules are applied first, and then any choices in
                // orientation and the sex-detail fields are cleared, since they may no longer fit.
                applyGenderRules(orientation, sexBreast, sexPenis, field.getStringValue());
                dropAllSelections(orientation, sexBreast, sexPenis);
            }
        });

        if (target != null) {
            target.setOnFieldSelectedListener(new FieldItem.OnFieldSelectedListener() {
                @Override
                public void onFieldSelected(IField field) {
                    // Only the first "Sex" variant is checked, and its selection is passed to the
                    // change-filtering listener above.
                    for (IVariant variant : field.getVariants()) {
                        if (variant.getValue().equalsIgnoreCase("Sex")) {
                            sexVariantListener.onSexVariantSelected(variant.isSelected());
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * lookFor must be non-null, because a switch on a null String throws NullPointerException. "M"
     * enables Gay and the penis field, "F" enables Lesbi and the breast field, "N" enables both
     * orientation variants and neither detail field, and any other value enables everything.
     */
    private void applyGenderRules(FieldItem orientation, FieldItem sexBreast, FieldItem sexPenis, String lookFor) {
        IVariant lesbiVariant = Utility.getVariantByKey(orientation.getVariants(), "Lesbi");
        IVariant gayVariant = Utility.getVariantByKey(orientation.getVariants(), "Gay");

        // The Lesbi and Gay variants are toggled only when both exist in the orientation item;
        // otherwise orientation is left unchanged.
        final boolean lesbiGayVariantsVisible = lesbiVariant != null && gayVariant != null;
        switch (lookFor) {
            case "M":
                if (lesbiGayVariantsVisible) {
                    lesbiVariant.setEnabled(false);
                    gayVariant.setEnabled(true);
                }

                sexBreast.setEnabled(false);
                sexPenis.setEnabled(true);
                break;
            case "F":
                if (lesbiGayVariantsVisible) {
                    lesbiVariant.setEnabled(true);
                    gayVariant.setEnabled(false);
                }

                sexBreast.setEnabled(true);
                sexPenis.setEnabled(false);
                break;
            case "N":
                if (lesbiGayVariantsVisible) {
                    lesbiVariant.setEnabled(true);
                    gayVariant.setEnabled(true);
                }

                sexBreast.setEnabled(false);
                sexPenis.setEnabled(false);
                break;
            default:
                if (lesbiGayVariantsVisible) {
                    lesbiVariant.setEnabled(true);
                    gayVariant.setEnabled(true);
                }

                sexBreast.setEnabled(true);
                sexPenis.setEnabled(true);
                break;
        }
        // This runs last, so it overrides the cases above. For example, lookFor "M" with Sex not
        // selected leaves both the breast and penis fields disabled.
        if (!sexSelected) {
            sexBreast.setEnabled(false);
            sexPenis.setEnabled(false);
        }
    }

    private void dropAllSelections(FieldItem orientation, FieldItem sexBreast, FieldItem sexPenis) {
        // All three items lose their selected variants together, so no earlier choice survives
        // under the new gender rules.
        orientation.dropAllSelectedVariants();
        sexBreast.dropAllSelectedVariants();
        sexPenis.dropAllSelectedVariants();
    }

    interface OnSexVariantSelectedListener {
        void onSexVariantSelected(boolean isSelected);
    }

    interface OnSearchSettingsFragmentEventListener {
        void onViewClosed();
    }

    private void addLocationVariants(Field field, Options searchOptions) {
        // If a nearby variant already exists, nothing is added, so calling this again on the same
        // Field adds no second pair of variants.
        if (field.getVariantByKey(SearchFiltersEnum.FILTER_NEAR.getValue()) != null) {
            return;
        }
        final Variant nearVariant = new Variant();
        nearVariant.setName(getResources().getString(R.string.search_filter_tag_nearby));
        nearVariant.setEnabled(true);
        nearVariant.setSelected(searchOptions.isWhoAreNear());
        nearVariant.setKey(SearchFiltersEnum.FILTER_NEAR.getValue());
        if (searchOptions.isWhoAreNear()) {
            // Other choices are cleared before the nearby variant is inserted, so that new variant
            // keeps its selected flag while all others are unselected.
            field.unselectAllVariants();
            field.setStringValue(SearchFiltersEnum.FILTER_NEAR.getValue());
        }
        // Nearby goes first in the list and "other" goes last.
        field.addVariant(0, nearVariant);

        final Variant otherVariant = new Variant();
        otherVariant.setName(getResources().getString(R.string.search_filter_tag_other));
        otherVariant.setKey(SearchFiltersEnum.FILTER_OTHER.getValue());
        field.addVariant(otherVariant);
    }

}
