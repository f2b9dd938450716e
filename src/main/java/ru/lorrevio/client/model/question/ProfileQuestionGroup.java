/*
 * Holds one section of a profile questionnaire: a name, a type, an error text and a list of
 * ProfileQuestion entries. It is read from a server JSON object by extract or rebuilt from a
 * Parcel. getQuestion finds an entry by key. getQuestionStr builds on getQuestion to produce the
 * display line for one field, choosing by key whether a list or a single value is shown, which
 * delimiter joins name and value, and whether the whole line is lowercased. Empty groups and
 * failed lookups are logged and return null; they do not throw.
 */
package ru.lorrevio.client.model.question;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.util.LogHelper;

/**
 * Класс для хранения группы ответов анкеты. Ответы представлены значениями полученными от сервера.
 * Получить значения конкретно взятого поля можно при помощи метода<br></br>
 * {@link ProfileQuestionGroup#getQuestionStr(String)}
 * <br></br><br></br>
 * Ключи полей описаны в {@link IProfileQuestion.Common},
 * {@link IProfileQuestion.AboutMe} и {@link IProfileQuestion.Sexual}
 */
public class ProfileQuestionGroup implements MambaModel, IProfileQuestionGroup {

    /**
     * Log tag for the lookup errors below.
     */
    private static final String TAG = "ProfileQuestionGroup";

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private String mType;

    /**
     * Server error text for a section that failed to load. Null or empty means no error; see
     * hasError.
     */
    @SerializedName("error")
    private String mError;

    /**
     * Filled by extract in array order. Its JSON name is "fields".
     */
    @SerializedName("fields")
    private ArrayList<ProfileQuestion> mQuestions;

    public ProfileQuestionGroup() {
        mQuestions = new ArrayList<>();
    }

    /**
     * Reads in the same order that writeToParcel writes: name, type, error, then the typed
     * question list through ProfileQuestion.CREATOR.
     */
    private ProfileQuestionGroup(Parcel parcel) {
        mName = parcel.readString();
        mType = parcel.readString();
        mError = parcel.readString();
        mQuestions = new ArrayList<>();
        parcel.readTypedList(mQuestions, ProfileQuestion.CREATOR);
    }

    /**
     * Get group type, see api
     * @return Group type
     */
    @Override
    public String getType() {
        return mType;
    }

    /**
     * Get group name, it name used for display
     * @return Group name
     */
    @Override
    public String getName() {
        return mName;
    }

    /**
     * Get group error, if can't load it
     * @return Group error
     */
    @Override
    public String getError() {
        return mError;
    }

    /**
     * Get list of group questions
     * @return Copy of the list of group questions
     */
    @Override
    public List<IProfileQuestion> getQuestions() {
        // Each call returns a new list, so adding or removing items does not change the group. The
        // question objects themselves are shared.
        return new ArrayList<IProfileQuestion>(mQuestions);
    }

    /**
     * Get question by key, see {@link IProfileQuestion.Key}
     * @return Question by key or null if not found
     */
    @Override
    @Nullable
    public IProfileQuestion getQuestion(String key) {
        // The log message names the group by its type, not by its display name.
        if (mQuestions == null || mQuestions.isEmpty()) {
            LogHelper.e(TAG, String.format("Question group '%s' is empty!", mType));
            return null;
        }

        // A linear scan in which the first entry whose key matches, ignoring case, wins. With
        // duplicate keys, later entries are never returned. Null entries are skipped.
        for (IProfileQuestion question : mQuestions) {
            if (question == null) {
                continue;
            }
            if (question.getKey().equalsIgnoreCase(key)) {
                return question;
            }
        }
        LogHelper.e(TAG, String.format("Question '%s' not found in question group '%s'!", key, mType));
        return null;
    }

