package com.obsavel.videodownload.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.request.BaseMessage;

public class BaseViewModel extends ViewModel {
    /**
     * Public LiveData that carries BaseMessage updates to any observing view.
     */
    public MutableLiveData<BaseMessage> state = new MutableLiveData<>();
}
