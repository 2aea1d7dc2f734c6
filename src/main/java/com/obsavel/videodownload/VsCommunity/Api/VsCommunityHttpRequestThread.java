/*
 * Sends one community API request as an encrypted POST on its own thread and passes the reply text
 * to a ResponseListener. run builds the URL from the action ID and serialises the parameter object
 * to JSON. It encrypts that JSON with CryptoUtil, writes it as the body, and reads the reply
 * through getResponse, which can report chunk sizes to a VSCommunityUI. The listener is called at
 * most once per run. It gets the body on status 200, and an empty string on any other status or
 * when an exception occurs before the callback.
 */
package com.obsavel.videodownload.VsCommunity.Api;

import android.content.Context;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.VsCommunity.ConfigServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import crypto.CryptoUtil;

import app.media.DebugConfig;
import app.network.OutsideHost;


/**
 * 网络请求
 */
public class VsCommunityHttpRequestThread extends Thread {
    private static final String TAG = "VsCommunityHttpRequestThread";
    public static final String METHOD_POST = "POST";
    /**
     * Applied only as the connect timeout; reading the reply has no explicit limit.
     */
    public static final int TIME_OUT = 15 * 1000;
    public static final int HTTP_OK = 200;
    private VSAsyncRequestEntity.ResponseListener _responseListener;
    private VsCommunityRequestParam param = null;
    private VSCommunityUI _VideoShowUpdateUI;
    /**
     * Set just before the listener runs, so an exception thrown by the listener itself does not
     * trigger a second, empty callback from the catch block.
     */
    private boolean isResponseCallBack = false;


    public VsCommunityHttpRequestThread(VsCommunityRequestParam param,VSCommunityUI videoShowUpdateUI
            , VSAsyncRequestEntity.ResponseListener responseListener) {
        this.param = param;

        this._responseListener = responseListener;
        this._VideoShowUpdateUI = videoShowUpdateUI;
    }
    public VsCommunityHttpRequestThread(VsCommunityRequestParam param
            , VSAsyncRequestEntity.ResponseListener responseListener) {
        this.param = param;
        this._responseListener = responseListener;
    }

    /**
     * Reads to the end in 1 KB chunks and decodes the bytes with the platform default charset. The
     * UI listener receives each chunk length, not the running total. A 2500-byte body might give
     * 1024, 1024 and 452, though read may return shorter chunks. A null stream yields "".
     */
    private String getResponse(InputStream in) throws IOException {
        if (in == null) {
            if (DebugConfig.DEBUG) {
                Thread.currentThread().getName();
            }
            return "";
        }
        String res = "";
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = -1;
        int tot = 0;
        while ((len = in.read(buf)) != -1) {
            bo.write(buf, 0, len);
            if (null != _VideoShowUpdateUI) {
                _VideoShowUpdateUI.OnVideoShowUpdateUI(len);
            }
            tot += len;
            String text = "" + tot;
            if (text != null) {
                if (DebugConfig.DEBUG) {
                    Thread.currentThread().getName();
                }
            }
        }


        byte[] data_res = bo.toByteArray();
        res = new String(data_res);
        return res;
    }

    @Override
    public void run() {
        super.run();
        String url = null;
        HttpURLConnection conn = null;


        // Only param type 0 with one of the two action IDs below gets a URL. Any other combination
        // leaves url null, so opening the connection fails and the listener receives an empty
        // string.
        if (param.getParam_type() == 0) {
            if (param.getActionID().equals("/shuffleClient/getShuffleInfo.htm")) {
                Context context = VideoDownApplication.instance.getAppContext();
                boolean isTestAdUrl;
                try {
                    // The is_test_ad_url flag in the video_download_info preferences switches
                    // getShuffleInfo to a test host passed through OutsideHost.rewrite. A read
                    // failure counts as false.
                    isTestAdUrl = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                            .getBoolean("is_test_ad_url", false);
                } catch (Exception e) {
                    String text = e.toString();
                    if (DebugConfig.DEBUG) {
                        if (text != null) {
                            if (DebugConfig.DEBUG) {
                                Thread.currentThread().getName();
                            }
                        }
                    }
                    isTestAdUrl = false;
                }
                if (!isTestAdUrl) {
                    // The URL is ConfigServer's app server base, then 1.0.1, then the action ID.
                    url = ConfigServer.getAppServer() + "1.0.1" + param.getActionID();
                } else {
                    url = OutsideHost.rewrite("http://api-test.example:88/zone/1.0.1" + param.getActionID());
                }

            }
            if (param.getActionID().equals("/downloader/sendMail.html")) {
                url = ConfigServer.getAppServer() + "1.0.1" + param.getActionID();

            }
        }
        try {
            // The fixed string's UTF-8 bytes are CryptoUtil.encrypt's first argument and the JSON
            // from getDataToString its second; the result is the request body.
            String data_encode = "REQUEST_KEY_PLACEHOLDER";
            String send_data = param.getDataToString();
            byte[] encryptBytes = CryptoUtil.encrypt(data_encode.getBytes("UTF-8"), send_data.getBytes("UTF-8"));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(METHOD_POST);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Must equal the encrypted size, not the JSON size, since only encryptBytes is
            // written.
            conn.setRequestProperty("Content-Length", String.valueOf(encryptBytes.length));
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.connect();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // Closed in finally so the stream is released even if the write fails; the reply is
            // read only afterwards.
            try {
                dos.write(encryptBytes);
                dos.flush();
            } finally {
                dos.close();
            }

            String text = null;
            // For any other status the error body is not read, and text becomes "" through
            // getResponse(null).
            if (conn.getResponseCode() == HTTP_OK) {
                InputStream in = conn.getInputStream();
                String text2 = String.valueOf(in.available());
                if (text2 != null) {
                    if (DebugConfig.DEBUG) {
                        Thread.currentThread().getName();
                    }
                }

                try {
                    text = getResponse(in);
                } finally {
                    in.close();
                }
                String message = "连接成功，response[" + text + "]";
                // 按每段1998个字符拆分日志内容
                while (message.length() > 1998) {
                    message.substring(0, 1998);
                    message = message.substring(1998);
                }
            } else {
                text = getResponse(null);
                String message = "连接失败，response[" + text + "]";
                while (message.length() > 1998) {
                    message.substring(0, 1998);
                    message = message.substring(1998);
                }
            }

            if (_responseListener == null) {
                if (DebugConfig.DEBUG) {
                    Thread.currentThread().getName();
                }
            } else {
                isResponseCallBack = true;
                _responseListener.ResponseCallBack(text);
            }

        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                Thread.currentThread().getName();
            }
            if (!isResponseCallBack && _responseListener != null) {
                if (DebugConfig.DEBUG) {
                    Thread.currentThread().getName();
                }
                _responseListener.ResponseCallBack("");
            }
            isResponseCallBack = false;
            e.printStackTrace();
            if (DebugConfig.DEBUG) {
                Thread.currentThread().getName();
            }
        } finally {
            // Runs on success and failure alike, whenever the connection object was created.
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
}
