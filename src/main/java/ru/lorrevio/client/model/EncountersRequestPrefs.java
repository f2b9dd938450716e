/*
 * Value object for the five settings of an encounters request, set once in the constructor with no
 * setters. equals, hashCode and toString all cover the same five fields, so two instances built
 * from equal arguments compare equal and hash alike.
 */
package ru.lorrevio.client.model;

public class EncountersRequestPrefs {

    private String mLocation;
    private int mAgeFrom,mAgeTo;
    private String mGender;
    private boolean mIsNearMe;

    public EncountersRequestPrefs(String location, int ageFrom, int ageTo, String gender, boolean isNearMe) {
        mLocation = location;
        mAgeFrom = ageFrom;
        mAgeTo = ageTo;
        mGender = gender;
        mIsNearMe = isNearMe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EncountersRequestPrefs that = (EncountersRequestPrefs) o;

        if (mAgeFrom != that.mAgeFrom) return false;
        if (mAgeTo != that.mAgeTo) return false;
        if (mIsNearMe != that.mIsNearMe) return false;
        // A null location equals only a null location; the gender check below follows the same
        // null-aware rule.
        if (mLocation != null ? !mLocation.equals(that.mLocation) : that.mLocation != null)
            return false;
        return !(mGender != null ? !mGender.equals(that.mGender) : that.mGender != null);

    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field. Example with location null, ages 18
        // and 30, gender null and near-me true: 0, then 18, then 588, then 18228, then 565069.
        int result = mLocation != null ? mLocation.hashCode() : 0;
        result = 31 * result + mAgeFrom;
        result = 31 * result + mAgeTo;
        result = 31 * result + (mGender != null ? mGender.hashCode() : 0);
        result = 31 * result + (mIsNearMe ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EncountersRequestPrefs{" +
                "mLocation='" + mLocation + '\'' +
                ", mAgeFrom=" + mAgeFrom +
                ", mAgeTo=" + mAgeTo +
                ", mGender='" + mGender + '\'' +
                ", mIsNearMe=" + mIsNearMe +
                '}';
    }
}
