/*
 * Builds one community API request and passes its parsed reply to a VSApiInterFace callback.
 * putParam stamps the BaseRequestParam with a request ID and wraps it in a
 * VsCommunityRequestParam. It stores that wrapper in RequestParamTable under its action ID, then
 * calls initParam. initParam builds a VsCommunityHttpRequestThread for that entry, whose listener
 * routes the raw reply into handleResponse or handleResponseAndStop. sendRequest must come after
 * putParam, because it starts the thread that putParam created and checks the network with the
 * Context that putParam stored.
 */
package com.obsavel.videodownload.VsCommunity.Api;

import android.content.Context;

import com.obsavel.videodownload.VsCommunity.entity.BaseRequestParam;

import java.util.HashMap;

import org.json.JSONObject;

import app.media.DebugConfig;

public class VSCommunityRequest {
    public static final String TAG = "VSCommunityRequest";
    private VsCommunityHttpRequestThread mCommunityHttpRequestThread;
    /**
     * Holds at most one entry per action ID. putParam replaces any earlier entry for the same ID,
     * and initParam looks the entry up here to build the thread.
     */
    public HashMap<String, VsCommunityRequestParam> RequestParamTable = new HashMap<>();
    public Context mContext;
    private VSApiInterFace _ApiInterFaceCallBack;
    private VSCommunityRequest _CommunityRequest;

    /**
     * Caches the instance in this object's own non-static field, so each VSCommunityRequest keeps
     * a separate one.
     */
    public VSCommunityRequest getInstance() {
        if (_CommunityRequest == null) {
            _CommunityRequest = new VSCommunityRequest();
        }
        return _CommunityRequest;
    }

    /**
     * Overwrites the current thread with one for the entry stored under actionID, so sendRequest
     * starts only the most recently prepared request.
     */
    public void initParam(String actionID,VSApiInterFace apiInterFace) {
        _ApiInterFaceCallBack = apiInterFace;
        mCommunityHttpRequestThread = new VsCommunityHttpRequestThread(RequestParamTable.get(actionID),
                new VSAsyncRequestEntity.ResponseListener() {
                    @Override
                    public void ResponseCallBack(final String ResponseString) {
                        handleResponse(ResponseString);
                    }
                });

    }

