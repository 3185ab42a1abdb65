/*
 * Stores and reads the current skin tag, the current user's JSON and an examination type in the
 * ACache of the top activity from BaseAppManager. The getters fall back to defaults when nothing
 * is stored, and the user getter parses the saved JSON into a UserBean with GsonUtils. The class
 * keeps no state of its own; each call fetches the cache again.
 */
package org.selmetro.oa.util;

import com.melvidex.everyenjoy.library.base.util.BaseAppManager;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;
import com.melvidex.everyenjoy.library.util.ACache;

import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.response.UserBean;

public class AcacheUtil {
    //读取当前皮肤ID
    public static String getCurrentSkin() {
        String skin = ACache.get(BaseAppManager.getInstance().getTopActivity()).getAsString(Contacts.SKIN_NAME);
        // If no tag is stored yet, SKIN_1 is used.
        if (StringUtils.isEmpty(skin))
            skin = SKIN.SKIN_1;
        return skin;
    }

    //保存当前皮肤ID
    public static void putCurrentSkin(String skinTag) {
        ACache mCache = ACache.get(BaseAppManager.getInstance().getTopActivity());
        // 252288000 equals 8 × 365 × 86400, so read as seconds it is eight 365-day years.
        mCache.put(Contacts.SKIN_NAME, skinTag, 252288000);
    }


    //保存当前用户信息
    public static void saveCurrentUser(String userJson) {
        ACache mCache = ACache.get(BaseAppManager.getInstance().getTopActivity());
        mCache.put(Contacts.USER, userJson, 252288000);
    }

    //读取当前用户信息
    public static UserBean getCurrentUser() {
        // Reads the JSON saved by saveCurrentUser under the same Contacts.USER key.
        return GsonUtils.gsonToBean(ACache.get(BaseAppManager.getInstance().getTopActivity()).getAsString(Contacts.USER), UserBean.class);
    }

    //当前用户ID
    public static String getUserId(){
        // Expects saveCurrentUser to have run earlier so that a user is stored.
        UserBean userBean=getCurrentUser();
        // Appending "" turns the id into its string form.
        return  userBean.getId()+"";
    }


    public static String getExaminationType() {
        // The literal key must match the one used in putExaminationType.
        String type = ACache.get(BaseAppManager.getInstance().getTopActivity()).getAsString("ExaminationType");
        if (StringUtils.isEmpty(type))
            type = "1";
        return type;
    }

    //保存当前审批类型
    public static void putExaminationType(String type) {
        ACache mCache = ACache.get(BaseAppManager.getInstance().getTopActivity());
        // 315360000 equals 10 × 365 × 86400, which is ten 365-day years when read as seconds.
        mCache.put("ExaminationType", type, 315360000);
    }
}
