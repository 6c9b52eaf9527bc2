package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The request of account/update_ref_code. No screen of this code sends it, so it carries nothing yet.
 */
public class InvitationCodeRequest extends BaseRequest {
}