    /**
     * Returns without a callback when no Context was set. A null or empty reply reports action ""
     * and code 0 directly. Otherwise actionId and retCode are read from the JSON and passed on
     * through doCallBack. A missing key or a non-integer retCode is printed and ends the call with
     * no callback.
     */
    private void handleResponse(String response) {
        try {
            if(mContext==null){
                return;
            }
            if (DebugConfig.DEBUG) {
                String text = "ResponseCallBack为" + response;
                if (text != null) {
                    if (DebugConfig.DEBUG) {
                        Thread.currentThread().getName();
                    }
                }
                if (response == null || response.length() == 0) {
                    _ApiInterFaceCallBack.VideoShowActionApiCallBake("",
                            0, "");
                } else {
                    JSONObject object = new JSONObject(response);
                    String actionID = object.getString("actionId");
                    String retCode = object.getString("retCode");
                    // Example: {"actionId":"/user/login.htm","retCode":"1"} gives
                    // doCallBack("/user/login.htm", 1, full reply text).
                    doCallBack(actionID, Integer.valueOf(retCode), response);
                }
            }else{
                if (response == null || response.length() == 0) {
                    _ApiInterFaceCallBack.VideoShowActionApiCallBake("",
                            0, "");
                } else {
                    JSONObject object = new JSONObject(response);
                    String actionID = object.getString("actionId");
                    String retCode = object.getString("retCode");
                    doCallBack(actionID, Integer.valueOf(retCode), response);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();

        }
    }

    /**
     * Same parsing and callbacks as handleResponse; used by the initParam overload that also
     * carries a VSCommunityUI.
     */
    private void handleResponseAndStop(String response) {
        try {
            if(mContext==null){
                return;
            }

            if (response == null || response.length() == 0) {
                _ApiInterFaceCallBack.VideoShowActionApiCallBake("",
                        0, "");
            } else {
                JSONObject object = new JSONObject(response);
                String actionID = object.getString("actionId");
                String retCode = object.getString("retCode");
                doCallBack(actionID, Integer.valueOf(retCode), response);
            }

        } catch (Throwable th) {
            th.printStackTrace();

        }
    }

    /**
     * Copies the field to a local and returns quietly when no callback is set, so the reply is
     * dropped.
     */
    private void doCallBack(final String actionID, final int retCode, final String response) {
        final VSApiInterFace callBack = _ApiInterFaceCallBack;
        if (callBack == null) {
            return;
        }

        callBack.VideoShowActionApiCallBake(actionID, retCode, response);
    }

    /**
     * Also hands videoShowUpdateUI to the thread, which reports each chunk length read from the
     * reply stream.
     */
    public void initParam(String actionID,VSCommunityUI videoShowUpdateUI,VSApiInterFace apiInterFace) {
        _ApiInterFaceCallBack = apiInterFace;
        mCommunityHttpRequestThread = new VsCommunityHttpRequestThread(RequestParamTable.get(actionID),
                videoShowUpdateUI,
                new VSAsyncRequestEntity.ResponseListener() {
                    @Override
                    public void ResponseCallBack(final String ResponseString) {
                        handleResponseAndStop(ResponseString);
                    }
                });

    }

    /**
     * A fresh ID from VSCommunityUtils.getRequestID is written into param. The action ID, the
     * param object itself as data, and the param type are then copied into a new
     * VsCommunityRequestParam.
     */
    public void putParam(BaseRequestParam param, Context context, VSApiInterFace apiInterFaceCallBack) {
        if(param==null){
            try {
                throw new NullPointerException("VSCommunityRequest request param is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mContext = context;
        String TAG = "show()" + param.getActionId();
        if (DebugConfig.DEBUG) {
            if (TAG != null) {
                if (DebugConfig.DEBUG) {
                    Thread.currentThread().getName();
                }
            }
        }

        param.setRequestId(VSCommunityUtils.getRequestID(context));
        VsCommunityRequestParam request_param = new VsCommunityRequestParam();
        request_param.setActionID(param.getActionId());
        request_param.setData(param);
        request_param.setParam_type(param.getParam_type());
        // For login and register actions the request ID is kept both in preferences under
        // VsCommunityKey_LoginID and in VscUserinfoSession.
        if (request_param.getActionID().equals("/user/login.htm") || request_param.getActionID().equals("/user/register.htm")) {
            VsCommunityKeySharedPreferences.put(context, VsCommunityKeySharedPreferences.VsCommunityKey_LoginID, param.getRequestId());
            VscUserinfoSession.setLoginRequestId(param.getRequestId());
        }
        // Drops any earlier entry for this action ID, so a repeated action uses only the newest
        // parameters.
        if (RequestParamTable.get(request_param.getActionID()) != null) {
            RequestParamTable.remove(request_param.getActionID());
        }
        RequestParamTable.put(request_param.getActionID(), request_param);
        initParam(request_param.getActionID(), apiInterFaceCallBack);
    }

    /**
     * Same preparation as the three-argument putParam, but for login and register only
     * VscUserinfoSession receives the request ID.
     */
    public void putParam(BaseRequestParam param, Context context,VSCommunityUI videoShowUpdateUI, VSApiInterFace apiInterFaceCallBack) {

        mContext = context;
        param.setRequestId(VSCommunityUtils.getRequestID(context));
        VsCommunityRequestParam request_param = new VsCommunityRequestParam();
        request_param.setActionID(param.getActionId());
        request_param.setData(param);
        request_param.setParam_type(param.getParam_type());
        if (request_param.getActionID().equals("/user/login.htm") || request_param.getActionID().equals("/user/register.htm")) {
            VscUserinfoSession.setLoginRequestId(param.getRequestId());
        }
        if (RequestParamTable.get(request_param.getActionID()) != null) {
            RequestParamTable.remove(request_param.getActionID());
        }
        RequestParamTable.put(request_param.getActionID(), request_param);
        initParam(request_param.getActionID(), videoShowUpdateUI,apiInterFaceCallBack);
    }

    /**
     * Starts the prepared thread only when VSCommunityUtils reports a connection; otherwise
     * nothing is sent and no callback fires. A Thread starts only once, so every send needs a new
     * putParam first.
     */
    public void sendRequest() {
        if (VSCommunityUtils.isConnectNetWork(mContext, false)) {
            mCommunityHttpRequestThread.start();
        }
    }
    /**
     * Chains putParam calls on one new VSCommunityRequest; sendRequest starts only the thread made
     * by the last putParam.
     */
    public static class Builder{
        public VSCommunityRequest communityRequest=new VSCommunityRequest();
        public Builder putParam(BaseRequestParam param, Context context, VSApiInterFace apiInterFaceCallBack){
            communityRequest.putParam(param,context,apiInterFaceCallBack);
            return this;
        }
        public Builder putParam(BaseRequestParam param, Context context,VSCommunityUI videoShowUpdateUI, VSApiInterFace apiInterFaceCallBack){
            communityRequest.putParam(param,context,videoShowUpdateUI,apiInterFaceCallBack);
            return this;
        }
        public void sendRequest(){
            communityRequest.sendRequest();
        }
    }
}
