package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The answer of favorite/collect_list (favourites). No screen of this code reads it, so it carries nothing yet.
 */
public class MineFavouriteResponse extends BaseResponse {
}
