/*
 * Keeps the interest catalogue in a local table and answers every read from that table.
 * getInterests calls the server only when the synchronization logic asks for it or the table is
 * empty; storeInterests then replaces the whole table with the answer, and deliver turns the rows
 * into the two listener calls. updateInterest and the undo methods only change rows. saveInterests
 * sends the rows whose current choice differs from the server's choice. The synchronization token
 * lives in the session settings through synchronizationLogic, and resetCache clears both the token
 * and the table.
 */
package ru.lorrevio.client.v2.controlles.interests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.v5.Interest;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.logic.sync.SynchronizationLogic;
import ru.lorrevio.client.v2.controlles.logic.sync.SynchronizationToken;
import ru.lorrevio.client.v2.database.model.InterestsCategory;
import ru.lorrevio.client.v2.database.model.UserInterest;
import ru.lorrevio.client.v2.database.repository.InterestsRepository;
import ru.lorrevio.client.v2.database.repository.specification.UserInterestAllForUndoSpecification;
import ru.lorrevio.client.v2.database.repository.specification.UserInterestAllSpecification;
import ru.lorrevio.client.v2.database.repository.specification.UserInterestByIdSpecification;
import ru.lorrevio.client.v2.database.repository.specification.UserInterestLastForUndoSpecification;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.network.api.data.IInterestsItem;
import ru.lorrevio.client.v2.network.api.data.holder.IInterestsHolder;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * The user's own interests. The whole catalogue with the user's choices is kept in the
 * user_interests table and loaded again from the server when the synchronization token is stale.
 * Changes are kept locally (with the time they were made, in seconds, for undo) until
 * saveInterests sends them.
 */
@Singleton
public class InterestsController extends BaseController {

    private static final String TAG = "InterestsController";

    private final IAccountGateway accountGateway;
    private final ISessionSettingsGateway sessionSettingsGateway;
    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Built by the controller, not injected; every table read and write in this class goes through
     * it.
     */
    private final InterestsRepository repository = new InterestsRepository();

    /**
     * Adapts the shared synchronization logic to the interests token in the session settings:
     * reads and resets go straight to the gateway, and a new token is stored in its serialized
     * string form.
     */
    private final SynchronizationLogic synchronizationLogic = new SynchronizationLogic() {
        @Override
        public void resetSynchronizationToken() {
            sessionSettingsGateway.clearInterestsLastSynchronizationToken();
        }

        @Override
        public String getLastToken() {
            return sessionSettingsGateway.getInterestsLastSynchronizationToken();
        }

        @Override
        public void setSynchronizationToken(SynchronizationToken token) {
            sessionSettingsGateway.setInterestsLastSynchronizationToken(SynchronizationToken.serializeToken(token));
        }

        @Override
        public IAccountGateway getAccountGateway() {
            return accountGateway;
        }
    };

    @Inject
    InterestsController(IAccountGateway accountGateway, ISessionSettingsGateway sessionSettingsGateway,
                        MambaNetworkCallsManager networkCallsManager) {
        this.accountGateway = accountGateway;
        this.sessionSettingsGateway = sessionSettingsGateway;
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Delivers the interests from the local table, after loading them from the server first when
     * the table is stale or empty.
     */
    public void getInterests(final ViewMediator viewMediator, final IInterestsDataListener listener) {
        // The server is skipped only when both conditions hold: the logic reports no
        // synchronization is needed and the table has at least one row. An empty table forces a
        // load even with a current token, and the local answer reports false for canLoadMore.
        if (!synchronizationLogic.isNeedSynchronization() && !repository.get(new UserInterestAllSpecification()).isEmpty()) {
            deliver(listener, false);
            return;
        }
        // The listener is reached from this closure rather than through a bound callback, since
        // bindAndExecute below is given null as its callback.
        ApiResponseCallback<IInterestsHolder> response = new ControllerApiResponse<IInterestsHolder>(viewMediator, viewMediator.getErrorStrategyCallback()) {
            @Override
            public void onApiResponse(IInterestsHolder result) {
                // A missing holder or a missing interests block ends in onError and leaves the
                // table as it was. A block that is present but has a null item list still goes on,
                // and the table ends up empty.
                if (result == null || result.getInterests() == null) {
                    listener.onError();
                    return;
                }
                storeInterests(result.getInterests().getInterestsItems());
                deliver(listener, true);
            }

            // Only an unresolvable error reaches the listener, and it also resets the token so the
            // next getInterests goes to the server again; a resolvable error produces no listener
            // call here.
            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo processErrorInfo) {
                if (!processErrorInfo.isResolvable()) {
                    synchronizationLogic.resetSynchronizationToken();
                    listener.onError();
                }
            }
        };
        bindAndExecute(viewMediator, null, networkCallsManager.getInterests(response));
    }

    /**
     * Drops the stored interests, so the next getInterests loads them from the server.
     */
    public void resetCache() {
        // The token comes first, then the rows; either step alone already makes the next
        // getInterests load from the server, because the local path needs both a current token and
        // a non-empty table.
        synchronizationLogic.resetSynchronizationToken();
        repository.remove(new UserInterestAllSpecification());
    }

    /**
     * Keeps a new choice locally until it is saved or undone.
     */
    public void updateInterest(IInterest interest, boolean selected) {
        // The interest must be an Interest, or the cast throws. Every row the id lookup returns
        // gets the new choice, and an unknown id changes nothing.
        List<UserInterest> stored = repository.get(new UserInterestByIdSpecification(((Interest) interest).getId()));
        for (UserInterest userInterest : stored) {
            userInterest.setCurrentIsSelectedValue(selected);
            // Stores the change time in whole seconds, the unit undoInterestsChanges takes; for
            // example, 12,345 ms becomes 12.
            userInterest.setTimeStamp(System.currentTimeMillis() / 1000);
            repository.update(userInterest);
        }
    }

