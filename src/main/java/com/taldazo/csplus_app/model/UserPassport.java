package com.taldazo.csplus_app.model;

/**
 * The agent's login: the ticket sent as _t and the key that signs requests.
 */
public class UserPassport {
    public String ticket;
    public String userSecretKey;
}
