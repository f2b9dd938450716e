/*
 * Groups the search form's Field objects, one per JSON key, and moves them through an Android
 * Parcel. Gson fills every field from its key, and the protected Parcel constructor reads them
 * back in the exact order writeToParcel wrote them, so the two long sequences act as one
 * serialization format. Apart from the getters, only periodType can be replaced after
 * construction, through setPeriodType at the end. Each Field goes through writeParcelable, which
 * records its class and accepts null, so a key missing from the JSON stays null across a Parcel
 * round trip.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.formbuilder.model.v6.Field;

public class Fields implements Parcelable {

    /**
     * Each field below is a Field from the form-builder model, bound to the JSON key in its
     * annotation. Where a Java name differs from its key, such as sexOften for sexoften, the
     * annotation decides what Gson reads.
     */
    @SerializedName("whoIsLooking")
    private Field whoIsLooking;

    @SerializedName("lookFor")
    private Field lookFor;

    @SerializedName("withPhoto")
    private Field withPhoto;

    /**
     * ageFrom and ageTo are stored as separate Field objects; the class keeps them independent and
     * compares nothing between them.
     */
    @SerializedName("ageFrom")
    private Field ageFrom;

    @SerializedName("ageTo")
    private Field ageTo;

    @SerializedName("target")
    private Field target;

    @SerializedName("sign")
    private Field sign;

    @SerializedName("signCompatible")
    private Field signCompatible;

    @SerializedName("whoAreNear")
    private Field whoAreNear;

    /**
     * periodType is the only field with a setter, so it is the one value that can change after
     * Gson or the Parcel constructor has filled the object.
     */
    @SerializedName("periodType")
    private Field periodType;

    @SerializedName("period")
    private Field period;

    @SerializedName("replyRate")
    private Field replyRate;

    /**
     * Height comes as two from/to pairs, keyed Sm and Inch, plus a heightUnit Field, all kept side
     * by side; nothing here chooses a pair based on heightUnit.
     */
    @SerializedName("heightFromSm")
    private Field heightFromSm;

    @SerializedName("heightToSm")
    private Field heightToSm;

    @SerializedName("heightFromInch")
    private Field heightFromInch;

    @SerializedName("heightToInch")
    private Field heightToInch;

    @SerializedName("heightUnit")
    private Field heightUnit;

    /**
     * Weight follows the same layout as height: a Kg pair, an Lb pair and a weightUnit Field, each
     * read and written on its own.
     */
    @SerializedName("weightFromKg")
    private Field weightFromKg;

    @SerializedName("weightToKg")
    private Field weightToKg;

    @SerializedName("weightFromLb")
    private Field weightFromLb;

    @SerializedName("weightToLb")
    private Field weightToLb;

    @SerializedName("weightUnit")
    private Field weightUnit;

    @SerializedName("lang")
    private Field lang;

    @SerializedName("signExtended")
    private Field signExtended;

    @SerializedName("marital")
    private Field marital;

    @SerializedName("children")
    private Field children;

    @SerializedName("education")
    private Field education;

    @SerializedName("constitution")
    private Field constitution;

    @SerializedName("race")
    private Field race;

    @SerializedName("smoke")
    private Field smoke;

    @SerializedName("drink")
    private Field drink;

    @SerializedName("orientation")
    private Field orientation;

    @SerializedName("circumstance")
    private Field circumstance;

    @SerializedName("home")
    private Field home;

    /**
     * From here on several Java names add camel case to lower-case JSON keys. Renaming a Java
     * field does not change what Gson reads, because the annotation keeps the key, but the getters
     * and the Parcel code refer to the Java names.
     */
    @SerializedName("sexoften")
    private Field sexOften;

    @SerializedName("sexrole")
    private Field sexRole;

    @SerializedName("sexpenis")
    private Field sexPenis;

    @SerializedName("sexbreast")
    private Field sexBreast;

    @SerializedName("sponsor")
    private Field sponsor;

    @SerializedName("sexexcitation")
    private Field sexExcitation;

    @SerializedName("sexpriority")
    private Field sexPriority;

    /**
     * location is last in both Parcel sequences; a new field can be appended after it as long as
     * the constructor and writeToParcel both gain it in the same position.
     */
    @SerializedName("location")
    private Field location;

    /**
     * Each read passes Field's class loader because readParcelable must load the class named in
     * the Parcel. The reads follow writeToParcel one for one, so a skipped or swapped line would
     * hand each later field its neighbour's data or fail to unmarshal.
     */
    protected Fields(Parcel in) {
        whoIsLooking = in.readParcelable(Field.class.getClassLoader());
        lookFor = in.readParcelable(Field.class.getClassLoader());
        withPhoto = in.readParcelable(Field.class.getClassLoader());
        ageFrom = in.readParcelable(Field.class.getClassLoader());
        ageTo = in.readParcelable(Field.class.getClassLoader());
        target = in.readParcelable(Field.class.getClassLoader());
        sign = in.readParcelable(Field.class.getClassLoader());
        signCompatible = in.readParcelable(Field.class.getClassLoader());
        whoAreNear = in.readParcelable(Field.class.getClassLoader());
        periodType = in.readParcelable(Field.class.getClassLoader());
        period = in.readParcelable(Field.class.getClassLoader());
        replyRate = in.readParcelable(Field.class.getClassLoader());
        // The height and weight Fields sit between replyRate and lang in the stream, matching
        // their place in writeToParcel.
        heightFromSm = in.readParcelable(Field.class.getClassLoader());
        heightToSm = in.readParcelable(Field.class.getClassLoader());
        heightFromInch = in.readParcelable(Field.class.getClassLoader());
        heightToInch = in.readParcelable(Field.class.getClassLoader());
        heightUnit = in.readParcelable(Field.class.getClassLoader());
        weightFromKg = in.readParcelable(Field.class.getClassLoader());
        weightToKg = in.readParcelable(Field.class.getClassLoader());
        weightFromLb = in.readParcelable(Field.class.getClassLoader());
        weightToLb = in.readParcelable(Field.class.getClassLoader());
        weightUnit = in.readParcelable(Field.class.getClassLoader());
        lang = in.readParcelable(Field.class.getClassLoader());
        signExtended = in.readParcelable(Field.class.getClassLoader());
        marital = in.readParcelable(Field.class.getClassLoader());
        children = in.readParcelable(Field.class.getClassLoader());
        education = in.readParcelable(Field.class.getClassLoader());
        constitution = in.readParcelable(Field.class.getClassLoader());
        race = in.readParcelable(Field.class.getClassLoader());
        smoke = in.readParcelable(Field.class.getClassLoader());
        drink = in.readParcelable(Field.class.getClassLoader());
        orientation = in.readParcelable(Field.class.getClassLoader());
        circumstance = in.readParcelable(Field.class.getClassLoader());
        home = in.readParcelable(Field.class.getClassLoader());
        sexOften = in.readParcelable(Field.class.getClassLoader());
        sexRole = in.readParcelable(Field.class.getClassLoader());
        sexPenis = in.readParcelable(Field.class.getClassLoader());
        sexBreast = in.readParcelable(Field.class.getClassLoader());
        sponsor = in.readParcelable(Field.class.getClassLoader());
        sexExcitation = in.readParcelable(Field.class.getClassLoader());
        sexPriority = in.readParcelable(Field.class.getClassLoader());
        location = in.readParcelable(Field.class.getClassLoader());
    }

    /**
     * The getters hand out the stored Field references themselves, so any change made through a
     * returned Field is visible here and in later writeToParcel output.
     */
    public Field getWhoIsLooking() {
        return whoIsLooking;
    }

    public Field getLookFor() {
        return lookFor;
    }

    public Field getWithPhoto() {
        return withPhoto;
    }

    public Field getAgeFrom() {
        return ageFrom;
    }

    public Field getAgeTo() {
        return ageTo;
    }

    public Field getTarget() {
        return target;
    }

    public Field getSign() {
        return sign;
    }

    public Field getSignCompatible() {
        return signCompatible;
    }

    public Field getWhoAreNear() {
        return whoAreNear;
    }

    public Field getPeriodType() {
        return periodType;
    }

    public Field getPeriod() {
        return period;
    }

    public Field getReplyRate() {
        return replyRate;
    }

    public Field getHeightFromSm() {
        return heightFromSm;
    }

    public Field getHeightToSm() {
        return heightToSm;
    }

    public Field getHeightFromInch() {
        return heightFromInch;
    }

    public Field getHeightToInch() {
        return heightToInch;
    }

    public Field getHeightUnit() {
        return heightUnit;
    }

    public Field getWeightFromKg() {
        return weightFromKg;
    }

    public Field getWeightToKg() {
        return weightToKg;
    }

    public Field getWeightFromLb() {
        return weightFromLb;
    }

    public Field getWeightToLb() {
        return weightToLb;
    }

    public Field getWeightUnit() {
        return weightUnit;
    }

    public Field getLang() {
        return lang;
    }

    public Field getSignExtended() {
        return signExtended;
    }

    public Field getMarital() {
        return marital;
    }

    public Field getChildren() {
        return children;
    }

    public Field getEducation() {
        return education;
    }

    public Field getConstitution() {
        return constitution;
    }

    public Field getRace() {
        return race;
    }

    public Field getSmoke() {
        return smoke;
    }

    public Field getDrink() {
        return drink;
    }

    public Field getOrientation() {
        return orientation;
    }

    public Field getCircumstance() {
        return circumstance;
    }

    public Field getHome() {
        return home;
    }

    public Field getSexOften() {
        return sexOften;
    }

    public Field getSexRole() {
        return sexRole;
    }

    public Field getSexPenis() {
        return sexPenis;
    }

    public Field getSexBreast() {
        return sexBreast;
    }

    public Field getSponsor() {
        return sponsor;
    }

    /**
     * Returns sexExcitation, the Field read from the JSON key sexexcitation.
     */
    public Field getSexExitation() {
        return sexExcitation;
    }

    public Field getSexPriority() {
        return sexPriority;
    }

    /**
     * Like every getter here, this may return null when the server omitted the key.
     */
    public Field getLocation() {
        return location;
    }

    /**
     * Writes every Field in the fixed order the Parcel constructor reads them. flags is forwarded
     * to each nested writeParcelable, so a Field sees the same write context as this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Field is written as a null marker, and readParcelable turns it back into null
        // rather than failing.
        dest.writeParcelable(whoIsLooking, flags);
        dest.writeParcelable(lookFor, flags);
        dest.writeParcelable(withPhoto, flags);
        dest.writeParcelable(ageFrom, flags);
        dest.writeParcelable(ageTo, flags);
        dest.writeParcelable(target, flags);
        dest.writeParcelable(sign, flags);
        dest.writeParcelable(signCompatible, flags);
        dest.writeParcelable(whoAreNear, flags);
        dest.writeParcelable(periodType, flags);
        dest.writeParcelable(period, flags);
        dest.writeParcelable(replyRate, flags);
        // Keep the height and weight groups in this order, because the constructor reads
        // heightFromSm, heightToSm, heightFromInch, heightToInch and heightUnit, then the weight
        // Fields the same way.
        dest.writeParcelable(heightFromSm, flags);
        dest.writeParcelable(heightToSm, flags);
        dest.writeParcelable(heightFromInch, flags);
        dest.writeParcelable(heightToInch, flags);
        dest.writeParcelable(heightUnit, flags);
        dest.writeParcelable(weightFromKg, flags);
        dest.writeParcelable(weightToKg, flags);
        dest.writeParcelable(weightFromLb, flags);
        dest.writeParcelable(weightToLb, flags);
        dest.writeParcelable(weightUnit, flags);
        dest.writeParcelable(lang, flags);
        dest.writeParcelable(signExtended, flags);
        dest.writeParcelable(marital, flags);
        dest.writeParcelable(children, flags);
        dest.writeParcelable(education, flags);
        dest.writeParcelable(constitution, flags);
        dest.writeParcelable(race, flags);
        dest.writeParcelable(smoke, flags);
        dest.writeParcelable(drink, flags);
        dest.writeParcelable(orientation, flags);
        dest.writeParcelable(circumstance, flags);
        dest.writeParcelable(home, flags);
        dest.writeParcelable(sexOften, flags);
        dest.writeParcelable(sexRole, flags);
        dest.writeParcelable(sexPenis, flags);
        dest.writeParcelable(sexBreast, flags);
        dest.writeParcelable(sponsor, flags);
        dest.writeParcelable(sexExcitation, flags);
        dest.writeParcelable(sexPriority, flags);
        // location must stay the final write because the constructor's final read is location.
        dest.writeParcelable(location, flags);
    }

    /**
     * Reports no special contents, such as file descriptors, for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it unmarshals a Fields object or an
     * array of them from a Parcel.
     */
    public static final Parcelable.Creator<Fields> CREATOR = new Parcelable.Creator<Fields>() {
        @Override
        public Fields createFromParcel(Parcel in) {
            return new Fields(in);
        }

        @Override
        public Fields[] newArray(int size) {
            return new Fields[size];
        }
    };

    /**
     * Replaces the periodType Field; the new value is what getPeriodType returns and what
     * writeToParcel writes next.
     */
    public void setPeriodType(Field periodType) {
        this.periodType = periodType;
    }
}
