package com.pribevan.xsb.loginregister.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer to a phone binding: either the phone is bound now, or it belongs to another account
 * and the list holds both accounts, to pick the one to keep.
 */
public class MultiAccountResponse implements Serializable {
    public boolean bind_result;
    public String mobile;
    /**
     * Serializable along with its items, so the whole answer can travel in an Intent or a Bundle.
     */
    public ArrayList<AccountItem> account_list;

    public static class AccountItem implements Serializable {
        public String id;
        public String nick_name;
        public String mobile;
    }
}
