/*
 * Holds one short video entry as decoded by Gson from the server's JSON, and doubles as an item in
 * a multi-type list through its base class. The item fragment reads it to set up the player,
 * counters, avatar and caption. It changes the like count and like state in place when the user
 * toggles the like button. It serializes the whole object back to JSON to hand it to the calling
 * activity.
 */
package com.lanlavel.giftstime.net.bean.giftvideo;

import com.google.gson.annotations.SerializedName;
import com.ixrorel.appframe.base.adapter.bean.BaseMultiListViewItemBean;
import com.ixrorel.middleware.utils.login.LoginBean;

import java.io.Serializable;

public class DouhuaBean extends BaseMultiListViewItemBean implements Serializable {
    private String createtime;
    /**
     * Filled from the JSON key "videoid". The like request sends this value as its videoid
     * parameter.
     */
    @SerializedName("videoid")
    private String id;
    /**
     * Changed locally by the like toggle. Checking adds one, and unchecking subtracts one only
     * while the count is above zero, so 0 stays 0.
     */
    private int agreect;
    private String fromnick;
    private String tonick;
    private int reviewct;
    private String lrcurl;
    private String videourl;
    private String head;
    /**
     * Filled from the JSON key "topimg". The item fragment uses it as the player's background
     * image.
     */
    @SerializedName("topimg")
    private String thumb;
    /**
     * Filled from the JSON key "myagree". The fragment shows 1 as liked and any other value as not
     * liked, and writes 1 or 0 back on each toggle.
     */
    @SerializedName("myagree")
    private int agreestate;
    /**
     * The fragment loads the avatar from this object's photo only when it is non-null.
     */
    private LoginBean userinfo;
    private String backimg;
    /**
     * Caption text, shown by the fragment only when it is non-empty.
     */
    private String wordtxt;
    /**
     * When empty, playback does not schedule the buy panel. It is still sent as the goodsid of the
     * product detail request.
     */
    private String goodsid;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAgreect() {
        return agreect;
    }

    public void setAgreect(int agreect) {
        this.agreect = agreect;
    }

    public String getFromnick() {
        return fromnick;
    }

    public void setFromnick(String fromnick) {
        this.fromnick = fromnick;
    }

    public String getTonick() {
        return tonick;
    }

    public void setTonick(String tonick) {
        this.tonick = tonick;
    }

    public int getReviewct() {
        return reviewct;
    }

    public void setReviewct(int reviewct) {
        this.reviewct = reviewct;
    }

    public String getLrcurl() {
        return lrcurl;
    }

    public void setLrcurl(String lrcurl) {
        this.lrcurl = lrcurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getAgreestate() {
        return agreestate;
    }

    public void setAgreestate(int agreestate) {
        this.agreestate = agreestate;
    }

    public LoginBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(LoginBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public String getWordtxt() {
        return wordtxt;
    }

    public void setWordtxt(String wordtxt) {
        this.wordtxt = wordtxt;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
}
