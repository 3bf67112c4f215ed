/*
 * Lazily builds one shared ArnoobAPIInterface with FULL request and response logging. The endpoint
 * comes from the store.endpoint system property, which is read only on the first call.
 */
package com.brarorio.app.networking;

import retrofit.RestAdapter;

public class ArnoobAPICall {

    static ArnoobAPIInterface apiInterface;

    public static ArnoobAPIInterface getCallingAPIInterface() {
        if (apiInterface == null) {
            apiInterface = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL).setEndpoint(System.getProperty("store.endpoint", "https://store.example/app/app.asmx")).build().create(ArnoobAPIInterface.class);
        }
        return apiInterface;
    }
}
