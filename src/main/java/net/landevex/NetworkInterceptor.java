/*
 * OkDownload connect interceptor that checks network conditions before the chain's connection is
 * executed.
 */
package net.landevex;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.OkDownload;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadChain;

import java.io.IOException;

import com.liulishuo.okdownload.core.interceptor.Interceptor;

public class NetworkInterceptor implements Interceptor.Connect {


    @NonNull
    @Override
    public DownloadConnection.Connected interceptConnect(DownloadChain chain) throws IOException {

        // The Wi-Fi check for the task runs first, then general availability; a check that throws
        // stops the connection from being opened.
        OkDownload.with().downloadStrategy().inspectNetworkOnWifi(chain.getTask());

        OkDownload.with().downloadStrategy().inspectNetworkAvailable();

        return chain.getConnectionOrCreate().execute();
    }
}
