/*
 * Runnable that initializes the ad SDK from the owner's stored context while the SDK is not yet
 * initialized.
 */
package download.init;

import adsdk.AdSdkInitializer;

import android.content.Context;

public class ContextInitTask implements Runnable {
    public final ContextHolder owner;

    public ContextInitTask(ContextHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Initialize the SDK with the application context only once
        if (!AdSdkInitializer.isInitialized()) {
            // The context must still be available here; a null would throw on
            // getApplicationContext.
            Context context = owner.contextRef.get();
            AdSdkInitializer.instance.init(context.getApplicationContext());
        }
    }
}
