package app.download;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

public final class TaskLiveDataHolder {
    public static final TaskLiveDataHolder NONE = null;
    /**
     * One shared instance for the whole app, created when the class loads.
     */
    public static final MutableLiveData<TaskEntity> taskLiveData = new MutableLiveData<>();

    static {
        new MutableLiveData<>();
    }
}
