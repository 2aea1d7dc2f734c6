package app.request;

import j7.j_2;

import s7.l_2;

import app.util.i_2;

/**
 * Shared no-op error callback. A non-ResultBean argument fails the cast.
 */
public final class IgnoreResult extends i_2 implements l_2 {
    public static final IgnoreResult INSTANCE = new IgnoreResult();

    @Override // s7.l_2
    public Object invoke(Object obj) {
        k.a_2.f((ResultBean) obj, "it");
        return j_2.a;
    }

    public IgnoreResult() {
        super(1);
    }
}
