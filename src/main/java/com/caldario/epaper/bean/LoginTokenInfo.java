package com.caldario.epaper.bean;

/**
 * The token the third-party sign-in calls return; the same fields as any token.
 */
public class LoginTokenInfo extends MCToken {
}
