/*
 * Person a horoscope is addressed to, with a sign, a photo and a known-user flag; gender is one of
 * the F or M constants.
 */
package ru.lorrevio.client.model.api;

import android.support.annotation.Nullable;

import java.util.Date;

public interface IHoroscopeRecipient {
    String GENDER_FEMALE = "F";
    String GENDER_MALE = "M";

    String getGender();
    String getName();
    String getEmail();
    int getAge();
    boolean isMale();
    IHoroscopeSign getSign();
    String getPhotoUrl();
    @Nullable
    Date getBirthDate();
    boolean isKnownUser();
}
