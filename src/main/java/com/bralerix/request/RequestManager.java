/*
 * Holds one Retrofit client for the content server's ThemeApi and sorts each answer into a small
 * set of hooks. getInstance reads the "server_url" setting on every call, falling back to the
 * bundled string resource, and rebuilds the client whenever that URL differs from the cached one.
 * Callbacks run on the main-thread executor, so hooks may touch views directly.
 */
package com.bralerix.request;

import androidx.core.content.ContextCompat;

import com.bralerix.model.app.ResultData;
import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.golddiamond.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The content server's API, at the base URL that the "server_url" setting names; answers arrive on the main thread. */
public final class RequestManager {
    private static RequestManager instance;
    private final String baseUrl;
    private final ThemeApi api;

    private RequestManager(String baseUrl) {
        this.baseUrl = baseUrl;
        api = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(App.getContext())).build().create(ThemeApi.class);
    }

    public static synchronized RequestManager getInstance() {
        String url = App.getContext().getSharedPreferences("settings", 0)
                .getString("server_url", App.getContext().getString(R.string.server_url));
        // Comparing on each call lets a changed server_url take effect on the next request without
        // a restart; an unchanged URL keeps returning the cached client.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RequestManager(url);
        }
        return instance;
    }

    public ThemeApi getApi() {
        return api;
    }

    public enum Error {
        HTTP, PARSE
    }

    /**
     * A good body goes to onSuccess, HTTP 5xx to onServerError, other failed answers to onError, and a
     * connection failure to onFailure; each error hook by default calls onError().
     */
    public abstract static class Callback<T> implements retrofit2.Callback<ResultData<T>> {
        @Override
        public void onResponse(Call<ResultData<T>> call, Response<ResultData<T>> response) {
            // A 2xx answer with an empty body is not a success: it falls to the last branch, so a
            // 204 gives onError(HTTP) with "204 " followed by the status message.
            if (response.isSuccessful() && response.body() != null) {
                onSuccess(response, response.body());
            } else if (response.code() >= 500) {
                onServerError(response, response.message());
            } else {
                onError(Error.HTTP, response.code() + " " + response.message());
            }
        }

        @Override
        public void onFailure(Call<ResultData<T>> call, Throwable t) {
            // Retrofit reports connection trouble as IOException; any other throwable is reported
            // as PARSE with its message, which becomes "null" when there is none.
            if (t instanceof IOException) {
                onFailure((IOException) t);
            } else {
                onError(Error.PARSE, String.valueOf(t.getMessage()));
            }
        }

        public abstract void onSuccess(Response response, Object body);

        public void onFailure(IOException exception) {
            onError();
        }

        public void onServerError(Response response, String message) {
            onError();
        }

        public void onError(Error error, String message) {
            onError();
        }

        /**
         * Every default error hook ends here and this does nothing, so a subclass that overrides
         * only this method catches all failures.
         */
        public void onError() {
        }
    }
}
