package ru.lorrevio.client.v2.database.model;

/**
 * One row of the buy_coins_probe_statistics table: how many more times each trial offer dialog may
 * be shown to a user for an app version. An id of -1 means the object has not been stored yet.
 */
public class TrialPurchasesStatistics {

    private long id;
    private int anketaId;
    private String version;
    private int oneCoinDialogLimit;
    private int twoCoinsDialogLimit;
    private int trialVipDialogLimit;

    public TrialPurchasesStatistics(long id, int anketaId, String version, int oneCoinDialogLimit,
                                    int twoCoinsDialogLimit, int trialVipDialogLimit) {
        this.id = id;
        this.anketaId = anketaId;
        this.version = version;
        this.oneCoinDialogLimit = oneCoinDialogLimit;
        this.twoCoinsDialogLimit = twoCoinsDialogLimit;
        this.trialVipDialogLimit = trialVipDialogLimit;
    }

    public long getId() {
        return id;
    }

    public int getAnketaId() {
        return anketaId;
    }

    public String getVersion() {
        return version;
    }

    public int getOneCoinDialogLimit() {
        return oneCoinDialogLimit;
    }

    public int getTwoCoinsDialogLimit() {
        return twoCoinsDialogLimit;
    }

    public int getTrialVipDialogLimit() {
        return trialVipDialogLimit;
    }
}
