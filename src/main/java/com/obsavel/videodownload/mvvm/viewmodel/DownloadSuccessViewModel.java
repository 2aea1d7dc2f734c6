/*
 * ViewModel with no fields; its constructor only creates two MutableLiveData instances.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DownloadSuccessViewModel extends ViewModel {
    public DownloadSuccessViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
