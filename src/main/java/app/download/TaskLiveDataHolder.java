package app.download;

import android.os.Handler;
import android.os.Looper;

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

    /**
     * Sets the value on the main thread, so every entity reaches the observers (postValue would
     * drop all but the last of several quick posts).
     */
    public static void setData(final TaskEntity taskEntity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            taskLiveData.setValue(taskEntity);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> taskLiveData.setValue(taskEntity));
        }
    }
}
