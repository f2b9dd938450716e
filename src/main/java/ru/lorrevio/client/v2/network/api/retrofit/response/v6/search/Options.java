/*
 * Holds the values of a search form as Gson reads them from a JSON object, with each field bound
 * to the key named in its @SerializedName annotation. Getters and setters read and replace the
 * stored values one to one, with no validation, defaults or conversion. Keys missing from the JSON
 * leave ints at 0, booleans at false and String and List fields null, so an absent value reads the
 * same as an explicit zero or false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson builds instances through the implicit no-argument
 * constructor and assigns fields directly by reflection. The setters below are not called during
 * parsing, and any logic added to them would not run for parsed objects.
 */
public class Options {

    /**
     * myGender and lookFor stay raw strings. Because they are typed String, they are not routed
     * through a Gender type adapter, so their case and spelling are exactly as the JSON sent them.
     */
    @SerializedName("myGender")
    private String myGender;

    @SerializedName("lookFor")
    private String lookFor;

    /**
     * The from/to pairs are independent ints with no range check. A from greater than its to, or a
     * negative value, is stored as given, and an absent key reads back as 0, the same as an
     * explicit 0.
     */
    @SerializedName("ageFrom")
    private int ageFrom;

    @SerializedName("ageTo")
    private int ageTo;

    /**
     * Location ids are ints. Gson accepts a JSON number or a numeric string such as "12", but a
     * value like "abc", or 3000000000 (beyond int range), makes the whole parse fail with an
     * exception.
     */
    @SerializedName("country")
    private int country;

    @SerializedName("region")
    private int region;

    @SerializedName("city")
    private int city;

    @SerializedName("metro")
    private int metro;

    /**
     * List fields keep the JSON array elements as strings in array order, duplicates included. An
     * absent key or a JSON null leaves the list null rather than empty, so readers must check for
     * null.
     */
    @SerializedName("target")
    private List<String> target;

    @SerializedName("sign")
    private List<String> sign;

    /**
     * Flags default to false when their key is missing, so an omitted flag cannot be told apart
     * from an explicit false.
     */
    @SerializedName("whoAreNear")
    private boolean whoAreNear;

    @SerializedName("withPhoto")
    private boolean withPhoto;

    @SerializedName("withCompatibleSign")
    private boolean withCompatibleSign;

    /**
     * periodType and period are stored as separate strings; setting one neither checks nor clears
     * the other.
     */
    @SerializedName("periodType")
    private String periodType;

    @SerializedName("period")
    private String period;

    @SerializedName("replyRate")
    private int replyRate;

    @SerializedName("marital")
    private List<String> marital;

    @SerializedName("children")
    private List<String> children;

    /**
     * Weight and height bounds are stored as bare ints beside a unit string. Nothing converts
     * between units, so a bound is meaningful only together with its unit field.
     */
    @SerializedName("weightFrom")
    private int weightFrom;

    @SerializedName("weightTo")
    private int weightTo;

    @SerializedName("weightUnit")
    private String weightUnit;

    @SerializedName("heightFrom")
    private int heightFrom;

    @SerializedName("heightTo")
    private int heightTo;

    @SerializedName("heightUnit")
    private String heightUnit;

    @SerializedName("education")
    private List<String> education;

    @SerializedName("constitution")
    private List<String> constitution;

    @SerializedName("orientation")
    private List<String> orientation;

    @SerializedName("race")
    private List<String> race;

    @SerializedName("lang")
    private List<String> lang;

    @SerializedName("smoke")
    private List<String> smoke;

    @SerializedName("drink")
    private List<String> drink;

    @SerializedName("circumstance")
    private List<String> circumstance;

    @SerializedName("home")
    private List<String> home;

    @SerializedName("sexOften")
    private List<String> sexOften;

    @SerializedName("sexRole")
    private List<String> sexRole;

    @SerializedName("sexPenis")
    private List<String> sexPenis;

    @SerializedName("sexBreast")
    private List<String> sexBreast;

    @SerializedName("sponsor")
    private List<String> sponsor;

    @SerializedName("sexExcitation")
    private List<String> sexExcitation;

    @SerializedName("sexPriority")
    private List<String> sexPriority;

    /**
     * limit, offset, navChanged and navOid are plain ints with no bounds check, so negative values
     * are kept as they are.
     */
    @SerializedName("limit")
    private int limit;

    @SerializedName("offset")
    private int offset;

    @SerializedName("navChanged")
    private int navChanged;

    @SerializedName("navOid")
    private int navOid;

    /**
     * The JSON keys isExtended and isRestored bind to fields named extended and restored, which
     * gives the accessors isExtended/setExtended and isRestored/setRestored. Renaming a field
     * leaves the JSON key unchanged because the annotation fixes it.
     */
    @SerializedName("isExtended")
    private boolean extended;

    @SerializedName("isRestored")
    private boolean restored;

    /**
     * location is a single string kept apart from the numeric country, region, city and metro ids,
     * and nothing keeps the two in step.
     */
    @SerializedName("location")
    private String location;

    /**
     * Getters return the stored references themselves, so changing a returned list changes this
     * object's state as well.
     */
    public String getMyGender() {
        return myGender;
    }

    public String getLookFor() {
        return lookFor;
    }

    public int getAgeFrom() {
        return ageFrom;
    }

    public int getAgeTo() {
        return ageTo;
    }

