/*
 * The third-party services a sign-in can go through: QQ or WeChat.
 */
package com.caldario.epaper.modules.otherlogin;

public enum LoginPlatform {
    QQ, WEIXIN
}
