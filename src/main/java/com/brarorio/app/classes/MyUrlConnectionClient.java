/*
 * Opens each Retrofit connection through the stock UrlConnectionClient, then sets both its connect
 * and read timeouts to 120000 ms, two minutes each.
 */
package com.brarorio.app.classes;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class MyUrlConnectionClient extends UrlConnectionClient {

    @Override protected HttpURLConnection openConnection(Request request) {
        HttpURLConnection connection = null;
        try {
            connection =  super.openConnection(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        connection.setConnectTimeout(120000);
        connection.setReadTimeout(120000);
        return connection;
    }
}
