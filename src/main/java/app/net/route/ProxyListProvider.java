/*
 * Computes the proxies to try for one URL. A proxy given up front is the only input used, and no
 * lookup is made. A URI without a host gets just Proxy.NO_PROXY. Otherwise the selector's address
 * is asked for candidates.
 */
package app.net.route;

import e8.u_2;

import f8.c_2;

import java.net.Proxy;
import java.net.URI;
import java.util.List;

import app.util.i_2;

public final class ProxyListProvider extends i_2 implements s7.a_2<List<? extends Proxy>> {
    public final RouteSelector selector;
    public final Proxy proxy;
    public final u_2 url;

    @Override
    public final List<Proxy> invoke() {
        Proxy given = this.proxy;
        if (given != null) {
            return a6.a_2.p(given);
        }
        URI uri = url.j();
        if (uri.getHost() == null) {
            return c_2.l(new Proxy[]{Proxy.NO_PROXY});
        }
        // The lookup may yield null or an empty list, and both cases end in the one-element
        // NO_PROXY list below.
        List<Proxy> select = selector.address.k_4.select(uri);
        if (select == null || select.isEmpty()) {
            return c_2.l(new Proxy[]{Proxy.NO_PROXY});
        }
        return c_2.w(select);
    }

    public ProxyListProvider(RouteSelector selector, Proxy proxy, u_2 url) {
        super(0);
        this.selector = selector;
        this.proxy = proxy;
        this.url = url;
    }
}
