// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.entity;

public class UserInfo {
    public String userId;
    public String token;
    public String userName;
}
