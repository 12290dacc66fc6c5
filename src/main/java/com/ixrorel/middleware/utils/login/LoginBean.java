/*
 * Plain Serializable holder of the user fields; only userid and token have setters, so the rest
 * are set only when the object is built by reflection-based parsing.
 */
package com.ixrorel.middleware.utils.login;

import java.io.Serializable;

/**
 * 类描述   :登录返回的用户信息，也是本地保存的登录数据
 */
public class LoginBean implements Serializable {
    private String userid;
    private String token;
    /**
     * If it is parsed with Gson's default naming, field names are the JSON keys, so renaming one,
     * such as this snake_case field, stops it being read.
     */
    private String bind_account_type;
    private String openid;
    private String nick;
    private String gender;
    private String photo;
    private String mobile;
    private String md5password;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBind_account_type() {
        return bind_account_type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNick() {
        return nick;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMd5password() {
        return md5password;
    }
}