    public int getCountry() {
        return country;
    }

    public int getRegion() {
        return region;
    }

    public int getCity() {
        return city;
    }

    public int getMetro() {
        return metro;
    }

    public List<String> getTarget() {
        return target;
    }

    public List<String> getSign() {
        return sign;
    }

    public boolean isWhoAreNear() {
        return whoAreNear;
    }

    public boolean isWithPhoto() {
        return withPhoto;
    }

    public boolean isWithCompatibleSign() {
        return withCompatibleSign;
    }

    public String getPeriodType() {
        return periodType;
    }

    public int getReplyRate() {
        return replyRate;
    }

    public List<String> getMarital() {
        return marital;
    }

    public List<String> getChildren() {
        return children;
    }

    public int getWeightFrom() {
        return weightFrom;
    }

    public int getWeightTo() {
        return weightTo;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public int getHeightFrom() {
        return heightFrom;
    }

    public int getHeightTo() {
        return heightTo;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public List<String> getEducation() {
        return education;
    }

    public List<String> getConstitution() {
        return constitution;
    }

    public List<String> getOrientation() {
        return orientation;
    }

    public List<String> getRace() {
        return race;
    }

    public List<String> getLang() {
        return lang;
    }

    public List<String> getSmoke() {
        return smoke;
    }

    public List<String> getDrink() {
        return drink;
    }

    public List<String> getCircumstance() {
        return circumstance;
    }

    public List<String> getHome() {
        return home;
    }

    public List<String> getSexOften() {
        return sexOften;
    }

    public List<String> getSexRole() {
        return sexRole;
    }

    public List<String> getSexPenis() {
        return sexPenis;
    }

    public List<String> getSexBreast() {
        return sexBreast;
    }

    public List<String> getSponsor() {
        return sponsor;
    }

    /**
     * The sexExcitation accessors are spelled getSexExitation and setSexExitation, and callers
     * must use these names.
     */
    public List<String> getSexExitation() {
        return sexExcitation;
    }

    public List<String> getSexPriority() {
        return sexPriority;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getNavChanged() {
        return navChanged;
    }

    public int getNavOid() {
        return navOid;
    }

    public boolean isExtended() {
        return extended;
    }

    public boolean isRestored() {
        return restored;
    }

    public String getLocation() {
        return location;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * Setters assign the argument directly and accept null for String and List fields. A list is
     * not copied, so the caller and this object share it afterwards.
     */
    public void setMyGender(String myGender) {
        this.myGender = myGender;
    }

    public void setLookFor(String lookFor) {
        this.lookFor = lookFor;
    }

    public void setAgeFrom(int ageFrom) {
        this.ageFrom = ageFrom;
    }

    public void setAgeTo(int ageTo) {
        this.ageTo = ageTo;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setMetro(int metro) {
        this.metro = metro;
    }

    public void setTarget(List<String> target) {
        this.target = target;
    }

    public void setSign(List<String> sign) {
        this.sign = sign;
    }

    public void setWhoAreNear(boolean whoAreNear) {
        this.whoAreNear = whoAreNear;
    }

    public void setWithPhoto(boolean withPhoto) {
        this.withPhoto = withPhoto;
    }

    public void setWithCompatibleSign(boolean withCompatibleSign) {
        this.withCompatibleSign = withCompatibleSign;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setReplyRate(int replyRate) {
        this.replyRate = replyRate;
    }

    public void setMarital(List<String> marital) {
        this.marital = marital;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public void setWeightFrom(int weightFrom) {
        this.weightFrom = weightFrom;
    }

    public void setWeightTo(int weightTo) {
        this.weightTo = weightTo;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setHeightFrom(int heightFrom) {
        this.heightFrom = heightFrom;
    }

    public void setHeightTo(int heightTo) {
        this.heightTo = heightTo;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setEducation(List<String> education) {
        this.education = education;
    }

    public void setConstitution(List<String> constitution) {
        this.constitution = constitution;
    }

    public void setOrientation(List<String> orientation) {
        this.orientation = orientation;
    }

    public void setRace(List<String> race) {
        this.race = race;
    }

    public void setLang(List<String> lang) {
        this.lang = lang;
    }

    public void setSmoke(List<String> smoke) {
        this.smoke = smoke;
    }

    public void setDrink(List<String> drink) {
        this.drink = drink;
    }

    public void setCircumstance(List<String> circumstance) {
        this.circumstance = circumstance;
    }

    public void setHome(List<String> home) {
        this.home = home;
    }

    public void setSexOften(List<String> sexOften) {
        this.sexOften = sexOften;
    }

    public void setSexRole(List<String> sexRole) {
        this.sexRole = sexRole;
    }

    public void setSexPenis(List<String> sexPenis) {
        this.sexPenis = sexPenis;
    }

    public void setSexBreast(List<String> sexBreast) {
        this.sexBreast = sexBreast;
    }

    public void setSponsor(List<String> sponsor) {
        this.sponsor = sponsor;
    }

    public void setSexExitation(List<String> sexExcitation) {
        this.sexExcitation = sexExcitation;
    }

    public void setSexPriority(List<String> sexPriority) {
        this.sexPriority = sexPriority;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setNavChanged(int navChanged) {
        this.navChanged = navChanged;
    }

    public void setNavOid(int navOid) {
        this.navOid = navOid;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
