/*
 * Gson-mapped pair of permission flags, one for complaining and one for banning.
 */
package ru.lorrevio.client.model.api.v6.complaint;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IPermissionsComplaint;

/**
 *     "permissions":{
 *         "isAllowedToBan":true,
 *         "isAllowedToComplain":true
 *       }
 */
public class ComplaintPermissions implements IPermissionsComplaint {

    /**
     * Stored as a boxed Boolean, so an absent key leaves it null, and the primitive getter's
     * unboxing then throws NullPointerException. The same holds for mIsAllowedToBan.
     */
    @SerializedName("isAllowedToComplain")
    private Boolean mIsAllowedToComplain;

    @SerializedName("isAllowedToBan")
    private Boolean mIsAllowedToBan;

    @Override
    public boolean isAllowedToComplain() {
        return mIsAllowedToComplain;
    }

    @Override
    public boolean isAllowedToBan() {
        return mIsAllowedToBan;
    }

}
