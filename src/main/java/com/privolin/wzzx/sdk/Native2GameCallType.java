/*
 * Codes placed in the callType field of each message SDKNotify sends back to the game script.
 */
package com.privolin.wzzx.sdk;

interface  Native2GameCallType {
    int SdkInitBack  = 1;
    int LoginBack  = 2;
    int LogoutBack  = 3;
    int SwitchBack  = 4;
    int PayBack  = 5;
    int SharedBack  = 6;
    int UserCenterBack  = 7;
    int UserRealNameBack  = 8;
    int UserPrivateBack  = 9;
    int ChannelInfoBack = 10;
    int AdStatusBack = 11;
    int AdPlayBack = 12;
    int ExtBack  = 13;

}
