/*
 * Maps a phone-prefix response whose list sits under the JSON key d; each entry pairs a letter
 * with its list of Country objects.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.v6.Country;
import ru.lorrevio.client.v2.network.api.data.verification.IPhonePrefixInfo;
import ru.lorrevio.client.v2.network.api.data.verification.IRealPhonePrefixes;

public class VerificationPhonePrefixesResponse extends RetrofitResponseApi6 implements IRealPhonePrefixes {

    @SerializedName("d")
    private List<VerificationPhonePrefixesResponse.VerificationPhonePrefix> prefixes;
    private List<IPhonePrefixInfo> phonePrefixInfos;

    @Override
    public boolean isEmpty() {
        return prefixes == null || prefixes.isEmpty();
    }

    /**
     * Builds the result once and caches it. A List<VerificationPhonePrefix> is not a
     * List<IPhonePrefixInfo> in Java generics, so the entries are copied into a new list. A null
     * prefixes gives an empty list, and every later call returns the same mutable instance.
     */
    @Override
    public List<IPhonePrefixInfo> getPhonePrefixes() {
        if (phonePrefixInfos == null) {
            phonePrefixInfos = new ArrayList<IPhonePrefixInfo>();
            if (prefixes != null) {
                phonePrefixInfos.addAll(prefixes);
            }
        }
        return phonePrefixInfos;
    }

    class VerificationPhonePrefix implements IPhonePrefixInfo {
        @SerializedName("letter")
        private String letter;
        @SerializedName("countries")
        private List<Country> countries;

        @Override
        public String getLetter() {
            return letter;
        }

        @Override
        public List<Country> getCountries() {
            return countries;
        }
    }
}
