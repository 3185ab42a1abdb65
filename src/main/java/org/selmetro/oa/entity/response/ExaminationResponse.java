/*
 * Models one reply for a detail screen: a TiShi status pair, imageUrl and type strings, a
 * JsonoBean of form fields, the int huiQianBiaoShi and a list of XinXiBean rows. Every member is a
 * private field whose getter and setter only read or write it, so nothing is validated. Unset
 * strings stay null, the int stays 0 and both lists stay null. By default Gson matches JSON keys
 * to field names, not getter names, so capitals in TiShi, XinXi, Zhi, GetstepId and SPName are
 * part of the key it expects.
 */
package org.selmetro.oa.entity.response;

import java.util.List;

public class ExaminationResponse {

    private TiShiBean TiShi;
    private String imageUrl;
    private String type;
    /**
     * The nested form object is null when it is never set, so check it before reading any of its
     * fields.
     */
    private JsonoBean jsono;
    /**
     * As a primitive int, a missing value and an explicit 0 look the same to readers.
     */
    private int huiQianBiaoShi;
    /**
     * This list stays null rather than empty when no list is set, so callers that loop over it
     * should check for null first.
     */
    private List<XinXiBean> XinXi;

    public TiShiBean getTiShi() {
        return TiShi;
    }

    public void setTiShi(TiShiBean TiShi) {
        this.TiShi = TiShi;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsonoBean getJsono() {
        return jsono;
    }

    public void setJsono(JsonoBean jsono) {
        this.jsono = jsono;
    }

    public int getHuiQianBiaoShi() {
        return huiQianBiaoShi;
    }

    public void setHuiQianBiaoShi(int huiQianBiaoShi) {
        this.huiQianBiaoShi = huiQianBiaoShi;
    }

    public List<XinXiBean> getXinXi() {
        return XinXi;
    }

    public void setXinXi(List<XinXiBean> XinXi) {
        this.XinXi = XinXi;
    }

    /**
     * This has the same shape as CornerlistResponse.TiShiBean but is a separate type, so the two
     * cannot be assigned to each other.
     */
    public static class TiShiBean {

        private String result;
        private String message;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Every field is a String except attachments, so number-like and date-like values are kept as
     * raw text and nothing here parses or checks them.
     */
    public static class JsonoBean {

        /**
         * Because this flag is a String, compare it with equals, not ==.
         */
        private String saveFlag;
        private String nigaoren;
        private String zhubandanwei;
        private String lianxidianhua;
        private String title;
        /**
         * This field is separate from the outer type field. The two can hold different values, and
         * neither setter touches the other.
         */
        private String type0;
        private String fujian;
        private String fawenzihao;
        private String zhusong;
        private String chaosong;
        private String mimidengji;
        private String zhutici;
        private String fawenriqi;
        /**
         * hegao, shpi and qianfa each start a triple of the same layout: a value, a Date string
         * and an ImageUrl string.
         */
        private String hegao;
        /**
         * The date strings in the three triples are stored unparsed, so any formatting or ordering
         * has to be done by whoever reads them.
         */
        private String hegaoDate;
        private String hegaoImageUrl;
        private String yijian;
        private String shpi;
        private String shpiDate;
        private String shpiImageUrl;
        private String qianfa;
        private String qianfaDate;
        private String qianfaImageUrl;
        private String dazi;
        private String jiaodui;
        /**
         * This is kept as a String even when it holds digits, so arithmetic needs an explicit
         * parse that can fail on non-numeric text.
         */
        private String fenshu;
        private String emergency;
        /**
         * The element type is a wildcard. When Gson fills it, JSON objects become generic maps and
         * numbers become Double, so casting elements to a specific bean throws ClassCastException.
         */
        private List<?> attachments;

        public String getSaveFlag() {
            return saveFlag;
        }

        public void setSaveFlag(String saveFlag) {
            this.saveFlag = saveFlag;
        }

        public String getNigaoren() {
            return nigaoren;
        }

        public void setNigaoren(String nigaoren) {
            this.nigaoren = nigaoren;
        }

        public String getZhubandanwei() {
            return zhubandanwei;
        }

        public void setZhubandanwei(String zhubandanwei) {
            this.zhubandanwei = zhubandanwei;
        }

        public String getLianxidianhua() {
            return lianxidianhua;
        }

        public void setLianxidianhua(String lianxidianhua) {
            this.lianxidianhua = lianxidianhua;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType0() {
            return type0;
        }

        public void setType0(String type0) {
            this.type0 = type0;
        }

        public String getFujian() {
            return fujian;
        }

        public void setFujian(String fujian) {
            this.fujian = fujian;
        }

        public String getFawenzihao() {
            return fawenzihao;
        }

        public void setFawenzihao(String fawenzihao) {
            this.fawenzihao = fawenzihao;
        }

        public String getZhusong() {
            return zhusong;
        }

        public void setZhusong(String zhusong) {
            this.zhusong = zhusong;
        }

        public String getChaosong() {
            return chaosong;
        }

        public void setChaosong(String chaosong) {
            this.chaosong = chaosong;
        }

        public String getMimidengji() {
            return mimidengji;
        }

        public void setMimidengji(String mimidengji) {
            this.mimidengji = mimidengji;
        }

        public String getZhutici() {
            return zhutici;
        }

        public void setZhutici(String zhutici) {
            this.zhutici = zhutici;
        }

        public String getFawenriqi() {
            return fawenriqi;
        }

        public void setFawenriqi(String fawenriqi) {
            this.fawenriqi = fawenriqi;
        }

        public String getHegao() {
            return hegao;
        }

        public void setHegao(String hegao) {
            this.hegao = hegao;
        }

        public String getHegaoDate() {
            return hegaoDate;
        }

        public void setHegaoDate(String hegaoDate) {
            this.hegaoDate = hegaoDate;
        }

        public String getHegaoImageUrl() {
            return hegaoImageUrl;
        }

        public void setHegaoImageUrl(String hegaoImageUrl) {
            this.hegaoImageUrl = hegaoImageUrl;
        }

        public String getYijian() {
            return yijian;
        }

        public void setYijian(String yijian) {
            this.yijian = yijian;
        }

        public String getShpi() {
            return shpi;
        }

        public void setShpi(String shpi) {
            this.shpi = shpi;
        }

        public String getShpiDate() {
            return shpiDate;
        }

        public void setShpiDate(String shpiDate) {
            this.shpiDate = shpiDate;
        }

        public String getShpiImageUrl() {
            return shpiImageUrl;
        }

        public void setShpiImageUrl(String shpiImageUrl) {
            this.shpiImageUrl = shpiImageUrl;
        }

        public String getQianfa() {
            return qianfa;
        }

        public void setQianfa(String qianfa) {
            this.qianfa = qianfa;
        }

        public String getQianfaDate() {
            return qianfaDate;
        }

        public void setQianfaDate(String qianfaDate) {
            this.qianfaDate = qianfaDate;
        }

        public String getQianfaImageUrl() {
            return qianfaImageUrl;
        }

        public void setQianfaImageUrl(String qianfaImageUrl) {
            this.qianfaImageUrl = qianfaImageUrl;
        }

        public String getDazi() {
            return dazi;
        }

        public void setDazi(String dazi) {
            this.dazi = dazi;
        }

        public String getJiaodui() {
            return jiaodui;
        }

        public void setJiaodui(String jiaodui) {
            this.jiaodui = jiaodui;
        }

        public String getFenshu() {
            return fenshu;
        }

        public void setFenshu(String fenshu) {
            this.fenshu = fenshu;
        }

        public String getEmergency() {
            return emergency;
        }

        public void setEmergency(String emergency) {
            this.emergency = emergency;
        }

        /**
         * This returns the stored list reference itself, so changes made through it show up in
         * this object.
         */
        public List<?> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<?> attachments) {
            this.attachments = attachments;
        }
    }

    /**
     * Each row holds seven strings, and none of its setters depend on one another.
     */
    public static class XinXiBean {

        private String name;
        /**
         * The capital Z is in the field name while the getter is getZhi. A default Gson mapping
         * follows the field, so renaming it changes the key that gets bound.
         */
        private String Zhi;
        private String type;
        /**
         * The field is GetstepId and the accessor is getGetstepId. As with Zhi, the field name is
         * what default Gson binding uses.
         */
        private String GetstepId;
        private String key;
        private String time;
        /**
         * SPName keeps its capitals in both the field and the accessors. Lowercasing the field
         * would change the JSON key it binds to by default.
         */
        private String SPName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getZhi() {
            return Zhi;
        }

        public void setZhi(String Zhi) {
            this.Zhi = Zhi;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGetstepId() {
            return GetstepId;
        }

        public void setGetstepId(String GetstepId) {
            this.GetstepId = GetstepId;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSPName() {
            return SPName;
        }

        public void setSPName(String SPName) {
            this.SPName = SPName;
        }
    }
}
