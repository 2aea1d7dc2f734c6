package com.obsavel.videodownload.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.obsavel.maincomponent.app.VideoDownApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import app.download.ContextHolder;

/**
 * The manifest's application starts the app: downloader, statistics context and the shared
 * instance. No @Config(application = ...), so Robolectric creates the class the manifest names.
 */
@RunWith(AppStartTest.ManifestProvidersRunner.class)
public class AppStartTest {

    /**
     * Android creates the manifest's providers (OkDownloadProvider among them) before the
     * application's onCreate; Robolectric does so only when asked.
     */
    public static class ManifestProvidersRunner extends RobolectricTestRunner {
        public ManifestProvidersRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            installProviders(sandbox, true);
            // a download thread of the last test may have set up a downloader again after its tear-down
            Field singleton = sandbox.getRobolectricClassLoader().loadClass(OkDownload.class.getName()).getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
            installProviders(sandbox, false);
        }

        private static void installProviders(Sandbox sandbox, boolean install) throws Exception {
            Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
            env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, install);
        }
    }

    /**
     * A new process starts without a downloader; an earlier test in this JVM may have set one, and
     * later tests set their own.
     */
    @BeforeClass
    @AfterClass
    public static void freshProcess() throws Exception {
        Field singleton = OkDownload.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void manifestApplicationSetsUpDownloaderAndInstance() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ForInsApplication);
        assertSame(app, VideoDownApplication.Companion.getInstance());
        // the downloader the app set up, with its 10 s connect timeout
        DownloadOkHttp3Connection.Factory factory = (DownloadOkHttp3Connection.Factory) OkDownload.with().connectionFactory();
        assertEquals(10_000, factory.builder().build().connectTimeoutMillis());
        assertSame(app, ContextHolder.getInstance().context);
    }
}
