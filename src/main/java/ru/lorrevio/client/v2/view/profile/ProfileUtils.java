package ru.lorrevio.client.v2.view.profile;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IComplaintCause;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.api.ISearchProfile;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.model.question.IProfileQuestion;
import ru.lorrevio.client.model.question.IProfileQuestionGroup;
import ru.lorrevio.client.model.response.v5.Complaint;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.support.dialog.AlertDialog;
import ru.lorrevio.client.v2.view.support.utility.StringUtility;

/**
 * Static profile helpers; several read the app-wide account gateway or application context, so the
 * injector and application must be set up before they are called.
 */
public class ProfileUtils {

    protected final static String TAG = ProfileUtils.class.getSimpleName();

    public static final int TIPAGE_ZODIAC = 1;

    public static final String DEFAULT_DIALOG_TAG = "default_dialog_tag";

    public static interface OnComplaintSelectedListener {
        public void onComplaintSelected(IComplaintCause cause);
    }

    /**
     * Простой класс Pair
     * @param <Key> Тип индекса пары
     * @param <Value> Тип значения пары
     */
    public static class Pair<Key, Value> {
        /**
         * There are no setters; the helpers in this class fill mKey and mValue directly, so either
         * may be null.
         */
        protected Key mKey;
        protected Value mValue;

        public Key getKey() {
            return mKey;
        }

        public Value getValue() {
            return mValue;
        }

        /**
         * Строит строку, содержающую пару в виде: " key: value "
         * @return String представление пары
         */
        public String toString() {
            StringBuilder result = new StringBuilder();
            boolean hasKey = false;
            // A null or empty key or value is left out, and ": " is added only when both are
            // present; key "Age" with a null value gives "Age".
            if (mKey != null && !TextUtils.isEmpty(mKey.toString())) {
                result.append(mKey.toString());
                hasKey = true;
            }

            if (mValue != null && !TextUtils.isEmpty(mValue.toString())) {
                if (hasKey) {
                    result.append(": ");
                }

                result.append(mValue.toString());
            }

            return result.toString();
        }
    }

    /**
     * Простой класс Pair с типом идентификатора
     * @param <Key> Тип индекса пары
     * @param <Value> Тип значения пары
     */
    public static class PairWithId<Key, Value> extends ProfileUtils.Pair<Key, Value> {
        /**
         * Stays 0 until setId is called.
         */
        protected int mId;

