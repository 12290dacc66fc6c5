/*
 * Describes one selectable attribute of a product: its field id and name, a type, a prompt message
 * and the goods it belongs to. The list of values the user may pick is held as nested EnumsBean
 * entries. Both classes are Serializable, so a ProductDetailBean holding them can be serialized
 * whole. Apart from selectedPos, every field is plain text read from the server's JSON.
 */
package com.lanlavel.giftstime.net.bean.giftvideo;

import java.io.Serializable;
import java.util.List;

public class ProductSelectesBean implements Serializable {

    private String goodsid;
    private String tipmsg;
    private String fieldid;
    private String type;
    private String fieldname;
    private List<EnumsBean> enums;
    /**
     * Starts at 0 and is only read and written through its accessors here. Nothing in this class
     * checks it against the size of enums.
     */
    private int selectedPos = 0;

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getTipmsg() {
        return tipmsg;
    }

    public void setTipmsg(String tipmsg) {
        this.tipmsg = tipmsg;
    }

    public String getFieldid() {
        return fieldid;
    }

    public void setFieldid(String fieldid) {
        this.fieldid = fieldid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public List<EnumsBean> getEnums() {
        return enums;
    }

    public void setEnums(List<EnumsBean> enums) {
        this.enums = enums;
    }

    /**
     * One choice for the attribute: an id, display name, picture and value, all kept as strings.
     */
    public static class EnumsBean implements Serializable{

        private String enumid;
        private String enumname;
        private String enumpic;
        private String enumval;

        public String getEnumpic() {
            return enumpic;
        }

        public void setEnumpic(String enumpic) {
            this.enumpic = enumpic;
        }

        public String getEnumval() {
            return enumval;
        }

        public void setEnumval(String enumval) {
            this.enumval = enumval;
        }

        public String getEnumname() {
            return enumname;
        }

        public void setEnumname(String enumname) {
            this.enumname = enumname;
        }

        public String getEnumid() {
            return enumid;
        }

        public void setEnumid(String enumid) {
            this.enumid = enumid;
        }
    }
}
