package app.request;

import j7.j_2;

import app.util.i_2;

/**
 * Shared zero-argument no-op, and invoke always returns j_2.a.
 */
public final class EmptyAction extends i_2 implements s7.a_2 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override // s7.a_2
    public Object invoke() {
        return j_2.a;
    }

    public EmptyAction() {
        super(0);
    }
}