        /**
         * Устанавливает идентификационный номер пары
         * @param id Идентификационный номер
         */
        public void setId(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * @param profileId
     * @return Возвращает true, если profileId свой
     */
    public static boolean isSelfProfile(int profileId) {
        // Id 0 counts as the user's own profile without consulting the gateway.
        return profileId == 0
                || profileId == Injector.getAppComponent().getAccountGateway().getUserId();
    }

    /**
     * @param profile объект с анкетными данными
     * @return Имя анкеты
     */
    @Nullable
    public static String getName(@NonNull Profile profile) {
        return profile.getName();
    }

    /**
     * @param profile объект с анкетными данными
     * @return Возвращает Пару, ключом которой является имя анкеты, а значением - фамилию
     */
    @NonNull
    public static ProfileUtils.Pair<String,String> getFirstLastNames(@NonNull Profile profile) {
        ProfileUtils.Pair<String,String> result = new ProfileUtils.Pair<String,String>();
        String name = profile.getName();
        // Splits only at the first whitespace or underscore: "a b c" gives key "a" and value "b
        // c". Without a delimiter, the value stays null.
        int delimPosition = StringUtility.indexOf(name, "[\\s_]");
        if (delimPosition != -1) {
            result.mKey = name.substring(0, delimPosition);
            result.mValue = name.substring(delimPosition+1);
        } else {
            result.mKey = name;
        }

        return result;
    }

    /**
     * @param profile объект с анкетными данными
     * @return Возвращает Пару, ключом которой является массив строк приветствия и описания ошибки
     *         значением - флаг наличия ошибки
     */
    @Nullable
    public static ProfileUtils.Pair<String[],Boolean> getGreeting(@NonNull Profile profile) {
        Profile.AboutMeBlock aboutme = profile.getAboutmeBlock();
        if (aboutme == null || aboutme.getFields() == null) {
            LogHelper.e(TAG, "Unable to find block 'aboutme' in Profile !");
            return null;
        }

        // Проверка на наличие полей в блоке 'aboutme'
        if (aboutme.getFields().isEmpty()) {
            LogHelper.e(TAG, "Block 'aboutme' has no fields in Profile !");
            return null;
        }

        ProfileUtils.Pair<String[],Boolean> result = new ProfileUtils.Pair<String[],Boolean>();
        // Only the first field's value is used; the key holds {value, error text} and the value
        // holds the error flag.
        result.mKey = new String[]{aboutme.getFields().get(0).getValue(), aboutme.getError()};
        result.mValue = aboutme.hasError();

        return result;
    }

    /**
     * @param profile
     * @return возвращает true, если включен режим "невидимки"
     */
    public static boolean isIncognitoOn(@NonNull IProfile profile) {
        return profile.isIncognitoIsOn();
    }

    /**
     * Проверяет, есть ли на основной анкете аватарка
     * @param profile
     * @return True если на анкете есть аватар, false в противном случае
     */
    public static boolean hasDefaultPhoto(@NonNull Profile profile) {
        return profile.getPhoto() != null;
    }


    /**
     * Проверяет, есть ли в кеше аватарка пользователя
     *
     * @return True если в кеше есть аватар, false в противном случае
     */
    public static boolean hasDefaultPhoto() {
        IAccountGateway accountRepository = Injector.getAppComponent().getAccountGateway();
        String urlAvatar = accountRepository.getAvatar();
        // Requires both the stored flag and a non-empty avatar URL.
        return accountRepository.isAvatarStored() && !TextUtils.isEmpty(urlAvatar);
    }


    public static boolean isMyContact(@NonNull Profile profile) {
        return profile.isMyContact();
    }

    /**
     * @param profile объект с анкетными данными
     * @return Возвращает строку с целями знакомства из секции 'familiarity'
     */
    @NonNull
    public static String getLookForAims(@NonNull Profile profile) {
        IProfileQuestionGroup group = profile.getQuestionGroupByType("familiarity");
        // Returns "" rather than null when the group or its 'target' question is missing.
        if (group == null || group.getQuestions() == null) {
            return "";
        }

        IProfileQuestion aims = group.getQuestion("target");
        if (aims == null) {
            LogHelper.e(TAG, "Field 'aims' in question group 'lookfor' not found in Profile!");
            return "";
        }

        StringBuilder sBuilder = StringUtility.join(aims.getName(), aims.getValues(), ", ");
        LogHelper.v(TAG, "Lookfor aims: " + sBuilder.toString());
        return sBuilder.toString();
    }

    public static String getNameWithAge(@NonNull IProfileMini profile) {
        List<String> params = new ArrayList<String>();
        params.add(profile.getName());
        // An age of 0 or less is left out, giving the bare name; otherwise the result is "name,
        // 25".
        if (profile.getAge() > 0) {
            params.add(String.valueOf(profile.getAge()));
        }

        return TextUtils.join(", ", params);
    }

    @Nullable
    public static String getQuestionGroupError(@NonNull Profile profile, @NonNull String questionGroupType) {
        IProfileQuestionGroup question = profile.getQuestionGroupByType(questionGroupType);
        if (question != null) {
            return question.getError();
        } else {
            return null;
        }
    }

    /**
     * @param profile объект с анкетными данными
     * @return Возвращает Пару, ключом которой является имя секции о пользователе, а значением - массив пар от вопросов секции
     */
    @Nullable
    public static Pair<String, List<Pair<String, String>>> getQuestionGroupItems(@NonNull Profile profile, @NonNull String questionGroupType) {
        return getQuestionGroupItems(profile, questionGroupType, null);
    }

    @Nullable
    public static Pair<String,List<Pair<String,String>>> getQuestionGroupItems(@NonNull Profile profile, @NonNull String questionGroupType, @Nullable List<String> exceptFields) {
        IProfileQuestionGroup group = profile.getQuestionGroupByType(questionGroupType);
        // Null is returned only for a missing or empty group; a list left empty after skipping
        // excepted keys is still returned.
        if (group == null || group.getQuestions() == null  || group.getQuestions().isEmpty()) {
            return null;
        }

        Pair<String,List<Pair<String,String>>> result = new Pair<String,List<Pair<String,String>>>();
        result.mKey = group.getName();
        result.mValue = new ArrayList<Pair<String,String>>();

        Iterator<IProfileQuestion> it = group.getQuestions().iterator();
        while(it.hasNext()) {
            IProfileQuestion question = it.next();
            if (exceptFields != null && exceptFields.contains(question.getKey())) {
                continue;
            }

            Pair<String,String> item = new Pair<String,String>();

            item.mKey = question.getName();
            item.mValue = question.getValue();
            // A question without a single value falls back to its multiple values joined with ";
            // ".
            if (TextUtils.isEmpty(question.getValue())) {
                item.mValue = StringUtility.join(question.getValues(), "; ").toString();
            }

            LogHelper.v(TAG, "Question group item: " + item.toString());
            result.mValue.add(item);
        }

        return result;
    }

    /**
     * Версия, которая добавляет указанную пару в список: на третье место, если в списке больше двух элементов, иначе в конец
     * @param profile объект с анкетными данными
     * @param questionGroupType тип секции вопросов
     * @param itemToInsertAfterFirst пара, которую нужно добавить в список
     * @return Пара с именем секции и списком пар вопросов
     */
    public static Pair<String,List<Pair<String,String>>> getQuestionGroupItemsAndInsert(@NonNull Profile profile, @NonNull String questionGroupType, @Nullable Pair<String,String> itemToInsertAfterFirst) {
        return getQuestionGroupItemsAndInsert(profile, questionGroupType, null, itemToInsertAfterFirst);
    }

    public static Pair<String,List<Pair<String,String>>> getQuestionGroupItemsAndInsert(@NonNull Profile profile, @NonNull String questionGroupType, @Nullable List<String> exceptFields, @Nullable Pair<String,String> itemToInsertAfterFirst) {
        Pair<String,List<Pair<String,String>>> result = getQuestionGroupItems(profile, questionGroupType, exceptFields);
        if (result == null) {
            // When the group yields nothing, a new section titled with the tipage string is built
            // that holds only the inserted item.
            Resources resources = MambaApplication.getContext().getResources();
            result = new Pair<String,List<Pair<String,String>>>();
            result.mKey = resources.getString(R.string.profile_material_tipage_title);
            result.mValue = new ArrayList<Pair<String,String>>();
            result.mValue.add(itemToInsertAfterFirst);

        } else {
            List<Pair<String,String>> valueItems = result.getValue();
            // Lists of up to two items get the item appended. Longer lists get it at index 2, so
            // with five items it becomes the third and the rest shift down.
            if (valueItems.isEmpty()) {
                valueItems.add(itemToInsertAfterFirst);
            } else if (valueItems.size() <= 2) {
                valueItems.add(itemToInsertAfterFirst);
            } else {
                valueItems.add(2, itemToInsertAfterFirst);
            }
        }

        return result;
    }

    /**
     * @param profile Дескриптор анкеты
     * @param questionGroupType тип секции вопросов
     * @param questionKey имя поля вопроса
     * @return Пара (вопрос-ответ) или null, если вопрос не найден
     */
    @Nullable
    public static Pair<String,String> getQuestionGroupDetails(@NonNull Profile profile, @NonNull String questionGroupType, @NonNull String questionKey) {
        IProfileQuestionGroup group = profile.getQuestionGroupByType(questionGroupType);
        if (group == null || group.getQuestions() == null) {
            return null;
        }

        IProfileQuestion question = group.getQuestion(questionKey);
        if (question == null) {
            LogHelper.e(TAG, "Field 'details' in question group '" + questionGroupType + "' not found in Profile !");
            return null;
        }

        Pair<String,String> detailsItem = new Pair<String,String>();
        detailsItem.mKey = question.getName();
        // An empty answer becomes "", so the value is never null.
        detailsItem.mValue = TextUtils.isEmpty(question.getValue()) ? "" : question.getValue();

        LogHelper.v(TAG, "Details: " + detailsItem.toString());
        return detailsItem;
    }

    /**
     * Возвращает данные о знаке Зодиака ("Зодиак:", "Дева")
     * @param res Ресурсы приложения
     * @param profile Дескриптор анкеты
     * @return Данные о Знаке Зодиака
     */
    public static Pair<String,String> getZodiacItem(@NonNull Resources res, @NonNull Profile profile) {
        // The object is a PairWithId carrying TIPAGE_ZODIAC even though the return type is Pair,
        // so a caller must cast to read the id.
        PairWithId<String,String> result = new PairWithId<String,String>();
        result.setId(TIPAGE_ZODIAC);
        result.mKey = res.getString(R.string.profile_material_zodiac_item);
        result.mValue = profile.getZodiacName();

        return result;
    }

    /**
     * Отображет диалог выборы причины жалобы на анкету
     * @param activity Активность в которой показывается диалог
     * @param reasons Список причин для жалобы
     * @param listener Обработчик события выбора причины
     */
    public static void showComplainDialog(@NonNull final Activity activity, final List<IComplaintCause> reasons, @Nullable final OnComplaintSelectedListener listener) {
        int accentColor = MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor);
        List<String> reasonsString = new ArrayList<String>();
        // Dialog rows keep the order of reasons because the clicked row's index is used to look
        // the cause up again.
        for (IComplaintCause cause : reasons) {
            reasonsString.add(cause.getMessage());
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.TYPE_LIST_RADIO_CHOICE);
        builder.setTitle(R.string.profile_material_complain_dialog_title)
                .setListItems(reasonsString)
                .setRightButton(R.string.button_cancel, null, accentColor)
                .setLeftButton(R.string.button_complain, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Payload payload = (AlertDialog.Payload) v.getTag();
                        // Clicks with no payload tag, or with a payload of another type, are
                        // ignored.
                        if (payload == null || payload.getType() != AlertDialog.TYPE_LIST_RADIO_CHOICE) {
                            return;
                        }

                        IComplaintCause cause = reasons.get(payload.getIntValue());
                        if (listener != null) {
                            listener.onComplaintSelected(cause);
                        }
                    }
                }, accentColor);

