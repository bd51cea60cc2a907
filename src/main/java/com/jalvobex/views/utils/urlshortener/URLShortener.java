package com.jalvobex.views.utils.urlshortener;

import android.util.Log;

import com.google.gson.Gson;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.urlshortener.async.AsyncLoader;
import com.jalvobex.views.utils.urlshortener.model.RequestModel;
import com.jalvobex.views.utils.urlshortener.model.ResponseModel;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class URLShortener {

    /**
     * Shorts and return URL passed by params if sucess.
     *
     * @param url url to short
     * @return shorted URL or NULL if error happened
     */
    public static String shortUrl(String url) {
        // Runs the request synchronously on the calling thread; Android rejects network calls on
        // the main thread, so use the callback overload there.
        OkHttpClient client = new OkHttpClient();

        Gson gson = new Gson();

        String json = gson.toJson(new RequestModel(url));

        Request request = new Request.Builder()
                .url(Utils.BASE_URL + BaseApplication.API_KEY)
                .post(RequestBody.create(Utils.MEDIA_TYPE, json))
                .build();

        try {
            Response response = client.newCall(request).execute();
            Log.d("Jalvobex", response.toString());

            // A non-2xx status yields null, the same as a network failure.
            if (!response.isSuccessful()) {
                Log.d("Jalvobex", response.toString());
                response.close();
                return null;
            }

            ResponseModel responseModel = gson.fromJson(response.body().string(), ResponseModel.class);

            // Null if the response JSON has no shortLink field.
            return responseModel.getShortLink();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shorts and return URL passed by params if sucess.
     * Works asynchronously
     *
     * @param url              url to short
     * @param loadingCallback  callback notified when loading starts and finishes
     */
    public static void shortUrl(String url, LoadingCallback loadingCallback) {
        new AsyncLoader(url, loadingCallback).execute();
    }

    public interface LoadingCallback {
        void startedLoading();

        void finishedLoading(String shortUrl);
    }
}
