/*
 * Holds endpoint addresses as string constants for account, profile, short-video, shop,
 * configuration and third-party login requests, plus a download page and an image address. Most
 * are built by appending a path to BASE_URL_NEW, and the rest are complete literals on other
 * hosts.
 */
package com.ixrorel.middleware.net;

public class NetConstants {
    /**
     * This base and every path built from it are static final concatenations of constants, so they
     * are compile-time constants copied into the classes that use them. Changing the host means
     * recompiling those classes too.
     */
    public static final String BASE_URL_NEW ="https://uc.example";

    /**
     * Login endpoints sit under the auth path, while the account and common endpoints below sit
     * under the admin path.
     */
    public static final String applogin =BASE_URL_NEW+"/api/auth/token/applogin";
    public static final String thirdlogin =BASE_URL_NEW+"/api/auth/token/thirdlogin";
    public static final String logout =BASE_URL_NEW+"/api/auth/token/logout";//退出
    public static final String forgetpwd =BASE_URL_NEW+"/api/admin/user/forgetpwd";//忘记密码
    public static final String changepwd =BASE_URL_NEW+"/api/admin/user/changepwd";//修改密码
    public static final String emailmodify =BASE_URL_NEW+"/api/admin/user/emailmodify";//修改邮箱
    public static final String mobilemodify =BASE_URL_NEW+"/api/admin/user/mobilemodify";//修改手机号
    public static final String checksend =BASE_URL_NEW+"/api/admin/common/checksend";//检查是否可以发送验证码
    public static final String checkverify =BASE_URL_NEW+"/api/admin/common/checkverify";//校验验证码
    public static final String register =BASE_URL_NEW+"/api/admin/user/register";//注册用户

    public static final String user_showinfo =BASE_URL_NEW+"/api/admin/user/userinfo";//用户信息
    public static final String feedback =BASE_URL_NEW+"/api/admin/common/feedback";//意见反馈

    //个人信息相关
    public static final String baseinfo =BASE_URL_NEW+"/api/admin/user/baseinfo";//获取用户基础信息
    public static final String detailinfo =BASE_URL_NEW+"/api/admin/user/detailinfo";//获取用户详细信息
    public static final String infomodify =BASE_URL_NEW+"/api/admin/user/infomodify";
    public static final String photomodify =BASE_URL_NEW+"/api/admin/user/photomodify";//修改头像



    /**
     * A full literal on another host, so changing BASE_URL_NEW leaves it as it is; the same holds
     * for getcode below.
     */
    public static final String verify ="https://app.example/api/common/checkcode/verify";//验证

    /**
     * A token path on BASE_URL_NEW, whereas getwxInfo below points straight at WeChat's public
     * user-info API.
     */
    public static final String weixin_accesstoken =BASE_URL_NEW+"/api/auth/wxtoken/accesstoken";
    public static final String getwxInfo ="https://api.weixin.qq.com/sns/userinfo";




    /**
     * These five share one sub-path, so moving that service means changing them together.
     */
    public static final String douhua_create =BASE_URL_NEW+"/api/sfacecp/minivideo/create";//抖话分享创建
    public static final String douhua_review =BASE_URL_NEW+"/api/sfacecp/minivideo/review";//抖话分享评论
    public static final String douhua_reviewlist =BASE_URL_NEW+"/api/sfacecp/minivideo/reviewlist";//列出视频对应的评论列表
    public static final String douhua_agree =BASE_URL_NEW+"/api/sfacecp/minivideo/agree";//点赞
    public static final String show_showlist =BASE_URL_NEW+"/api/sfacecp/minivideo/showlist";//晒一晒列表


    /**
     * Each shop constant spells out the goods sub-path itself instead of building on a shared
     * prefix.
     */
    public static final String mall_goodslist =BASE_URL_NEW+"/api/shop/goods/goodslist";//商城商品所有列表
    public static final String mall_discountlist =BASE_URL_NEW+"/api/shop/goods/discountlist";//商城优惠商品列表
    public static final String mall_typelist =BASE_URL_NEW+"/api/shop/goods/typelist";//分类列表
    public static final String mall_typegoodslist =BASE_URL_NEW+"/api/shop/goods/typegoodslist";//分类对应商品列表
    public static final String mall_goodsdetail =BASE_URL_NEW+"/api/shop/goods/goodsdetail";//商品详情
    public static final String mall_reviewlist =BASE_URL_NEW+"/api/shop/goods/reviewlist";//商品评论列表
    public static final String mall_review =BASE_URL_NEW+"/api/shop/goods/review";//提交商品评论
    public static final String mall_myfavorlist =BASE_URL_NEW+"/api/shop/goods/myfavorlist";//我的收藏
    public static final String mall_dofavor =BASE_URL_NEW+"/api/shop/goods/dofavor";//提交我的收藏


    /**
     * Uses a different sub-path from mall_goodsdetail despite the similar name.
     */
    public static final String small_goodsdetail =BASE_URL_NEW+"/api/smarket/goods/goodsdetail";//小商品详情


    // banner
    public static final String banners ="https://oms.example/api/common/banners";
    // 获取配置
    public static final String getconfig="https://oms.example/api/common/getconfig";
    // 版本检测
    public static final String version ="https://oms.example/api/common/version";
    // 广告
    public static final String adlist="https://oms.example/api/adv1/advert/mlist";
    /**
     * Only a prefix: the banner, config, version and advert constants above spell out the same
     * host and path in full instead of appending to it.
     */
    public static final String BASE_URL1 ="https://oms.example/api";
    //获取验证码
    public static final String getcode ="https://app.example/api/common/checkcode/send";


    /**
     * A bare prefix; getcode and verify repeat the same host and path as full literals rather than
     * building on it.
     */
    public static final String BASE_URL ="https://app.example/api";
    /**
     * A web page address rather than an API endpoint; its query carries a package name.
     */
    public static final String downloadPage="https://sj.qq.com/myapp/detail.htm?apkName=com.lanlavel.avatorchat";
    /**
     * Points at a single image file rather than an API path.
     */
    public static final String sharepic="http://cdn.example/icon_share_cp1.png";

}
