package com.pribevan.xsb_core_net.basebean;

/**
 * A payload with nothing the caller reads.
 */
public class BaseResponse {
}
