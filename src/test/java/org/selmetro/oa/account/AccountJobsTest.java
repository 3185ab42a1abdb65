/*
 * Covers the account screens end to end against the test server: login, saved login history and
 * remembered password, automatic login, the forgotten-password reset, and the drawer's phone,
 * e-mail, password and logout entries. Small helpers act for the user: click idles the main looper
 * after a tap, done fires the toolbar's done item, says runs an action and waits for a new toast,
 * and code asks for an SMS code and reads it back from the server's record of texts. Login history
 * is checked both in the NiceDB table and in the popup the login screen shows.
 */
package org.selmetro.oa.account;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvidex.everyenjoy.library.base.util.PreferenceUtil;
import com.melvidex.everyenjoy.library.db.NiceDB;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oaserver.OaServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selmetro.oa.HomeActivity;
import org.selmetro.oa.JobTest;
import org.selmetro.oa.OAApplication;
import org.selmetro.oa.R;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.LoginBean;
import org.selmetro.oa.util.AcacheUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, login history, forgotten password, phone, e-mail, password, log out. */
public class AccountJobsTest extends JobTest {

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Does what a user does, then waits for the toast it gives and checks its text. */
    private static void says(String expected, Runnable act) {
        // The toast count is taken before acting, so the wait ends on a toast this action caused
        // and not on an earlier one.
        int shown = ShadowToast.shownToastCount();
        act.run();
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(expected, toast());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper lets work posted by the click run before the test continues.
        shadowOf(getMainLooper()).idle();
    }

    /** The toolbar's done item (menu_picker), as a user taps it. */
    private static void done(Activity a) {
        // Idles first so work still posted from typing or setup has run before the item is
        // triggered.
        shadowOf(getMainLooper()).idle();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
    }

