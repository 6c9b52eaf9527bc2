package com.pribevan.xsb_mine.response;

/**
 * The logged-in account as the mine tab shows it.
 */
public class MineAccountDetailsResponse {
    /**
     * The account sits under rst; getRst returns it as is, null included.
     */
    public AccountDetails rst;

    public AccountDetails getRst() {
        return rst;
    }

    public static class AccountDetails {
        public String nick_name;
        public String image_url;
        public String mobile;
        public String grade_name;
        public int total_integral;
        /** Not 0 when there are unread messages. */
        public int dynamic_new_message_flag;
    }
}
