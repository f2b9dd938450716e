/*
 * Gives the domain layer access to account and profile settings by passing calls to two local
 * stores. The account store holds login, password, the encrypted and oauth flags, email, auth
 * secret, SMS code, social user and auth vendor. The profile store holds counters, balance, VIP
 * flags, avatar, gender, products and user id. Login and password are always written together
 * through saveCredentials, which also records whether they are ciphertext. Readers check that flag
 * to decide whether to run the stored value through EncryptionUtil. Lists and objects are stored
 * as JSON strings, and an empty string means none.
 */
package ru.lorrevio.client.v2.data.gateway;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.purchase.MarketProduct;
import ru.lorrevio.client.util.EncryptionUtil;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.data.source.local.account.IAccountLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.IProfileLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.instagram.session.InstagramUser;

@Singleton
public class AccountGateway implements IAccountGateway {

    private static final String TAG = "AccountGateway";

    /**
     * Uses the default locale. getBalanceString resets its fraction-digit limits before each
     * format.
     */
    private static final NumberFormat numberFormat = NumberFormat.getInstance();

    private final IAccountLocalSource accountSource;
    private final IProfileLocalSource profileSource;

    @Inject
    AccountGateway(IAccountLocalSource accountSource, IProfileLocalSource profileSource) {
        this.accountSource = accountSource;
        this.profileSource = profileSource;
    }

    @Override
    public long getLastAdvertiseCheckTime() {
        return profileSource.getLastAdvertiseCheckTime();
    }

    @Override
    public void setAdvertiseAvailable(boolean available) {
        this.profileSource.setAdvertiseAvailable(available);
    }

    @Override
    public boolean advertiseAvailable() {
        return profileSource.advertiseAvailable();
    }

    @Override
    public void setHasOutgoingMessages() {
        // Always passes true, so this method can raise the flag but never lower it.
        this.profileSource.setHasOutgoingMessages(true);
    }

    @Override
    public boolean hasOutgoingMessages() {
        return this.profileSource.hasOutgoingMessages();
    }

    @Override
    public void setHasResponseMessages() {
        this.profileSource.setHasResponseMessages(true);
    }

    @Override
    public boolean hasResponseMessages() {
        return this.profileSource.hasResponseMessages();
    }

    @Override
    public void setHasThreeContactsWithOutgoingMessages() {
        this.profileSource.setHasThreeContactsWithOutgoingMessages(true);
    }

    @Override
    public boolean hasThreeContactsWithOutgoingMessages() {
        return this.profileSource.hasThreeContactsWithOutgoingMessages();
    }

    @Override
    public void registerNewMessagesCountListener(OnSettingChangedListener listener) {
        this.profileSource.registerNewMessagesCountListener(listener);
    }

    @Override
    public void registerNewVisitorsCountListener(OnSettingChangedListener listener) {
        this.profileSource.registerNewVisitorsCountListener(listener);
    }

    @Override
    public void registerNewNotificationsCountListener(OnSettingChangedListener listener) {
        this.profileSource.registerNewNotificationsCountListener(listener);
    }

    @Override
    public void registerUserBalanceListener(OnSettingChangedListener listener) {
        this.profileSource.registerUserBalanceListener(listener);
    }

    @Override
    public void unregisterListener(OnSettingChangedListener listener) {
        this.profileSource.unregisterListener(listener);
    }

    @Override
    public void setAuthSecret(String secret) {
        this.accountSource.setAuthSecret(secret);
    }

    @Override
    public void clearAuthData() {
        // Calls clear on both stores. clearAuthCredentials and removeAccount reset only the
        // credential pair, its flags and the email.
        this.accountSource.clear();
        this.profileSource.clear();
    }

    @Override
    public void clearAuthSecret() {
        // Stores an empty string rather than null. hasAccountSecretKey treats both as absent
        // because TextUtils.isEmpty is true for null and for zero length.
        this.accountSource.setAuthSecret("");
    }

    @Override
    public void clearAuthCredentials() {
        // Leaves the auth secret and the profile store untouched; only the email, login, password
        // and their two flags are reset.
        this.accountSource.setAccountEmail(null);
        saveCredentials(null, null, false);
    }

    @Override
    public String getRealStatusConfirmSmsCode() {
        return this.accountSource.getRealStatusConfirmSmsCode();
    }

    @Override
    public void setRealStatusConfirmSmsCode(String code) {
        this.accountSource.setRealStatusConfirmSmsCode(code);
    }

    /**
     * This is the only write path for the credential pair. It stores the values as given, sets
     * isEncrypted to say whether they are ciphertext, and always turns the oauth flag off.
     */
    private void saveCredentials(String encryptedLogin, String encryptedPassword, boolean isEncrypted) {
        this.accountSource.setAccountLogin(encryptedLogin);
        this.accountSource.setAccountPassword(encryptedPassword);
        this.accountSource.setAccountOauth(false);
        this.accountSource.setAccountEncrypted(isEncrypted);
    }

