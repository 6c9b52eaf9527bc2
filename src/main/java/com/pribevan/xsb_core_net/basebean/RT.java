package com.pribevan.xsb_core_net.basebean;

/**
 * The answer envelope: code 0 is success, then data holds the payload.
 */
public class RT<T> {
    public int code;
    public String message;
    /**
     * When a task reports its answer raw, this holds the payload's JSON text until runTask parses
     * it.
     */
    public T data;
}
