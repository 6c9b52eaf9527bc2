package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The channel list, subscribed and not.
 */
@GET("channel/list")
public class GetNewsTabRequest extends BaseRequest {
}
