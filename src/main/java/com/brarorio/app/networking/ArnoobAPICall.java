package com.brarorio.app.networking;

import retrofit.RestAdapter;

public class ArnoobAPICall {

    static ArnoobAPIInterface dpi;

    public static ArnoobAPIInterface getCallingAPIInterface() {
        if (dpi == null) {
            dpi = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL).setEndpoint(System.getProperty("store.endpoint", "https://store.example/app/app.asmx")).build().create(ArnoobAPIInterface.class);
        }
        return dpi;
    }
}
