/*
 * Holds the endpoint URL strings for the app's network calls, built when the class loads by
 * joining three base addresses to fixed paths. Checkcode send and verify use BASE_URL. Version,
 * banners, config and the ad list use BASE_URL1. The auth and user-account endpoints use
 * BASE_URL_NEW.
 */
package com.lanlavel.giftstime.net;

public class NetConstants {
  public static final String BASE_URL = "https://api-a.example/api";
  public static final String BASE_URL1= "https://api-b.example/api";
  public static final String BASE_URL_NEW = "https://api-c.example";

  /**
   * Each path is joined directly to its base, so the base must not end with a slash. For example,
   * getcode becomes the BASE_URL address followed by /common/checkcode/send.
   */
  public static final String getcode=BASE_URL+"/common/checkcode/send";
  public static final String verify=BASE_URL+"/common/checkcode/verify";
  public static final String version=BASE_URL1+"/common/version";
  public static final String banners=BASE_URL1+"/common/banners";
  public static final String getconfig=BASE_URL1+"/common/getconfig";
  public static final String adlist=BASE_URL1+"/adv1/advert/mlist";


  /**
   * BASE_URL_NEW has no /api suffix, so every path in this group adds /api itself.
   */
  public static final String thirdlogin = BASE_URL_NEW+"/api/auth/token/thirdlogin";
  public static final String logout = BASE_URL_NEW+"/api/auth/token/logout";
  public static final String register = BASE_URL_NEW+"/api/admin/user/register";
  public static final String forgetpwd = BASE_URL_NEW+"/api/admin/user/forgetpwd";
  public static final String changepwd = BASE_URL_NEW+"/api/admin/user/changepwd";
  public static final String detailinfo = BASE_URL_NEW+"/api/admin/user/detailinfo";
  public static final String baseinfo = BASE_URL_NEW+"/api/admin/user/baseinfo";
  public static final String photomodify = BASE_URL_NEW+"/api/admin/user/photomodify";
  public static final String emailmodify = BASE_URL_NEW+"/api/admin/user/emailmodify";
  public static final String mobilemodify = BASE_URL_NEW+"/api/admin/user/mobilemodify";
  public static final String infomodify = BASE_URL_NEW+"/api/admin/user/infomodify";
  public static final String weixin_accesstoken = BASE_URL_NEW+"/api/auth/wxtoken/accesstoken";
  public static final String feedback = BASE_URL_NEW + "/api/admin/common/feedback";
  public static final String user_showinfo = BASE_URL_NEW + "/api/admin/user/userinfo";
  public static final String applogin = BASE_URL_NEW + "/api/auth/token/applogin";
  public static final String checksend = BASE_URL_NEW + "/api/admin/common/checksend";
  public static final String checkverify = BASE_URL_NEW + "/api/admin/common/checkverify";
  /**
   * This address and the two below are absolute and not built from any base, so changing a base
   * leaves them unchanged. getwxInfo is WeChat's user info endpoint.
   */
  public static final String getwxInfo = "https://api.weixin.qq.com/sns/userinfo";


   public static final String sharepic="http://share-cdn.example/icon_share_cp1.png";
  public static final String downloadPage="https://sj.qq.com/myapp/detail.htm?apkName=com.lanlavel.avatorchat";

}