    @Override
    public void setAccountEmail(String email) {
        this.accountSource.setAccountEmail(email);
    }

    private String getAccountLogin() {
        return this.accountSource.getAccountLogin();
    }

    private boolean isAccountEncrypted() {
        return this.accountSource.isAccountEncrypted();
    }

    @Override
    public String getAccountEmail() {
        return this.accountSource.getAccountEmail();
    }

    @Override
    public void setInstagramUser(@Nullable InstagramUser user) {
        // An empty string stands for no user, and getInstagramUser turns it back into null.
        String json = "";
        if (user != null) {
            json = user.toJson();
        }
        this.accountSource.setInstagramUser(json);
    }

    @Override
    @Nullable
    public InstagramUser getInstagramUser() {
        // A null or empty stored string returns null without parsing.
        if (!TextUtils.isEmpty(this.accountSource.getInstagramUser())) {
            return InstagramUser.fromJson(this.accountSource.getInstagramUser());
        } else {
            return null;
        }
    }

    @Override
    public void setAuthVendor(String value) {
        this.accountSource.setAuthVendor(value);
    }

    @Override
    public String getAuthVendor() {
        return this.accountSource.getAuthVendor();
    }

    @Override
    public void addAccount(String login, String password) {
        // A null or empty login or password is only logged with a warning and nothing is stored.
        // Either result of encryption is only logged, since the method returns nothing.
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            LogHelper.w(TAG, "Can't save empty credentials: " + login);
        } else {
            boolean isEncryptAvailable = encryptCredentials(login, password);
            if (isEncryptAvailable) {
                LogHelper.v(TAG, "Account credentials save as encrypted values");
            } else {
                LogHelper.v(TAG, "Can't save credentials in encrypted way. Abort.");
            }
        }
    }

    @Override
    public void setAccountPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            LogHelper.w(TAG, "Can't save empty password: " + password);
        } else {
            // Keeps the encoding the stored pair already has. If the flag is set, the new password
            // is encrypted and the stored login, already ciphertext, is written back as it is.
            // Otherwise both stay plain.
            boolean isEncrypted = isAccountEncrypted();
            String encodedData = password;
            if (isEncrypted) {
                encodedData = EncryptionUtil.getInstance().encryptValue(password);
            }

            String login = getAccountLogin();
            saveCredentials(login, encodedData, isEncrypted);
        }
    }

    /**
     * @return false - если шифрование невозможно
     */
    private boolean encryptCredentials(String login, String password) {
        LogHelper.v(TAG, "Encrypt credentials values...");
        String encodedLogin = EncryptionUtil.getInstance().encryptValue(login);
        String encodedPassword = EncryptionUtil.getInstance().encryptValue(password);
        LogHelper.v(TAG, login + " -> " + encodedLogin);
        LogHelper.v(TAG, "password -> " + encodedPassword);
        // Tests the plain inputs. addAccount, the only caller, has already rejected empty values,
        // so from there the method goes on to store the pair.
        boolean encryptionUnavailable = TextUtils.isEmpty(login) || TextUtils.isEmpty(password);
        if (encryptionUnavailable) {
            LogHelper.v(TAG, "Encryption unavailable");
            return false;
        }

        // Saves both ciphertexts with the encrypted flag set, so getAccountUserName and
        // getAccountPassword will decrypt them.
        saveCredentials(encodedLogin, encodedPassword, true);
        return true;
    }

    /**
     * Проверяет, есть ли авторизованный профиль.
     *
     * @return <code>true</code>, если id пользователя не равен 0.
     */
    @Override
    public boolean hasAuthorizedProfile() {
        return getUserId() != 0;
    }

    @Override
    public boolean hasAuthorizationCredentials() {
        // Both values come back decoded. Returns true only when neither the login nor the password
        // is null or empty.
        final String userName = getAccountUserName();
        final String authToken = getAccountPassword();
        return !(TextUtils.isEmpty(userName) || (TextUtils.isEmpty(authToken)));
    }

    @Override
    public boolean hasAccountSecretKey() {
        return !TextUtils.isEmpty(getAccountSecretKey());
    }

    /**
     * Возвращает логин пользователя.
     * @return Логин пользователя.
     */
    @Nullable
    @Override
    public String getAccountUserName() {
        // Decryption follows the stored flag, not the value itself. After removeAccount the flag
        // is false and the login is null, so this returns null.
        boolean isEncrypted = isAccountEncrypted();
        String decodedData = getAccountLogin();
        if (isEncrypted) {
            decodedData = EncryptionUtil.getInstance().decryptValue(decodedData);
        }

        return decodedData;
    }

    /**
     * Возвращает пароль пользователя.
     *
     * @return Пароль пользователя.
     */
    @Nullable
    @Override
    public String getAccountPassword() {
        boolean isEncrypted = isAccountEncrypted();
        // Uses the same flag-driven decoding as getAccountUserName, applied to the password field.
        String decodedData = this.accountSource.getAccountPassword();
        if (isEncrypted) {
            decodedData = EncryptionUtil.getInstance().decryptValue(decodedData);
        }

        return decodedData;
    }

    @Nullable
    @Override
    public String getAccountSecretKey() {
        return this.accountSource.getAuthSecret();
    }


    /**
     * Удаляет данные пользователя из настроек.
     */
    @Override
    public void removeAccount() {
        // Keeps the auth secret and everything in the profile store.
        saveCredentials(null, null, false);
        setAccountEmail(null);
    }

    @Override
    public void setHasVip(boolean vip) {
        this.profileSource.setHasVip(vip);
    }

    @Override
    public boolean hasVip() {
        return this.profileSource.hasVip();
    }

    @Override
    public void setNewMessagesCount(int count) {
        this.profileSource.setNewMessagesCount(count);
    }

    @Override
    public void setNewVisitorsCount(int count) {
        this.profileSource.setNewVisitorsCount(count);
    }

    @Override
    public void setNewNotificationsCount(int count) {
        this.profileSource.setNewNotificationsCount(count);
    }

    @Override
    public int getNewMessagesCount() {
        return this.profileSource.getNewMessagesCount();
    }

    @Override
    public int getNewVisitorsCount() {
        return this.profileSource.getNewVisitorsCount();
    }

    @Override
    public int getNewNotificationsCount() {
        return this.profileSource.getNewNotificationsCount();
    }

    @Override
    public float getBalance() {
        return profileSource.getUserBalance();
    }

    @Override
    public String getBalanceString() {
        return getBalanceString(getBalance());
    }

    @Override
    public String getBalanceString(float balance) {
        // Allows zero or one fraction digit. In a US locale 1234.56f becomes "1,234.6" and 12.0f
        // becomes "12".
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(0);
        return numberFormat.format(balance);
    }

    @Override
    public void setBalance(float balance) {
        profileSource.setUserBalance(balance);
    }

    @Override
    public boolean hasVipSubscription() {
        return profileSource.hasVipSubscription();
    }

    @Override
    public void setHasVipSubscription(boolean hasVipSubscription) {
        profileSource.setHasVipSubscription(hasVipSubscription);
    }

    @Override
    public String getUsername() {
        return profileSource.getUsername();
    }

    @Override
    public void setUsername(String username) {
        profileSource.setUsername(username);
    }

    @Override
    public void setGender(Gender gender) {
        // Stores the enum ordinal, so the order of the Gender constants decides how stored values
        // are read back.
        profileSource.setGender(gender.ordinal());
    }

    @Override
    public Gender getGender() {
        // Maps the stored int back by ordinal. A value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        return Gender.values()[profileSource.getGender()];
    }

    @Override
    public String getAvatar() {
        return profileSource.getAvatar();
    }

    @Override
    public void setAvatar(String avatar) {
        profileSource.setAvatar(avatar);
    }

    @Override
    public boolean hasAvatar() {
        return profileSource.hasAvatar();
    }

    @Override
    public void setHasAvatar(boolean avatar) {
        profileSource.setHasAvatar(avatar);
    }

    @Override
    public boolean isAvatarStored() {
        return profileSource.isAvatarStored();
    }

    @Override
    public void setProducts(List<MarketProduct> products) {
        if (products == null) {
            // Null is stored as an empty string, which getProducts reads back as null.
            this.profileSource.setProducts("");
            return;
        }
        try{
            JSONArray array = new JSONArray();
            for(MarketProduct p : products) {
                array.put(p.getJson());
            }

            // Writes only after every product has been serialized. If any getJson call throws, the
            // earlier stored list stays as it was.
            this.profileSource.setProducts(array.toString());
        } catch (JSONException e) {
            LogHelper.e(TAG, "setProducts", e);
        }

    }

    @Override
    public List<MarketProduct> getProducts(boolean isForSubscription) {
        String productsString = this.profileSource.getProducts();
        // A null or empty stored string returns null, not an empty list.
        if(TextUtils.isEmpty(productsString)){
            return null;
        }
        try {
            List<MarketProduct> products = new ArrayList<>();
            JSONArray array = new JSONArray(productsString);
            int len = array.length();
            for(int i = 0; i < len; i++)  {
                MarketProduct product = new MarketProduct(array.getJSONObject(i));
                // Keeps products whose subscription flag matches the argument. For example, with
                // true, a stored list of two one-off items and one subscription gives a
                // one-element list.
                if ((isForSubscription && product.isSubscription) || (!isForSubscription && !product.isSubscription)) {
                    products.add(product);
                }
            }

            return products;
        } catch(JSONException e) {
            // Any parse error discards the whole result and returns null, even if earlier entries
            // were read.
            LogHelper.e(TAG, "getProducts", e);
            return null;
        }
    }

    @Override
    public int getUserId() {
        return this.profileSource.getUserId();
    }

    @Override
    public void setUserId(int userId) {
        this.profileSource.setUserId(userId);
    }
}
