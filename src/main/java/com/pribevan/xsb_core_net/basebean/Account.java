/*
 * Public fields that fastjson saves and restores; id is sent as a request header.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * The logged-in account.
 */
public class Account {
    public String id;
    public String mobile;
    public String nick_name;
    public String image_url;
    public int total_score;
    public boolean invitation_switch;
}
