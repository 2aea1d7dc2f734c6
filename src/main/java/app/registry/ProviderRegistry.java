/*
 * Registers RxJava's single, computation, IO and new-thread schedulers with RxJavaPlugins when
 * this class is first loaded, and keeps the computation and IO results in public constants. Each
 * provider's call returns a static field of its own nested holder class. So each scheduler is
 * built only when RxJavaPlugins invokes that provider during this static block.
 */
package app.registry;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class ProviderRegistry {

    /**
     * Holds whatever RxJavaPlugins.initComputationScheduler returns for ProviderA, which differs
     * from HolderA.instance if an init handler is installed.
     */
    public static final Scheduler primaryProvider;

    /**
     * Works the same way for the IO scheduler from ProviderD.
     */
    public static final Scheduler secondaryProvider;

    static {
        // The providers reach RxJavaPlugins in the order G, A, D, then E, and E only after
        // TrampolineScheduler has been loaded.
        RxJavaPlugins.initSingleScheduler(new ProviderG());
        primaryProvider = RxJavaPlugins.initComputationScheduler(new ProviderA());
        secondaryProvider = RxJavaPlugins.initIoScheduler(new ProviderD());
        // Reading the shared instance forces TrampolineScheduler to initialize
        TrampolineScheduler sharedInstance = TrampolineScheduler.instance();
        TrampolineScheduler sharedInstanceCopy = TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new ProviderE());
    }

    /**
     * The JVM runs this initializer once, on first access and under class-initialization locking,
     * so repeated ProviderA calls share one ComputationScheduler.
     */
    public static final class HolderA {
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class ProviderA implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return HolderA.instance;
        }
    }

    public static final class HolderD {
        public static final Scheduler instance = new IoScheduler();
    }

    public static final class ProviderD implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return HolderD.instance;
        }
    }

    public static final class HolderE {
        public static final Scheduler instance = new NewThreadScheduler();
    }

    public static final class ProviderE implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return HolderE.instance;
        }
    }

    public static final class HolderG {
        public static final Scheduler instance = new SingleScheduler();
    }

    public static final class ProviderG implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return HolderG.instance;
        }
    }
}
