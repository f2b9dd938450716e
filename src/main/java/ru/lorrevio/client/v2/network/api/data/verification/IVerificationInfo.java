/*
 * Groups the phone, Facebook and photo verification methods, each reporting whether it is allowed
 * and its status.
 */
package ru.lorrevio.client.v2.network.api.data.verification;

import ru.lorrevio.client.v2.network.api.data.IApiData;

public interface IVerificationInfo extends IApiData {
    IVerificationMethod getPhoneVerification();
    IVerificationMethod getFacebookVerification();

    IVerificationMethod getPhotoVerification();

}
