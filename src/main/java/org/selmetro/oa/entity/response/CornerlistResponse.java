/*
 * Holds a reply made of a TiShi status object and five int counts, each with a getter and setter
 * that only read or write its own field. Nothing is checked, so TiShi stays null and each count
 * stays 0 until set. TiShiBean is a result and message string pair, laid out like the status
 * object that CompanyListActivity checks for result "1".
 */
package org.selmetro.oa.entity.response;

public class CornerlistResponse {

    private TiShiBean TiShi;
    /**
     * These are plain ints, so a value that is never set reads as 0, the same as an explicit 0.
     */
    private int tongZhi;
    private int gongGao;
    private int ziJin;
    private int shouWen;
    private int faWen;

    public TiShiBean getTiShi() {
        return TiShi;
    }

    public void setTiShi(TiShiBean TiShi) {
        this.TiShi = TiShi;
    }

    public int getTongZhi() {
        return tongZhi;
    }

    public void setTongZhi(int tongZhi) {
        this.tongZhi = tongZhi;
    }

    public int getGongGao() {
        return gongGao;
    }

    public void setGongGao(int gongGao) {
        this.gongGao = gongGao;
    }

    public int getZiJin() {
        return ziJin;
    }

    public void setZiJin(int ziJin) {
        this.ziJin = ziJin;
    }

    public int getShouWen() {
        return shouWen;
    }

    public void setShouWen(int shouWen) {
        this.shouWen = shouWen;
    }

    public int getFaWen() {
        return faWen;
    }

    public void setFaWen(int faWen) {
        this.faWen = faWen;
    }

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
}
