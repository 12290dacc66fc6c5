/*
 * Holds the int codes 1000 to 1003 that identify app events. Each value is distinct, so the events
 * can be told apart by comparing codes.
 */
package com.lanlavel.giftstime.eventbus;

public class EventBean {



    //发表逗话
    public static final int POST_COMMENT_EVENT=1000;

    //重启首页
    public static final int RESTART_MAINACTIVITY_EVENT=1001;

    //暂停逗话(登陆，充值)
    public static final int PAUSE_DOUHUA_EVENT=1002;

    //刷新个人信息
    public static final int FRESH_USERINFO_EVENT=1003;

}
