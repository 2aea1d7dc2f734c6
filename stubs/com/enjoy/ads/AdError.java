/*
 * Stand-in for the maker's ad SDK (com.enjoy.ads), which no registry serves. Called members only.
 * It talks to no server: every load reports "no fill" through the listener the code hands in.
 */
package com.enjoy.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
