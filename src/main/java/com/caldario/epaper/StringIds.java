package com.caldario.epaper;

/**
 * String resource ids.
 */
public final class StringIds {
    public static final int account_format_wrong = R.string.account_format_wrong;
    public static final int account_null = R.string.account_null;
    public static final int congratulations = R.string.congratulations;
    public static final int connect_disable = R.string.connect_disable;
    public static final int connect_timeout = R.string.connect_timeout;
    public static final int go_back = R.string.go_back;
    public static final int login = R.string.login;
    public static final int login_err = R.string.login_err;
    public static final int login_error_account = R.string.login_error_account;
    public static final int login_error_password = R.string.login_error_password;
    public static final int pass_not_same = R.string.pass_not_same;
    public static final int password_null = R.string.password_null;
    public static final int register = R.string.register;
    public static final int register_agree_rule = R.string.register_agree_rule;
    public static final int register_password_hint_fail = R.string.register_password_hint_fail;
    public static final int unknown_error = R.string.unknown_error;
    public static final int user_cancel = R.string.user_cancel;

    private StringIds() {
    }
}
