package com.privolin.wzzx.sdk;

/**
 * callType values sent by script on the game_ts_call event. They must match the numbers used on
 * the script side.
 */
interface  Game2NativeCallType {
    // 初始化
    int InitSdk  = 1;
    // 登录
    int Login  = 2;
    // 注销
    int Logout = 3;
    // 切换账号
    int SwitchAccount = 4;
    // 充值购买
    int CallPay = 5;
    // 游戏角色信息
    int UploadRoleInfo   = 6;
    // 自定义事件
    int CustomEventReport  = 7;
    // 分享
    int Shared = 8;
    // 初始化广告
    int AdInit = 9;
    // 打开广告
    int AdPlay = 10;
    // 打开玩家中心
    int OpenUserCenter = 11;
    // 打开实名认证
    int UserRealName = 12;
    // 用户协议
    int UserPrivate = 13;
    // 获取渠道信息
    int GetChannelInfo = 14;
    // SDK退出
    int SdkExit = 15;

    /**
     * ExtCall has no case in SDK.callOnUiThread, so it is ignored.
     */
    int ExtCall = 16;
}
