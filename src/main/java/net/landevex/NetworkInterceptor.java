package net.landevex;

import androidx.annotation.NonNull;

import engine.DownloadEngine;

import pipeline.DownloadChain;

import java.io.IOException;

import intercept.ConnectInterceptor;

public class NetworkInterceptor implements ConnectInterceptor {


    @NonNull
    @Override
    public connection.Connection.Response intercept(DownloadChain chain) throws IOException {

        // The task check runs first, then the network check, and only then is the connection
        // executed.
        DownloadEngine.getInstance().strategy.checkTask(chain.task);

        DownloadEngine.getInstance().strategy.checkNetwork();

        return chain.getConnection().execute();
    }
}
