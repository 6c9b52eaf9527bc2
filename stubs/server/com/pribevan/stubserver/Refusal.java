// Stand-in backend: a refused API call, answered as the envelope's code and message.
package com.pribevan.stubserver;

/** Thrown by a route: 400 bad input, 401 "please log in", 404 "not found", ... */
public final class Refusal extends RuntimeException {

    public final int code;

    public Refusal(int code, String message) {
        super(message);
        this.code = code;
    }
}
