// Stand-in for the maker's network library, written from its callers: a retrofit2.Callback that
// hands a 2xx response with a body to onSuccess, and everything else (HTTP error, IO or parse
// failure, an envelope without "data") to onFailed.
package com.bazooka.networklibs.core.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful()) {
            onFailed(new NetworkError("HTTP " + response.code() + " " + response.message()));
        } else if (body == null) {
            onFailed(new NetworkError("Empty response body"));
        } else if (body instanceof NetResponse && ((NetResponse<?>) body).getData() == null) {
            onFailed(new NetworkError("Response has no data"));
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(new NetworkError(String.valueOf(t)));
    }
}
