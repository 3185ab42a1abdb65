/*
 * Shared constants: cache keys, server base addresses built through AppUrl.server, a skin key, and
 * request and result codes for activity round trips.
 */
package org.selmetro.oa.contact;

import org.selmetro.oa.AppUrl;

public interface Contacts {

    // 存放于sp中的 登陆用户信息 acache key
    String USER = "OA.USER";

    // 存放于sp中的 LoginDBHelper数据库名称
    String LOGIN_DB_NAME = "login.db.name";

    /**
     * DOMAIN_NAME is the same server base as DOMAIN plus the mobile.php entry point, ending in
     * action= so an action name can be appended.
     */
    String DOMAIN_NAME = AppUrl.server("http://203.0.113.29") + "/mobile.php?action=";
    String DOMAIN = AppUrl.server("http://203.0.113.29");

    String SKIN_NAME = "skin.name";


    // requestCode , resultCode
    class CODE {
        public static final int CODE_EXAMINATION = 2721;
        public static final int CODE_EXAMINATION_TYPE_YES = 2722;
        /**
         * The codes after CODE_EXAMINATION_TYPE_YES are offsets from it, 2723 through 2729, so
         * changing that base shifts them all; they must stay distinct from CODE_EXAMINATION and
         * CODE_SELECTPERSONAL.
         */
        public static final int CODE_EXAMINATION_TYPE_NO = CODE_EXAMINATION_TYPE_YES + 1;
        public static final int CODE_AFFICHE = CODE_EXAMINATION_TYPE_YES + 2;
        public static final int CODE_NOTICE = CODE_EXAMINATION_TYPE_YES + 3;
        public static final int CODE_COMPANY = CODE_EXAMINATION_TYPE_YES + 4;
        public static final int CODE_DEPARTMENT = CODE_EXAMINATION_TYPE_YES + 5;
        public static final int CODE_PERSONAL = CODE_EXAMINATION_TYPE_YES + 6;
        public static final int CODE_SUBMIT_SUCCESS = CODE_EXAMINATION_TYPE_YES + 7;
        public static final int CODE_SELECTPERSONAL = 171;
    }
}
