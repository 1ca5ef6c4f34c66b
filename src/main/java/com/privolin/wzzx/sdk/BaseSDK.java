/*
 * Operations exposed to the game script; SDK maps each incoming call type to one method, passing
 * the message's data string where a method takes one.
 */
package com.privolin.wzzx.sdk;

interface  BaseSDK {
    public void initSdk();

    public void  login();

    public  void logout();

    public void switchAccount();

    public void pay(String payInfo);

    public void uploadGameRoleInfo(String roleInfo);

    public void postCustomEvent(String eventInfo);
    public void share();
    public void initAd();
    public void showAd();
    public void openUserCenter();
    public void userRealName();
    public void getChannelInfo();

    public void exitSdk();

    public void userAgreePrivate();
}