    /**
     * Получить значение конкретно взятого поля
     * @param key Код запроса {@link IProfileQuestion.Key}
     * @return Значение конкретно взятого поля
     */
    @Override
    public String getQuestionStr(String key) {
        // The key must not be null, because a switch on a null String throws NullPointerException.
        // A missing question, an empty answer and a key with no display rule all give an empty
        // string.
        String value;
        IProfileQuestion question;

        switch (key) {
            // Поля, где значение задается массивом
            case IProfileQuestion.AboutMe.LANGUAGES:
            case IProfileQuestion.Sexual.PREFERENCES:
            case IProfileQuestion.Sexual.EXCITATION:
            case IProfileQuestion.Common.TARGET:
                question = getQuestion(key);
                if (question != null && question.getValues() != null && !question.getValues().isEmpty()) {
                    value = question.getKeyValuesStr();
                } else {
                    value = "";
                }
                break;
            // Поля с одним значением
            default:
                // Single-valued fields. An absent question or a null or empty value gives ""
                // before the inner switch runs.
                question = getQuestion(key);
                if (question != null && question.getValue() != null && !question.getValue().isEmpty()) {
                    switch (key) {
                        // These keys join with ": ", keeping the name as received and lowercasing
                        // only the value.
                        case IProfileQuestion.AboutMe.CIRCUMSTANCES:
                        case IProfileQuestion.AboutMe.HOME:
                        case IProfileQuestion.AboutMe.EDUCATION:
                        case IProfileQuestion.AboutMe.CHILDREN:
                        case IProfileQuestion.AboutMe.DRINK:
                        case IProfileQuestion.Common.WAITING_FOR:
                        case IProfileQuestion.Sexual.SPONSOR:
                            value = question.getKeyValueStr(": ");
                            break;
                        // Here the whole result is lowercased, name included. For example, a name
                        // "Race" with value "X" comes out fully lowercase, joined by a space.
                        case IProfileQuestion.AboutMe.CONSTITUTION:
                        case IProfileQuestion.AboutMe.RACE:
                            value = question.getKeyValueStr(" ").toLowerCase();
                            break;
                        // Uses a space delimiter, like race and constitution, but the name keeps
                        // its case.
                        case IProfileQuestion.AboutMe.ORIENTATION:
                            value = question.getKeyValueStr(" ");
                            break;
                        case IProfileQuestion.AboutMe.SMOKE:
                            // При заполненном поле "drink" строка выводится в нижнем регистре
                            IProfileQuestion drink = getQuestion(IProfileQuestion.AboutMe.DRINK);
                            // If the group has no drink question, getQuestion logs an error and
                            // the smoke line keeps its original case.
                            if (drink != null && !drink.getValue().isEmpty()) {
                                value = question.getKeyValueStr(": ").toLowerCase();
                            } else {
                                value = question.getKeyValueStr(": ");
                            }
                            break;
                        case IProfileQuestion.AboutMe.MARITAL:
                            // При заполненном поле "orientation" строка выводится в нижнем регистре
                            IProfileQuestion orientation = getQuestion(IProfileQuestion.AboutMe.ORIENTATION);
                            // A missing orientation question is logged the same way and leaves the
                            // marital line in its original case.
                            if (orientation != null && !orientation.getValue().isEmpty()) {
                                value = question.getKeyValueStr(": ").toLowerCase();
                            } else {
                                value = question.getKeyValueStr(": ");
                            }
                            break;
                        case IProfileQuestion.Sexual.ROLE:
                        case IProfileQuestion.Sexual.BREAST:
                        case IProfileQuestion.Sexual.PENIS:
                        case IProfileQuestion.Sexual.PERIODICITY:
                        case IProfileQuestion.Sexual.EXCITATION_DESCR:
                            value = question.getKeyValueStr(": ");
                            break;
                        // Keys with no display rule here, such as age, lookfor, height and weight,
                        // give an empty string even when they are answered.
                        default:
                            value = "";
                    }
                } else {
                    value = "";
                }
                break;
        }
        return value;
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // optString gives "" for a missing name, type or error, so hasError is false when the
        // server sends no error.
        mName = json.optString("name");
        mType = json.optString("type");
        mError = json.optString("error");

        JSONArray jsonQuestions = json.optJSONArray("fields");
        if (jsonQuestions != null && jsonQuestions.length() > 0) {
            int count = jsonQuestions.length();
            for (int i = 0; i < count; i++) {
                // Each element becomes a new ProfileQuestion appended in order. Entries already in
                // mQuestions stay.
                JSONObject jsonQuestion = jsonQuestions.optJSONObject(i);
                ProfileQuestion profileQuestion = new ProfileQuestion();
                profileQuestion.extract(jsonQuestion);
                mQuestions.add(profileQuestion);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mName);
        parcel.writeString(mType);
        parcel.writeString(mError);
        // The field order must match the Parcel constructor above.
        parcel.writeTypedList(mQuestions);
    }

    public static final Parcelable.Creator<ProfileQuestionGroup> CREATOR = new Parcelable.Creator<ProfileQuestionGroup>() {
        @Override
        public ProfileQuestionGroup createFromParcel(Parcel source) {
            return new ProfileQuestionGroup(source);
        }

        @Override
        public ProfileQuestionGroup[] newArray(int size) {
            return new ProfileQuestionGroup[size];
        }
    };

    public boolean hasError() {
        // True only for a non-null, non-empty error text.
        return !TextUtils.isEmpty(mError);
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the parcel.
        return 0;
    }

    @Override
    public String toString() {
        return "ProfileQuestionGroup{" +
                "name='" + mName + '\'' +
                ", type='" + mType + '\'' +
                ", error='" + mError + '\'' +
                ", questions=" + mQuestions +
                '}';
    }
}
