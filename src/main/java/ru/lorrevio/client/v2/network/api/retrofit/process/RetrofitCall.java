package ru.lorrevio.client.v2.network.api.retrofit.process;

import retrofit2.Call;

import ru.lorrevio.client.v2.network.api.retrofit.callback.RetrofitCallback;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitResponse;

/**
 * The id comes from the callback rather than a random UUID, so a response can be matched to the
 * caller that requested it.
 */
public class RetrofitCall<RetrofitResponseClass extends RetrofitResponse> extends SimpleCall<RetrofitResponseClass> {

    /**
     * Обертка для возможности идентификации респонса вызова
     */
    private RetrofitCallback<RetrofitResponseClass> retrofitCallback;

    public RetrofitCall(final Call<RetrofitResponseClass> call,final RetrofitCallback<RetrofitResponseClass> callback) {
        super(call, callback);
        retrofitCallback = callback;
    }

    /**
     * Возвращает идентификатор запроса для ретрофит вызова. Берется из колбэка
     * @return строковый идентификатор
     */
    @Override
    public String getId() {
        // Needs a non-null callback, or this call throws.
        return retrofitCallback.getId();
    }
}
