/*
 * Wraps a Retrofit call and its callback behind the app's call interface, giving each wrapper a
 * random UUID as its id.
 */
package ru.lorrevio.client.v2.network.api.retrofit.process;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;

import ru.lorrevio.client.v2.network.api.data.IResponse;
import ru.lorrevio.client.v2.network.api.process.IApiCall;

public class SimpleCall<RetrofitResponseClass extends IResponse> implements IApiCall {

	private Call<RetrofitResponseClass> call;
    private Callback<RetrofitResponseClass> callback;
    private String id = UUID.randomUUID().toString();

    /**
     * Признак того, что процесс вызова запущен хотя бы раз через метод execute()
     */
    private boolean executed;

    public SimpleCall(final Call<RetrofitResponseClass> call, final Callback<RetrofitResponseClass> callback) {
        this.call = call;
        this.callback = callback;
    }

	@Override
    public void execute() {
        // A Retrofit call can be enqueued only once, so every execute after the first enqueues a
        // fresh clone with the same callback.
        if(executed){
            call.clone().enqueue(callback);
        }else {
            executed = true;
            call.enqueue(callback);
        }
    }

    /**
     * Возвращает уникальный идентификатор запроса
     * @return строковый идентификатор
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public String toString() {
        // Falls back to Object.toString when there is no call or request; otherwise prints
        // ApiCall@ with the hash code, a colon and the request.
        if(call == null || call.request() == null) return super.toString();
        return "ApiCall@"+hashCode()+": "+call.request().toString();
    }
}
