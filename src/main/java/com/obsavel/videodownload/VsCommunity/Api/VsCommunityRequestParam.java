/*
 * Holds one request's action ID, parameter type, HTTP method code, channel ID and payload object.
 * getDataToString turns the payload into the JSON that the request thread encrypts and sends.
 */
package com.obsavel.videodownload.VsCommunity.Api;

import com.google.gson.Gson;

/**
 * 网络请求参数
 */
public class VsCommunityRequestParam {

    private String actionID;
    private int param_type;
    private int HttpMothod;
    private Object data;
    private int channelID;

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID){
        this.actionID=actionID;
    }

    public int getParam_type() {
        return param_type;
    }

    public void setParam_type(int param_type){
        this.param_type=param_type;
    }

    public int getHttpMothod() {
        return HttpMothod;
    }

    public void setHttpMothod(int HttpMothod) {
        this.HttpMothod=HttpMothod;
    }

    public Object getData() {
        return data;
    }
    /**
     * Builds a new Gson on each call and converts the payload field by field; a null payload gives
     * the text null.
     */
    public String getDataToString(){
        Gson gson = new Gson();
        return gson.toJsonTree(getData()).toString();
    }

    public void setData(Object data){
        this.data=data;
    }


    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID=channelID;
    }

}
