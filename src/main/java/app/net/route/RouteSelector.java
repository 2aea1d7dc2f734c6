/*
 * Holds the state for choosing connection routes for one address. The proxy list is computed once
 * in the constructor, and nextProxyIndex walks it. Postponed routes are kept aside, so they still
 * count as remaining after the proxies run out.
 */
package app.net.route;

import e8.a_2;
import e8.e_2;
import e8.h0_2;
import e8.q_2;
import e8.u_2;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import k7.l_2;

import x0.d_2;

public final class RouteSelector {
    public final a_2 address;
    public final d_2 routeDatabase;
    public final e_2 call;
    public final q_2 eventListener;

    public List<? extends Proxy> proxies;

    public int nextProxyIndex;

    public List<? extends InetSocketAddress> socketAddresses;
    public final List<h0_2> postponedRoutes;

    public RouteSelector(a_2 address, d_2 routeDatabase, e_2 call, q_2 eventListener) {
        k.a_2.g(address, "address");
        k.a_2.g(routeDatabase, "routeDatabase");
        k.a_2.g(call, "call");
        k.a_2.g(eventListener, "eventListener");
        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;
        l_2 empty = l_2.INSTANCE;
        this.proxies = empty;
        this.socketAddresses = empty;
        this.postponedRoutes = new ArrayList();
        u_2 url = address.a;
        Proxy it = address.j;
        // The provider gets this selector while it is still being built and reads
        // selector.address, so address must be assigned before invoke runs here.
        ProxyListProvider transform = new ProxyListProvider(this, it, url);
        k.a_2.g(url, "url");
        this.proxies = transform.invoke();
        this.nextProxyIndex = 0;
    }

    public static final class SocketAddressGroup {
        public int nextIndex;
        public final List<h0_2> routes;

        public SocketAddressGroup(List<h0_2> routes) {
            this.routes = routes;
        }

        /**
         * With two routes this is true for nextIndex 0 and 1, and false from 2 on.
         */
        public final boolean hasNextRoute() {
            return this.nextIndex < this.routes.size();
        }
    }

    public final boolean hasMoreRoutes() {
        // True while proxies remain or any postponed route is held, so index 3 of 3 proxies with
        // one postponed route still returns true.
        return hasNextProxy() || !postponedRoutes.isEmpty();
    }

    public final boolean hasNextProxy() {
        return nextProxyIndex < proxies.size();
    }
}
