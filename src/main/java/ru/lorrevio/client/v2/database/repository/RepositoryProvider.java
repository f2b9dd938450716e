/*
 * Lazily creates one instance of each statistics repository and keeps it for later calls.
 * Instances are cached in a shared static map keyed by the concrete repository class. Each getter
 * looks up its class key: if the stored value is an instance of that class it is returned;
 * otherwise a new repository is built, stored under the key, and returned.
 */
package ru.lorrevio.client.v2.database.repository;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.v2.database.model.ApplicationStatistics;
import ru.lorrevio.client.v2.database.model.PromoStatistics;
import ru.lorrevio.client.v2.database.model.RegistrationStatistics;
import ru.lorrevio.client.v2.database.model.SearchStatistics;
import ru.lorrevio.client.v2.database.model.TrialPurchasesStatistics;

public class RepositoryProvider {

    /**
     * Public and static, so any code can read or replace entries; the getters only trust an entry
     * when it is an instance of the expected class.
     */
    public static Map<Class<? extends IRepository>, IRepository> sRepositories = new HashMap<Class<? extends IRepository>, IRepository>();

    public static IRepository<ApplicationStatistics> getApplicationStatisticsRepository(){
        // isInstance is false for null, so the first call, when the key is absent, falls through
        // and creates the repository. Later calls return the stored instance. An entry of the
        // wrong type under this key is also replaced.
        if(ApplicationStatisticsRepository.class.isInstance(sRepositories.get(ApplicationStatisticsRepository.class))){
            return (ApplicationStatisticsRepository) sRepositories.get(ApplicationStatisticsRepository.class);
        }

        ApplicationStatisticsRepository repository = new ApplicationStatisticsRepository();
        sRepositories.put(ApplicationStatisticsRepository.class, repository);
        return repository;
    }

    public static IRepository<RegistrationStatistics> getRegistrationStatisticsRepository(){
        if(RegistrationStatisticsRepository.class.isInstance(sRepositories.get(RegistrationStatisticsRepository.class))){
            return (RegistrationStatisticsRepository) sRepositories.get(RegistrationStatisticsRepository.class);
        }

        RegistrationStatisticsRepository repository = new RegistrationStatisticsRepository();
        sRepositories.put(RegistrationStatisticsRepository.class, repository);
        return repository;
    }

    public static IRepository<TrialPurchasesStatistics> getTrialPurchasesStatisticsRepository(){
        if(TrialPurchasesStatisticsRepository.class.isInstance(sRepositories.get(TrialPurchasesStatisticsRepository.class))){
            return (TrialPurchasesStatisticsRepository) sRepositories.get(TrialPurchasesStatisticsRepository.class);
        }

        TrialPurchasesStatisticsRepository repository = new TrialPurchasesStatisticsRepository();
        sRepositories.put(TrialPurchasesStatisticsRepository.class, repository);
        return repository;
    }

    public static IRepository<PromoStatistics> getPromoStatisticsRepository(){
        if(PromoRepository.class.isInstance(sRepositories.get(PromoRepository.class))){
            return (PromoRepository) sRepositories.get(PromoRepository.class);
        }

        PromoRepository repository = new PromoRepository();
        sRepositories.put(PromoRepository.class, repository);
        return repository;
    }

    public static IRepository<SearchStatistics> getSearchStatisticsRepository(){
        if(SearchStatisticsRepository.class.isInstance(sRepositories.get(SearchStatisticsRepository.class))){
            return (SearchStatisticsRepository) sRepositories.get(SearchStatisticsRepository.class);
        }

        SearchStatisticsRepository repository = new SearchStatisticsRepository();
        sRepositories.put(SearchStatisticsRepository.class, repository);
        return repository;
    }

}