    /**
     * Reverts the choices made between the two moments, in seconds.
     */
    public void undoInterestsChanges(long timestampStart, long timestampEnd) {
        // The specification decides which rows fall in the range; each row found is reverted and
        // its time is set back to 0.
        undo(repository.get(new UserInterestLastForUndoSpecification(timestampStart, timestampEnd)));
    }

    /**
     * Reverts every choice that was not saved.
     */
    public void undoAllInterestsChanges() {
        // The specification is given 0, the time every row gets when it is loaded, saved or
        // undone.
        undo(repository.get(new UserInterestAllForUndoSpecification(0)));
    }

    /**
     * Sends the choices that differ from the server's and marks them as saved once it accepts them.
     */
    public void saveInterests(ViewMediator viewMediator) {
        // Compares each row's current choice with the server's. For example, a row with id 7,
        // current true and server false adds the entry "7" -> true. Rows that share an id collapse
        // into one map entry, while changed keeps every row.
        final List<UserInterest> changed = new ArrayList<>();
        Map<String, Boolean> updatedInterests = new HashMap<>();
        for (UserInterest userInterest : repository.get(new UserInterestAllSpecification())) {
            if (userInterest.isCurrentIsSelectedValue() != userInterest.isApiIsSelectedValue()) {
                changed.add(userInterest);
                updatedInterests.put(String.valueOf(userInterest.getId()), userInterest.isCurrentIsSelectedValue());
            }
        }
        // Nothing differs, so no request is sent and no callback runs.
        if (changed.isEmpty()) {
            return;
        }
        // On success only the rows gathered before the request are touched: doValueChange is
        // applied to each, and its time goes back to 0, the same as a freshly loaded row.
        ApiResponseCallback<IApiData> response = new ControllerApiResponse<IApiData>(viewMediator) {
            @Override
            public void onApiResponse(IApiData result) {
                for (UserInterest userInterest : changed) {
                    userInterest.doValueChange();
                    userInterest.setTimeStamp(0);
                    repository.update(userInterest);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo processErrorInfo) {
                // A failure only logs; the rows keep their unsaved choices, so a later
                // saveInterests sends them again.
                LogHelper.e(TAG, "Interests were not saved");
            }
        };
        bindAndExecute(viewMediator, null, networkCallsManager.updateInterests(updatedInterests, response));
    }

    /**
     * Shared by both undo methods: undoValueChange is applied to each row, its time returns to 0,
     * and the row is written back.
     */
    private void undo(List<UserInterest> interests) {
        for (UserInterest userInterest : interests) {
            userInterest.undoValueChange();
            userInterest.setTimeStamp(0);
            repository.update(userInterest);
        }
    }

    private void storeInterests(List<IInterestsItem> items) {
        // The table is cleared before the new rows are built, so the answer replaces every local
        // choice, saved or not.
        repository.remove(new UserInterestAllSpecification());
        List<UserInterest> userInterests = new ArrayList<>();
        if (items != null) {
            for (IInterestsItem item : items) {
                for (IInterest interest : item.getInterests()) {
                    // One row is made per interest per item. The server choice and the current
                    // choice both start at the server's value, so nothing counts as changed, and
                    // the time starts at 0. The category is the item's title, and each interest
                    // must be an Interest for the cast.
                    userInterests.add(new UserInterest(((Interest) interest).getId(), interest.getTitle(),
                            item.getTitle(), interest.isSelected(), interest.isSelected(), 0));
                }
            }
        }
        repository.addAll(userInterests);
    }

    /**
     * The chosen interests go to onResult, all of them by category to onResultCategory.
     */
    private void deliver(IInterestsDataListener listener, boolean loadedFromServer) {
        // Each interest sent out is rebuilt from the row's current choice, so unsaved changes show
        // as chosen.
        ArrayList<IInterest> selected = new ArrayList<>();
        // LinkedHashMap keeps categories in the order their first row came from the repository.
        // For example, rows 1 Music chosen, 2 Sport and 3 Music give selected [1] and categories
        // Music [1, 3], Sport [2].
        Map<String, List<IInterest>> byCategory = new LinkedHashMap<>();
        for (UserInterest userInterest : repository.get(new UserInterestAllSpecification())) {
            Interest interest = new Interest(userInterest.getId(), userInterest.getInterestTitle(),
                    userInterest.isCurrentIsSelectedValue());
            if (interest.isSelected()) {
                selected.add(interest);
            }
            List<IInterest> categoryInterests = byCategory.get(userInterest.getCategoryTitle());
            if (categoryInterests == null) {
                categoryInterests = new ArrayList<>();
                byCategory.put(userInterest.getCategoryTitle(), categoryInterests);
            }
            categoryInterests.add(interest);
        }
        List<InterestsCategory> categories = new ArrayList<>();
        for (Map.Entry<String, List<IInterest>> entry : byCategory.entrySet()) {
            categories.add(new InterestsCategory(entry.getKey(), entry.getValue()));
        }
        // onResult is always called before onResultCategory, and both are called even for an empty
        // table, with empty lists.
        listener.onResult(selected);
        listener.onResultCategory(categories, loadedFromServer);
    }
}
