package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The request of account/update_portrait. No screen of this code sends it, so it carries nothing yet.
 */
public class AvatarRequest extends BaseRequest {
}