    private static <T extends Activity> T drawer(HomeActivity home, int item, Class<T> type) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(home, type);
    }

    /** Asks the screen to text a code to phone; returns the code read from the text sent. */
    private static String code(Activity a, String phone) {
        // The number of texts sent before the request, so the wait ends on the new one.
        int sent = OaServer.sms().size();
        type(a, R.id.etPhone, phone);
        click(a, R.id.tvSMSCaptchas);
        await(() -> OaServer.sms().size() > sent);
        // The countdown starts at 60 seconds and shows 59 after one second of looper time, proving
        // it ticks each second.
        assertEquals("60秒后重新发送", text(a, R.id.tvSMSCaptchas));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", text(a, R.id.tvSMSCaptchas));
        // Keeps only the digits of the last text sent to this phone.
        return OaServer.lastSms(phone).replaceAll("\\D", "");
    }

    private static HomeActivity submit(LoginActivity a, String name, String pwd) {
        type(a, R.id.etUserName, name);
        type(a, R.id.etPassword, pwd);
        click(a, R.id.btnLogin);
        return next(a, HomeActivity.class);
    }

    private static List<String> history(Activity a) {
        List<String> out = new ArrayList<>();
        // Each saved login as name/staff/password; the password part is empty unless it was
        // remembered.
        for (LoginBean b : NiceDB.create(a, Contacts.LOGIN_DB_NAME).findAll(LoginBean.class)) {
            out.add(b.getLoginName() + "/" + b.getStaffName() + "/" + b.getLoginPwd());
        }
        return out;
    }

    /** Opens the history popup, checks the names it lists, returns its list. */
    private static ListView history(LoginActivity a, String... names) {
        click(a, R.id.layoutLoginHistory);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listLoginHis);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvLoginName)).getText().toString());
        }
        // Order matters: the popup's names are compared in sequence.
        assertEquals(Arrays.asList(names), shown);
        return list;
    }

    @Test
    public void loginCachesUserSavesHistoryAndOpensHome() {
        HomeActivity home = login();
        assertEquals("张伟", AcacheUtil.getCurrentUser().getStaffName());
        assertEquals("1", AcacheUtil.getUserId());
        assertEquals("[zhangwei/张伟/]", history(home).toString());
        // The photo path from the login reply is kept on the application.
        assertEquals("/files/photo.png", OAApplication.userPhoto);
    }

    @Test
    public void loginGoesHomeWhenThePhotoFails() throws Exception {
        // The login reply carries no photo, so fetching it fails; login() still ends on the home
        // screen, and a toast reports the photo failure.
        try (AutoCloseable photoFails = answer((query, form) -> query.endsWith("=Login")
                ? "{TiShi:{result:'1'},XinXi:{id:1,staffName:'张伟'}}" : null)) {
            login();
            assertTrue(ShadowToast.showedToast("获取头像失败！"));
        }
    }

    @Test
    public void loginRepliesWithoutStatus() throws Exception {
        // A reply without the TiShi status counts as a failed login: a toast appears and no screen
        // is started.
        try (AutoCloseable loginNoStatus = answer((query, form) -> query.endsWith("=Login")
                ? "{XinXi:{id:1,staffName:'张伟'}}" : null)) {
            LoginActivity a = start(LoginActivity.class);
            type(a, R.id.etUserName, "zhangwei");
            type(a, R.id.etPassword, "123456");
            says("登录失败！", () -> click(a, R.id.btnLogin));
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // An HTML body where the photo should be must not stop the login.
        try (AutoCloseable photoUnreadable = answer((query, form) -> query.endsWith("=Login")
                ? "{TiShi:{result:'1'},XinXi:{id:1,staffName:'张伟'}}" : query.endsWith("=GetImage") ? "<html>" : null)) {
            login();
        }
    }

    @Test
    public void historyRememberedPasswordAndAutomaticLogin() {
        login("lina", "123456");
        LoginActivity a = start(LoginActivity.class);
        // The last user's name is filled in.
        assertEquals("lina", text(a, R.id.etUserName));
        // Ticks remember-password before logging in as zhangwei.
        click(a, R.id.cbRemeberpwd);
        submit(a, "zhangwei", "123456");

        LoginActivity b = start(LoginActivity.class);
        assertEquals("zhangwei/123456", text(b, R.id.etUserName) + "/" + text(b, R.id.etPassword));
        // The popup lists staff names with the latest login first.
        ListView list = history(b, "张伟", "李娜");
        // Picking lina fills in her name with an empty password, since hers was not remembered.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("lina/", text(b, R.id.etUserName) + "/" + text(b, R.id.etPassword));
        list = history(b, "张伟", "李娜");
        // The delete icon removes lina from both the database and the popup; the fields stay on
        // zhangwei.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ivdel).performClick();
        assertEquals("[zhangwei/张伟/123456]", history(b).toString());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("zhangwei/123456", text(b, R.id.etUserName) + "/" + text(b, R.id.etPassword));

        // With automatic login on, the next login screen opens home by itself and finishes.
        click(b, R.id.cbAuthLogin);
        LoginActivity c = start(LoginActivity.class);
        next(c, HomeActivity.class);
        assertTrue(c.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.tvForgetPwd);
        ForgetPwdActivity f = next(a, ForgetPwdActivity.class);
        type(f, R.id.etAuthcode, code(f, "13800000001"));
        type(f, R.id.etNewPwd, "654321");
        type(f, R.id.etNewPwdAgin, "654321");
        // The reset is proved by logging in with the new password.
        says("密码已重置", () -> done(f));
        assertTrue(f.isFinishing());
        login("zhangwei", "654321");
    }

    @Test
    public void boundPhoneIsTheUsersNewPhone() {
        BindPhoneActivity b = drawer(login(), R.id.nav_phone, BindPhoneActivity.class);
        type(b, R.id.etAuthcode, code(b, "13900000009"));
        says("手机绑定成功", () -> done(b));
        assertTrue(b.isFinishing());
        // A code can now be requested for the new number from the forgotten-password screen.
        code(start(ForgetPwdActivity.class), "13900000009");
    }

    @Test
    public void emailIsChanged() {
        UpdateEmailActivity e = drawer(login(), R.id.nav_email, UpdateEmailActivity.class);
        type(e, R.id.etContent, "zw@example.org");
        says("邮箱修改成功", () -> done(e));
        assertTrue(e.isFinishing());
    }

    @Test
    public void changedPasswordLogsIn() {
        UpdatePasswordActivity p = drawer(login(), R.id.nav_pwd, UpdatePasswordActivity.class);
        type(p, R.id.etOldPwd, "123456");
        type(p, R.id.etNewPwd, "654321");
        type(p, R.id.etNewPwdAgin, "654321");
        says("密码修改成功", () -> done(p));
        assertTrue(p.isFinishing());
        login("zhangwei", "654321");
    }

    @Test
    public void logoutReturnsToLoginAndClearsAutomaticLogin() {
        // Automatic login is switched on first so the test can see logout clear it.
        PreferenceUtil.write("authLogin", true);
        HomeActivity home = login();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(PreferenceUtil.readBoolean("authLogin"));
    }

    @Test
    public void loginAndForgottenPasswordRefuseBadInput() {
        LoginActivity a = start(LoginActivity.class);
        // Empty name and password are refused before any request.
        says("用户名或密码不能为空", () -> click(a, R.id.btnLogin));
        type(a, R.id.etUserName, "zhangwei");
        type(a, R.id.etPassword, "000000");
        // A wrong password is refused, and no screen is started.
        says("用户名或密码错误", () -> click(a, R.id.btnLogin));
        assertNull(shadowOf(a).getNextStartedActivity());

        ForgetPwdActivity f = start(ForgetPwdActivity.class);
        String code = code(f, "13800000001");
        // A wrong code is refused; the password fields are still empty at this point.
        type(f, R.id.etAuthcode, "0");
        says("验证码错误，请重新输入！", () -> done(f));
        type(f, R.id.etAuthcode, code);
        type(f, R.id.etNewPwd, "654321");
        // The two new passwords differ, so the reset is refused and the screen stays open.
        type(f, R.id.etNewPwdAgin, "654322");
        says("俩次输入的密码不一致！", () -> done(f));
        assertFalse(f.isFinishing());
    }

    @Test
    public void accountScreensRefuseBadInput() {
        HomeActivity home = login();
        BindPhoneActivity b = drawer(home, R.id.nav_phone, BindPhoneActivity.class);
        // Ten digits are refused as a phone number before any text is sent.
        type(b, R.id.etPhone, "1380000000");
        says("输入的手机号格式不正确！", () -> click(b, R.id.tvSMSCaptchas));
        code(b, "13900000009");
        type(b, R.id.etAuthcode, "0");
        says("验证码错误，请重新输入！", () -> done(b));

        UpdateEmailActivity e = drawer(home, R.id.nav_email, UpdateEmailActivity.class);
        // An address without "@" is refused.
        type(e, R.id.etContent, "zw.example.org");
        says("输入的邮箱格式不正确！", () -> done(e));

        UpdatePasswordActivity p = drawer(home, R.id.nav_pwd, UpdatePasswordActivity.class);
        // All three fields empty gives the fill-everything toast.
        says("请将内容填写完整！", () -> done(p));
        type(p, R.id.etOldPwd, "000000");
        type(p, R.id.etNewPwd, "654321");
        type(p, R.id.etNewPwdAgin, "654322");
        says("输入的新密码和确认密码不一致！", () -> done(p));
        type(p, R.id.etNewPwdAgin, "654321");
        // With the new passwords matching, the old password 000000 is rejected as wrong.
        says("原密码错误", () -> done(p));
        assertFalse(b.isFinishing() || e.isFinishing() || p.isFinishing());
    }
}
