/*
 * Carries a search form response: the formSettings object is read into the nested Settings class
 * and formOptions into Options, on top of whatever RetrofitResponseApi6 declares. Neither field
 * has a setter, so only Gson's reflective parse fills them.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6.search;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;

public class SearchFormOptionsResponse extends RetrofitResponseApi6 {

    @SerializedName("formSettings")
    private Settings settings;

    @SerializedName("formOptions")
    private Options options;

    public static class Settings {

        @SerializedName("fields")
        private Fields fields;

        @SerializedName("additionalParams")
        private AdditionalParams additionalParams;

        @SerializedName("brandingResult")
        private BrandingResult brandingResult;

        /**
         * lexemes is typed Object, so Gson keeps its JSON in generic form (maps, lists, strings,
         * doubles, booleans), and callers must inspect and cast it themselves.
         */
        @SerializedName("lexemes")
        private Object lexemes;

        public Fields getFields() {
            return fields;
        }

        public AdditionalParams getAdditionalParams() {
            return additionalParams;
        }

        public BrandingResult getBrandingResult() {
            return brandingResult;
        }

        public Object getLexemes() {
            return lexemes;
        }
    }

    public Settings getFormSettings() {
        return settings;
    }

    public Options getFormOptions() {
        return options;
    }

}
