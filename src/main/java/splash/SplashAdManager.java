package splash;

import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel;

/**
 * Holder of the splash image ad load: the shared manager and the view model of the latest caller.
 */
public class SplashAdManager {
    public static SplashAdManager instance;
    public static MainViewModel viewModel;
}
