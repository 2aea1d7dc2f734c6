package app.registry;

import f7.l_2;
import f7.m_2;

import java.util.concurrent.Callable;

public final class ProviderRegistry {

    public static final v6.g_2 primaryProvider;

    public static final v6.g_2 secondaryProvider;

    static {
        // The providers reach h7.a_2.a in the order G, A, D, then E, and E only after f7.m_2 has
        // been loaded.
        h7.a_2.a(new ProviderG());
        primaryProvider = h7.a_2.a(new ProviderA());
        secondaryProvider = h7.a_2.a(new ProviderD());
        // Reading the shared instance forces f7.m_2 to initialize
        m_2 sharedInstance = m_2.b;
        m_2 sharedInstanceCopy = m_2.b;
        h7.a_2.a(new ProviderE());
    }

    /**
     * The holder's class initialization builds the instance the first time call() reads it. After
     * that, every call returns the same object.
     */
    public static final class HolderA {
        public static final v6.g_2 instance = new f7.b_2();
    }

    /**
     * Returns the single HolderA instance and does not create a new one per call.
     */
    public static final class ProviderA implements Callable<v6.g_2> {
        @Override // java.util.concurrent.Callable
        public v6.g_2 call() throws Exception {
            return HolderA.instance;
        }
    }

    public static final class HolderD {
        public static final v6.g_2 instance = new f7.d_2();
    }

    public static final class ProviderD implements Callable<v6.g_2> {
        @Override // java.util.concurrent.Callable
        public v6.g_2 call() throws Exception {
            return HolderD.instance;
        }
    }

    public static final class HolderE {
        public static final v6.g_2 instance = new f7.e_2();
    }

    public static final class ProviderE implements Callable<v6.g_2> {
        @Override // java.util.concurrent.Callable
        public v6.g_2 call() throws Exception {
            return HolderE.instance;
        }
    }

    public static final class HolderG {
        public static final v6.g_2 instance = new l_2();
    }

    public static final class ProviderG implements Callable<v6.g_2> {
        @Override // java.util.concurrent.Callable
        public v6.g_2 call() throws Exception {
            return HolderG.instance;
        }
    }
}
