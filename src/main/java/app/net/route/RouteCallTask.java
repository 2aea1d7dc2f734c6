/*
 * Wraps one call on the interceptor taken from the call object, passing values from the request
 * and the address, so it can run as a no-argument task whose failures leave it unchanged.
 */
package app.net.route;

import e8.a_2;
import e8.g_2;
import e8.s_2;

import p8.c_2;

import app.util.i_2;

public final class RouteCallTask extends i_2 implements s7.a_2 {
    public final a_2 address;
    public final g_2 call;
    public final s_2 request;

    @Override
    public Object invoke() {
        try {
            c_2 interceptor = call.b;
            if (interceptor == null) {
                k.a_2.l();
                throw null;
            }
            return interceptor.a(request.c(), address.a.e);
        } catch (Throwable undeclared) {
            // Writing throw in front lets the compiler see this path ending, and any throwable,
            // checked or not, leaves invoke as it came.
            throw rethrow(undeclared);
        }
    }

    public RouteCallTask(g_2 call, s_2 request, a_2 address) {
        super(0);
        this.call = call;
        this.request = request;
        this.address = address;
    }

    // Rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast never fails and the original object is thrown. The
        // call site infers T as unchecked, so no throws clause is needed.
        throw (T) thrown;
    }
}
