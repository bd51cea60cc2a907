/*
 * Checks how RestDataSource reports failed calls, against a local HttpServer on a free port that
 * counts the requests it gets and answers either 500 or an empty JSON object. Each test registers
 * itself on a new EventBus given to RestDataSource, so what the data source posts lands in the
 * three subscriber fields. awaitMain runs Robolectric's main looper until the awaited field is
 * set. The asserts then read the posted status and the server's counters, which show how many
 * times each call was sent.
 */
package com.jalvobex.mobile.model.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.FileUploadResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RestDataSourceErrorTest {

    /**
     * Holds the last SearchResponse posted and stays set between awaits, so a test that waits for
     * a second one clears it first.
     */
    private SearchResponse mReceived;
    private SavedSearchesResponse mSavedSearches;
    private FileUploadResponse mUpload;

    @Subscribe
    public void onSearchResponse(SearchResponse response) {
        mReceived = response;
    }

    @Subscribe
    public void onSavedSearchesResponse(SavedSearchesResponse response) {
        mSavedSearches = response;
    }

    @Subscribe
    public void onFileUploadResponse(FileUploadResponse response) {
        mUpload = response;
    }

    @Test
    public void serverErrorIsRetriedOnceThenPostedAsEmptyResponseWithStatus10() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // A 500 with length -1 sends no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            EventBus restBus = new EventBus();
            restBus.register(this);
            HeadersInfo headers = new HeadersInfo();
            // Host and port only, with no scheme.
            headers.setEndPointURL("127.0.0.1:" + server.getAddress().getPort());
            SearchRequest request = new SearchRequest();
            request.setSearchParameters(new SearchParameters());

            new RestDataSource(restBus).requestObject(request, new SearchResponse(), headers);

            awaitMain(() -> mReceived != null);
            assertNotNull(mReceived);
            // The failure comes back as the same SearchResponse type, not as an exception. It
            // carries status 10, a message starting with the class name and an empty listing.
            assertEquals(Integer.valueOf(10), mReceived.getStatus().getCode());
            assertTrue(mReceived.getStatus().getMessage().startsWith("SearchResponse"));
            assertTrue(mReceived.getListing().isEmpty());
            // Two hits: the first try and one retry, no more.
            assertEquals(2, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedRequestIsRetriedAndAnsweredAsItselfWhileALaterOneIsInFlight() throws Exception {
        AtomicInteger searches = new AtomicInteger();
        AtomicInteger storedSearches = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestURI().getPath().endsWith("/search")) {
                    searches.incrementAndGet();
                    // The search fails after 300 ms and its retry after 300 more, about 600 ms in
                    // all, while the stored searches take 2500 ms. The failure is thus handled
                    // while another request is out, and must still come back as a SearchResponse.
                    Thread.sleep(300);
                    exchange.sendResponseHeaders(500, -1);
                } else {
                    storedSearches.incrementAndGet();
                    Thread.sleep(2500);
                    answerEmptyObject(exchange);
                }
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        // Both requests are served at once, so the stored searches answer only after the search
        // and its one retry have failed.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            EventBus restBus = new EventBus();
            restBus.register(this);
            HeadersInfo headers = new HeadersInfo();
            headers.setEndPointURL("127.0.0.1:" + server.getAddress().getPort());
            SearchRequest search = new SearchRequest();
            search.setSearchParameters(new SearchParameters());
            RestDataSource dataSource = new RestDataSource(restBus);

            dataSource.requestObject(search, new SearchResponse(), headers);
            dataSource.requestObject(new StoredSearchesRequest(), new SavedSearchesResponse(), headers);

            awaitMain(() -> mReceived != null && mSavedSearches != null);
            assertNotNull(mReceived);
            assertEquals(Integer.valueOf(10), mReceived.getStatus().getCode());
            assertEquals(2, searches.get());
            // The stored searches are sent once: their answer succeeds, so nothing retries them.
            assertEquals(1, storedSearches.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedUploadIsAnsweredAsAnUploadAndKeepsTheDomainForLaterRequests() throws Exception {
        AtomicInteger searches = new AtomicInteger();
        AtomicInteger uploads = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read in full before answering, for the upload's file and the search's
            // JSON alike.
            exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestURI().getPath().endsWith("/uploadImage")) {
                uploads.incrementAndGet();
                exchange.sendResponseHeaders(500, -1);
            } else {
                searches.incrementAndGet();
                answerEmptyObject(exchange);
            }
            exchange.close();
        });
        server.start();
        try {
            EventBus restBus = new EventBus();
            restBus.register(this);
            SearchRequest search = new SearchRequest();
            search.setSearchParameters(new SearchParameters());
            File image = File.createTempFile("photo", ".jpg");
            image.deleteOnExit();
            RestDataSource dataSource = new RestDataSource(restBus);
            // The address is set on the data source itself; the HeadersInfo objects passed below
            // carry none.
            dataSource.setDomain("127.0.0.1:" + server.getAddress().getPort());

            dataSource.requestObject(search, new SearchResponse(), new HeadersInfo());
            awaitMain(() -> mReceived != null);
            // The upload goes out only after the first search has been answered, so the two do not
            // overlap.
            dataSource.uploadImage(image.getAbsolutePath(), "homes");
            awaitMain(() -> mUpload != null);
            // Cleared so the next await waits for the second search's answer, not the first's.
            mReceived = null;
            dataSource.requestObject(search, new SearchResponse(), new HeadersInfo());
            awaitMain(() -> mReceived != null);

            assertNotNull(mUpload);
            assertEquals(Integer.valueOf(10), mUpload.getStatus().getCode());
            // One upload hit means the failed upload is not retried; it is posted as a
            // FileUploadResponse with status 10.
            assertEquals(1, uploads.get());
            // The second search, sent after the failed upload, still reaches this server, making 2
            // search hits.
            assertEquals(2, searches.get());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Writes "{}" with its 2-byte length; the caller closes the exchange.
     */
    private static void answerEmptyObject(HttpExchange exchange) throws IOException {
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * Waits up to 20 seconds, running the main looper's queued work every 20 ms so that work
     * posted to it from other threads runs. On timeout it returns quietly, and the asserts that
     * follow fail.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
