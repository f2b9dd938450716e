/*
 * One payment option with a type, description, chosen flag and tariffs, used as an element of
 * PaymentTypesResponse's list. Gson fills it, and it can also be built directly through the
 * four-argument constructor. setChosen is the only mutator.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentType {

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    @SerializedName("chosen")
    private boolean chosen;

    @SerializedName("tariffs")
    private List<Tariff> tariffs;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChosen() {
        return chosen;
    }

    public List<Tariff> getTariffs() {
        return tariffs;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    /**
     * Stores the given tariff list without copying it, so changes made through either reference
     * are shared.
     */
    public PaymentType(String type, String description, boolean chosen, List<Tariff> tariffs) {
        this.type = type;
        this.description = description;
        this.chosen = chosen;
        this.tariffs = tariffs;
    }

}
