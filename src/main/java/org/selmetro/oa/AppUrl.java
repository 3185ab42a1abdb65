/*
 * Holds the absolute endpoint addresses of the mobile API as static strings. Each is built once,
 * when the class initialises, by joining server(...) with a mobile.php action query. Because the
 * fields are computed at class load, oa.server must be set before AppUrl is first used. Changing
 * it later affects only code that calls server directly, such as the download and
 * attachment-viewer addresses. The fields are not final, so any code can reassign an address at
 * runtime.
 */
package org.selmetro.oa;

public class AppUrl {

        /**
         * The one server setting: system property "oa.server" (such as http://127.0.0.1:8089) takes
         * the place of every given host; without it each address keeps the host it names.
         */
        public static String server(String given) {
                // The property value replaces given entirely, so it must carry the scheme and no
                // trailing slash: a value ending in "/" would produce "//mobile.php?action=..." in
                // every address.
                return System.getProperty("oa.server", given);
        }

        public static String LOGIN=server("http://203.0.113.10")+"/mobile.php?action=Login";
        public static String GETUSERPHOTO=server("http://203.0.113.10")+"/mobile.php?action=GetImage";
        public static String UPDATE_EMAIL=server("http://203.0.113.10")+"/mobile.php?action=GaiYouXiang";
        public static String UPDATE_PWD=server("http://203.0.113.10")+"/mobile.php?action=modifyPassword";
        public static String SEND_AUTHCODE=server("http://203.0.113.10")+"/mobile.php?action=GetFaMaSetPhone";
        public static String MODIFY_MOBILE=server("http://203.0.113.10")+"/mobile.php?action=GaiPhone";
        public static String AFFICHE=server("http://203.0.113.10")+"/mobile.php?action=GongGao";
        public static String NOTICE=server("http://203.0.113.10")+"/mobile.php?action=TongZhi";
        public static String EXAMINATION_YES=server("http://203.0.113.10")+"/mobile.php?action=GetYSList";
        public static String EXAMINATION_NO=server("http://203.0.113.10")+"/mobile.php?action=GetWSList";
        public static String NOTICE_READ=server("http://203.0.113.10")+"/mobile.php?action=YiDuTongZhi";
        public static String AFFICHE_READ=server("http://203.0.113.10")+"/mobile.php?action=YiDuGongGao";
        public static String GETCORNERLIST=server("http://203.0.113.10")+"/mobile.php?action=GetCornerList";
        public static String NOTICE_DETAIL=server("http://203.0.113.10")+"/mobile.php?action=GetTZNeiRong";
        /**
         * AfficheDetailActivity posts to this address, sending the announcement id in the MGS
         * parameter.
         */
        public static String AFFICHE_DETAIL=server("http://203.0.113.10")+"/mobile.php?action=GetGGNeiRong";
        public static String GETWCFAWEN=server("http://203.0.113.10")+"/mobile.php?action=GetWCFaWen";
        public static String GETHUIQIANDATA=server("http://203.0.113.10")+"/mobile.php?action=GetHuiQianData";
        public static String GETCOMPANY=server("http://203.0.113.10")+"/mobile.php?action=GetFaWenThreeCy";
        public static String GETDEPARTMENT=server("http://203.0.113.10")+"/mobile.php?action=GetFaWenThreeDt";
        public static String GETPERSONAL=server("http://203.0.113.10")+"/mobile.php?action=GetFaWenThreeRen";
        public static String GETFAWENNEXT=server("http://203.0.113.10")+"/mobile.php?action=GetFaWenNext";
        public static String GETFAWENREN=server("http://203.0.113.10")+"/mobile.php?action=GetFaWenRen";
        public static String SaveFaWenData1=server("http://203.0.113.10")+"/mobile.php?action=SaveFaWenData1";
        public static String SaveFaWenData2=server("http://203.0.113.10")+"/mobile.php?action=SaveFaWenData2";
        public static String SaveFaWenData3=server("http://203.0.113.10")+"/mobile.php?action=SaveFaWenData3";
        public static String SaveFaWenData4=server("http://203.0.113.10")+"/mobile.php?action=SaveFaWenData4";
        public static String SaveFaWenData5=server("http://203.0.113.10")+"/mobile.php?action=SaveFaWenData5";
        public static String GetPassword=server("http://203.0.113.10")+"/mobile.php?action=GetPassword";
        public static String GetFileList=server("http://203.0.113.10")+"/mobile.php?action=GetFileList";
        public static String UPLOAD_USER_PHOTO=server("http://203.0.113.10")+"/mobile.php?action=GetPhotoTopDown";
}
