/*
 * Carries the product details returned by the goods detail request, decoded by Gson through a
 * response type token in the item fragment. Prices, sold count and status arrive as strings, while
 * the discount amount is a float, so any arithmetic on prices needs parsing first. The three
 * nested lists hold selectable options, reviews and detail images. Each list stays null when its
 * key is absent from the JSON, so callers must check before iterating. Only name, introduction and
 * showpic are read by the item fragment.
 */
package com.lanlavel.giftstime.net.bean.giftvideo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean implements Serializable {

    private String soldct;
    private String typecode;
    private String goodsid;
    private String goodsnum;
    private String introduction;
    @SerializedName("goodsname")
    private String name;
    /**
     * Starts at 0, the same as an int's default. Gson keeps it when the key is missing, because
     * the class has an implicit no-argument constructor that runs this initializer.
     */
    private int reviewct = 0;
    /**
     * Held as text like the cost price. Compare or compute prices only after parsing.
     */
    private String saleprice;
    private String showpic;
    private String costprice;
    private String status;
    private String saletip;
    /**
     * The only numeric money field. Unlike the price fields, which are strings, it is held as a
     * float.
     */
    private float discountmoney;
    private String discounttip;
    /**
     * Each entry describes one selectable attribute of the product together with its possible
     * values.
     */
    private List<ProductSelectesBean> selectdescs;
    private List<CommentBean> reviews;
    @SerializedName("imgcontents")
    private List<DetailPicBean> detailPicBeans;

    public List<ProductSelectesBean> getSelectdescs() {
        return selectdescs;
    }

    public void setSelectdescs(List<ProductSelectesBean> selectdescs) {
        this.selectdescs = selectdescs;
    }

    public List<DetailPicBean> getDetailPicBeans() {
        return detailPicBeans;
    }

    public void setDetailPicBeans(List<DetailPicBean> detailPicBeans) {
        this.detailPicBeans = detailPicBeans;
    }

    public String getSoldct() {
        return soldct;
    }

    public void setSoldct(String soldct) {
        this.soldct = soldct;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReviewct() {
        return reviewct;
    }

    public void setReviewct(int reviewct) {
        this.reviewct = reviewct;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getShowpic() {
        return showpic;
    }

    public void setShowpic(String showpic) {
        this.showpic = showpic;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public List<CommentBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<CommentBean> reviews) {
        this.reviews = reviews;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSaletip() {
        return saletip;
    }

    public void setSaletip(String saletip) {
        this.saletip = saletip;
    }

    public float getDiscountmoney() {
        return discountmoney;
    }

    public void setDiscountmoney(float discountmoney) {
        this.discountmoney = discountmoney;
    }

    public String getDiscounttip() {
        return discounttip;
    }

    public void setDiscounttip(String discounttip) {
        this.discounttip = discounttip;
    }

}
