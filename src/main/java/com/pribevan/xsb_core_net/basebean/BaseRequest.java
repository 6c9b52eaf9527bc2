package com.pribevan.xsb_core_net.basebean;

/**
 * A request bean: its public non-null fields are the request's parameters.
 */
public class BaseRequest {
}
