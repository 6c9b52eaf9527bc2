package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The answer of account/update_ref_code. No screen of this code reads it, so it carries nothing yet.
 */
public class InvitationCodeResponse extends BaseResponse {
}
