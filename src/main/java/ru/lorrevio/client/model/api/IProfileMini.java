/*
 * Compact profile with identity fields, counters for unread messages, notifications and new
 * visits, the account balance as a float, and feature flags.
 */
package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.Gender;

public interface IProfileMini {
    int getId();
    String getName();
    int getAge();
    Gender getGender();
    String getLogin();
    boolean isVip();
    boolean isConfirmedPhone();
    boolean hasDefaultPhoto();
    int getUnreadNotifications();
    int getNewVisits();
    float getAccountBalance();
    int getUnreadMessages();
    String getSquarePhotoUrl();
    boolean isIncognitoIsOn();
    boolean isNewYearPhotoEnabled();
    boolean isPhotosVerified();
    boolean isNewYearThemeSet();
}
