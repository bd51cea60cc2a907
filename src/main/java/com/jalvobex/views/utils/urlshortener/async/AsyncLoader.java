package com.jalvobex.views.utils.urlshortener.async;

import android.os.AsyncTask;

import com.jalvobex.views.utils.urlshortener.URLShortener;

/**
 * Shortens one URL off the main thread and reports the start and the result to the callback on
 * the main thread. The result is null when shortening failed.
 */
public class AsyncLoader extends AsyncTask<Void, Void, String> {

    private final String mUrl;
    private final URLShortener.LoadingCallback mLoadingCallback;

    public AsyncLoader(String url, URLShortener.LoadingCallback loadingCallback) {
        mUrl = url;
        mLoadingCallback = loadingCallback;
    }

    @Override
    protected void onPreExecute() {
        if (mLoadingCallback != null) {
            mLoadingCallback.startedLoading();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return URLShortener.shortUrl(mUrl);
    }

    @Override
    protected void onPostExecute(String shortUrl) {
        if (mLoadingCallback != null) {
            mLoadingCallback.finishedLoading(shortUrl);
        }
    }
}
