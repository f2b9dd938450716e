package ru.lorrevio.client.model.api;

/**
 * The other person of a horoscope compatibility pair. isMale is true only for gender "M".
 */
public interface ICompatibleHoroscopeTarget {
    String getName();
    String getGender();
    String getPhotoUrl();
    String getMaskedBirthDate();
    int getAge();
    IHoroscopeSign getSign();
    boolean isMale();
    boolean isKnownUser();
}