        // Shown through the framework FragmentManager, not the support one.
        FragmentManager fm = activity.getFragmentManager();
        AlertDialog dialog = builder.build();
        dialog.show(fm, DEFAULT_DIALOG_TAG);
    }

    /**
     * Отображет диалог выборы причины жалобы на анкету
     * @param activity Активность в которой показывается диалог
     * @param listener Обработчик события нажатие Жалоба
     */
    public static void showComplainDialog(@NonNull final Activity activity, @Nullable final View.OnClickListener listener) {
        int accentColor = MambaUiUtils.getAttributeColor(activity, R.attr.refControlActivatedColor);
        // The rows are five fixed string resources; the listener receives only the clicked view.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.TYPE_LIST_RADIO_CHOICE);
        builder.setTitle(R.string.profile_material_complain_dialog_title)
                .setListItems(new int[]{
                        R.string.profile_material_complain_dialog_reason_first,
                        R.string.profile_material_complain_dialog_reason_second,
                        R.string.profile_material_complain_dialog_reason_third,
                        R.string.profile_material_complain_dialog_reason_fourth,
                        R.string.profile_material_complain_dialog_reason_fifth})
                .setLeftButton(R.string.button_complain, listener, accentColor)
                .setRightButton(R.string.button_cancel, null, accentColor);

        FragmentManager fm = activity.getFragmentManager();
        AlertDialog dialog = builder.build();
        dialog.show(fm, DEFAULT_DIALOG_TAG);
    }

    /**
     * Создает новый объект Complaint
     * @param rawComplaint Одноименный параметр из обработчика клика по кнопке Жалоба
     * @param profileId Идентификационный номер пользователя
     * @return Complaint объект
     */
    @NonNull
    public static Complaint obtainComplaint(@NonNull AlertDialog.Payload rawComplaint, int profileId) {
        Complaint complaint = new Complaint();
        // For example, row index 2 is sent as cause 3.
        complaint.cause = rawComplaint.getIntValue() + 1; // cause count starts from 1
        complaint.entityId = profileId;
        complaint.kind = Complaint.Kind.ANKETA.toString();
        complaint.text = rawComplaint.getStringValue();

        return complaint;
    }

    @NonNull
    public static String getDistanceText(ISearchProfile searchProfile, Resources res, boolean matchContend) {
        String fromCountry = res.getString(R.string.profile_material_from_description);
        final String countryWithCity = searchProfile.getCountryWithCity();
        // Without a country and city the whole text is empty, even when matchContend is set.
        if (TextUtils.isEmpty(countryWithCity)) {
            return "";
        }

        StringBuilder country = new StringBuilder(String.format(fromCountry, countryWithCity));
        final String metro = searchProfile.getMetro();
        if(!TextUtils.isEmpty(metro)) {
            country.append(", ").append(res.getString(R.string.profile_material_metro_shortened))
                    .append(" ").append(metro);
        }

        if (matchContend) {
            // The last-visit form is used only when getDistanceTime is 0. In that case a distance
            // above 0 is added in parentheses and the last visit goes on a new line. Otherwise the
            // profile's own distance text goes on the new line.
            boolean lastVisitUse = true;

            if (searchProfile.getDistanceTime() != 0) lastVisitUse = false;

            final int distance = searchProfile.getDistance();
            final String distanceText = ProfileUtils.formatDistance(distance, lastVisitUse, res);
            final String visitText;

            if (lastVisitUse) {
                visitText = searchProfile.getLastVisit();
            } else {
                visitText = searchProfile.getDistanceText();
            }

            if (distance > 0 && lastVisitUse) {
                country.append(" (").append(distanceText).append(" ")
                        .append(res.getString(R.string.profile_material_title_description_from))
                        .append(") ");
            }

            if (!TextUtils.isEmpty(visitText)) {
                country.append('\n').append(visitText);
            }
        }

        return country.toString();
    }

    private static String formatDistance(int distance, boolean shortly, Resources res) {
        // Below 1000 the distance is shown in meters as a plain integer string.
        if (distance < 1000) {
            return res.getString((shortly) ? R.string.meters : R.string.in_meters, String.valueOf(distance));
        }

        // 1234 becomes 1.234 km, shown as "1" in the short form and "1.23" otherwise, with the
        // locale's separator. In the short form 1500 gives "2" because NumberFormat rounds
        // half-even.
        final float km = ((float)distance)/1000;
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits((shortly) ? 0 : 2);
        format.setMinimumFractionDigits(0);

        return res.getString((shortly) ? R.string.km : R.string.in_kilometers, format.format(km));
    }
}
