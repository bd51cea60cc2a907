package com.jalvobex.mobile.model.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RestDataSourceErrorTest {

    private SearchResponse mReceived;

    @Subscribe
    public void onSearchResponse(SearchResponse response) {
        mReceived = response;
    }

    @Test
    public void serverErrorIsRetriedOnceThenPostedAsEmptyResponseWithStatus10() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            EventBus restBus = new EventBus();
            restBus.register(this);
            HeadersInfo headers = new HeadersInfo();
            headers.setEndPointURL("127.0.0.1:" + server.getAddress().getPort());
            SearchRequest request = new SearchRequest();
            request.setSearchParameters(new SearchParameters());

            new RestDataSource(restBus).requestObject(request, new SearchResponse(), headers);

            long end = System.currentTimeMillis() + 20000;
            while (mReceived == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(mReceived);
            assertEquals(Integer.valueOf(10), mReceived.getStatus().getCode());
            assertTrue(mReceived.getStatus().getMessage().startsWith("SearchResponse"));
            assertTrue(mReceived.getListing().isEmpty());
            assertEquals(2, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
