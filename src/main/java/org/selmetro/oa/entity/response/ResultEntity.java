package org.selmetro.oa.entity.response;

/**
 * A status block under the key TiShi. The other responses extend it; the save actions answer
 * with a bare TiShiBean.
 */
public class ResultEntity {

    private TiShiBean TiShi;

    public TiShiBean getTiShi() {
        return TiShi;
    }

    /**
     * Its result is kept as a string: "1" is success, anything else comes with a message.
     */
    public static class TiShiBean {

        private String result;
        private String message;

        public String getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }
    }
}
