/*
 * Runs the login screen. It fills the fields from the latest saved login record and can log in at
 * once when auto-login is on. It posts the credentials to the login endpoint, then fetches the
 * user's photo before moving to the home screen. A successful login caches the returned user and
 * rewrites the history table so each login name has one row, which the drop-down popup lists
 * newest first. The niceDB handle opened in initViewAndData is shared by the startup fill, the
 * popup, its delete icons and saveLoginBeanToDB, so it must be set before any of them runs.
 */
package org.selmetro.oa.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvidex.everyenjoy.library.base.adapter.BaseListAdapter;
import com.melvidex.everyenjoy.library.base.adapter.ViewHolderHelper;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.PreferenceUtil;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.base.util.Trace;
import com.melvidex.everyenjoy.library.db.NiceDB;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.callback.StringCallback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.HomeActivity;
import org.selmetro.oa.OAApplication;
import org.selmetro.oa.R;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.LoginBean;
import org.selmetro.oa.entity.request.IdRequestEntity;
import org.selmetro.oa.entity.request.LoginRequestEntity;
import org.selmetro.oa.entity.response.UserPhotoResponse;
import org.selmetro.oa.entity.response.UserResponse;
import org.selmetro.oa.util.AcacheUtil;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.etUserName)
    EditText etUserName;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.cbRemeberpwd)
    CheckBox cbRemeberpwd;
    @Bind(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    @Bind(R.id.cbAuthLogin)
    CheckBox cbAuthLogin;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.layoutLoginHistory)
    LinearLayout layoutLoginHistory;
    @Bind(R.id.ivLocation)
    ImageView ivLocation;
    @Bind(R.id.ivClear)
    ImageView ivClear;
    /**
     * Created on the first history display and reused after that. It stays null until then, which
     * is why the click, touch and back-key handlers all check it before use.
     */
    private PopupWindow popupWindow = null;

    /**
     * Handle to the login-history table. Set in initViewAndData and used by every history read,
     * save and delete in this class and its adapter.
     */
    private NiceDB niceDB;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        niceDB = NiceDB.create(this, Contacts.LOGIN_DB_NAME);

        // Reversing puts the last row returned first. Because saveLoginBeanToDB deletes and
        // re-saves a name on each login, that row is the one used to prefill the fields.
        List<LoginBean> beans = niceDB.findAll(LoginBean.class);
        Collections.reverse(beans);
        if (beans.size() > 0) {
            LoginBean loginBean = beans.get(0);
            etUserName.setText(loginBean.getLoginName());
            etPassword.setText(loginBean.getLoginPwd());
            // The watcher that toggles ivClear is added further down, so this setText does not
            // reach it. The icon must be shown by hand for a prefilled name.
            ivClear.setVisibility(View.VISIBLE);
            setSelectLength();
        }

        // A non-empty stored password implies remember-password was on when it was saved, because
        // saveLoginBeanToDB stores an empty string otherwise.
        if (!StringUtils.isEmpty(etPassword.getText().toString())) {
            cbRemeberpwd.setChecked(true);
        }

        if (PreferenceUtil.readBoolean("authLogin"))
            cbAuthLogin.setChecked(true);

        // 是否自动登录
        cbAuthLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is saved immediately, so both the startup auto-login check and a pick
                // from the history list see the latest choice.
                if (isChecked) {
                    PreferenceUtil.write("authLogin", true);
                } else {
                    PreferenceUtil.write("authLogin", false);
                }
            }
        });

        // 显示/隐藏清除按钮
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the user name has text. Emptying the field from
                // any source, such as ivClear or a history deletion, hides it here.
                if (charSequence.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Auto-login fires only when both fields were prefilled and the flag is on. Checking
        // emptiness here avoids the empty-field toast at launch when nothing was stored.
        if (!StringUtils.isEmpty(etUserName.getText().toString())
                && !StringUtils.isEmpty(etPassword.getText().toString())
                && PreferenceUtil.readBoolean("authLogin")) {
            toLogin();
        }
    }

    /**
     * Sends the credentials as JSON under the MGS form key and walks the reply. An unparsed reply
     * or a missing or empty result shows a failure toast. A result other than "1" shows the
     * server's message. A result of "1" caches the user, records the login and goes on to fetch
     * the photo. Callers pass non-empty values, which the no-argument overload checks.
     */
    private void toLogin(String username, String pwd) {
        // On success this dialog is left open through the photo request; getUserPhoto's callbacks
        // close it.
        showLoadingDialog();
        OkHttpUtils.post()
                .url(AppUrl.LOGIN)
                .addParams("MGS", GsonUtils.gsonString(new LoginRequestEntity(username, pwd)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        e.printStackTrace();
                        showToastShort("登录失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Trace.d("onLogin------>" + response);
                        UserResponse userResponse = GsonUtils.gsonToBean(response, UserResponse.class);
                        // A null bean is handled the same way as a network failure: close the
                        // dialog and show the failure toast.
                        if (userResponse == null) {
                            showToastShort("登录失败！");
                            dismissLoadingDialog();
                        } else {
                            // result是1表示登录成功，否则提示服务端返回的信息
                            if (userResponse.getTiShi() != null && !StringUtils.isEmpty(userResponse.getTiShi().getResult())) {
                                if (!userResponse.getTiShi().getResult().equals("1")) {
                                    dismissLoadingDialog();
                                    showToastShort(userResponse.getTiShi().getMessage());
                                    return;
                                }

                                // The user is cached as JSON here. Later screens, such as the
                                // e-mail update, read their user id from this cache.
                                String userStr = GsonUtils.gsonString(userResponse.getXinXi());
                                AcacheUtil.saveCurrentUser(userStr);
                                // Only the staff name comes from the reply. The stored login name
                                // and password are taken from the input fields.
                                saveLoginBeanToDB(userResponse.getXinXi().getStaffName());
                            } else {
                                dismissLoadingDialog();
                                showToastShort("登录失败！");
                                return;
                            }
                            // 获取头像
                            getUserPhoto("" + userResponse.getXinXi().getId());
                        }

                    }
                });
    }

    /**
     * Keeps one history row per login name by deleting any rows for the typed name and then saving
     * a new row. The password is stored only when remember-password is checked; otherwise it is
     * stored as an empty string, which the startup and history-pick paths read as "leave the box
     * unchecked".
     */
    private void saveLoginBeanToDB(String name) {
        // 保存登录信息到数据库，用于显示登录历史
        List<LoginBean> loginBeanList = niceDB.findAllByWhere(LoginBean.class, "loginName='" + etUserName.getText().toString().replace("'", "''") + "'");
        if (loginBeanList.size() > 0) {
            niceDB.deleteByWhere(LoginBean.class, "loginName='" + etUserName.getText().toString().replace("'", "''") + "'");
        }
        LoginBean loginBean = new LoginBean();
        loginBean.setLoginName(etUserName.getText().toString());

        if (cbRemeberpwd.isChecked()) {
            loginBean.setLoginPwd(etPassword.getText().toString());
        } else {
            loginBean.setLoginPwd("");
        }
        loginBean.setStaffName(name);
        niceDB.save(loginBean);
    }

    /**
     * Fetches the photo for the given user id. Every outcome ends in toHome, so a failed photo
     * request never blocks a completed login. OAApplication.userPhoto is replaced only when the
     * reply parses and its result is "1".
     */
    private void getUserPhoto(String userId) {

        OkHttpUtils.post()
                .url(AppUrl.GETUSERPHOTO)
                .addParams("MGS", GsonUtils.gsonString(new IdRequestEntity(userId)))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body string becomes the response argument passed to onResponse,
                        // where it is parsed.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToastShort("获取头像失败！");
                        toHome();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoadingDialog();
                        UserPhotoResponse photoResponse = GsonUtils.gsonToBean(response.toString(), UserPhotoResponse.class);
                        Trace.d("用户的头像的路径为----" + response.toString());
                        if (photoResponse != null && photoResponse.getTiShi() != null && "1".equals(photoResponse.getTiShi().getResult())) {
                            OAApplication.userPhoto = photoResponse.getXinXi();
                        }
                        toHome();
                    }
                });
    }

    private void toHome() {
        readyGoThenKill(HomeActivity.class);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void OnSkinChanged() {

    }

    /**
     * Handles the four views that have click bindings. layoutLoginHistory toggles the popup and
     * swaps the ivLocation image between xia (closed) and top (open).
     */
    @OnClick({R.id.ivClear, R.id.layoutLoginHistory, R.id.tvForgetPwd, R.id.btnLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // Clears both fields. Emptying the user name also fires the watcher, which hides
                // ivClear as the next line does.
                etUserName.setText("");
                etPassword.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.tvForgetPwd:
                readyGo(ForgetPwdActivity.class);
                break;
            case R.id.btnLogin:
                toLogin();
                break;
            case R.id.layoutLoginHistory:
                if (popupWindow == null) {
                    Trace.d("popuWindow = null");
                }
                // The popup may already be closed by dispatchTouchEvent before this click runs. In
                // that case this reopens it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    ivLocation.setImageResource(R.drawable.xia);
                    popupWindow.dismiss();
                } else {
                    showLoginHistory();
                }
                break;
        }
    }

    /**
     * Does nothing when no history rows exist. Otherwise it inflates a fresh list, newest first,
     * each time and shows it in the single reused popup below the user-name field. Picking a row
     * fills both fields and, when auto-login is on, logs in right away.
     */
    private void showLoginHistory() {
        List<LoginBean> beans = niceDB.findAll(LoginBean.class);
        if (beans.size() >= 1) {
            if (popupWindow == null) {
                popupWindow = new PopupWindow(this);
            }
            View popView = getLayoutInflater().inflate(R.layout.layout_login_his, null);
            ListView listView = (ListView) popView.findViewById(R.id.listLoginHis);
            // Same newest-first order as the startup prefill, so the top entry matches what was
            // prefilled.
            Collections.reverse(beans);
            final LoginHisAdapter hisAdapter = new LoginHisAdapter(this, beans);
            listView.setAdapter(hisAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // popupWindow is non-null here because it is created above before the list can
                    // receive a click.
                    popupWindow.dismiss();
                    ivLocation.setImageResource(R.drawable.xia);
                    LoginBean loginBean = hisAdapter.getItem(position);
                    etUserName.setText(loginBean.getLoginName());
                    etPassword.setText(loginBean.getLoginPwd());
                    setSelectLength();
                    // The box is only ever switched on here, never off, so an earlier checked
                    // state survives picking a row that has no stored password.
                    if (!StringUtils.isEmpty(etPassword.getText().toString())) {
                        cbRemeberpwd.setChecked(true);
                    }
                    if (PreferenceUtil.readBoolean("authLogin")) {
                        toLogin();
                    }
                }
            });

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.showAsDropDown(etUserName, 0, 0);
            popupWindow.update();
            // The arrow shows top while the popup is open. Each dismissal in this class sets it
            // back to xia.
            ivLocation.setImageResource(R.drawable.top);
        }
    }

    /**
     * While the popup shows, any touch on the window only closes it and returns false without
     * reaching the views. A tap on a button therefore needs a second touch once the popup is open.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            ivLocation.setImageResource(R.drawable.xia);
            result = false;
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup and consumes the key. With no popup showing, it falls
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow == null) {
                Trace.d("popuWindow = null");
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                ivLocation.setImageResource(R.drawable.xia);
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists history rows by staff name. Each row's delete icon removes that login name from the
     * table, reloads the list newest first, and refills the fields from the new first row, or
     * clears both fields when no rows remain.
     */
    class LoginHisAdapter extends BaseListAdapter<LoginBean> {

        public LoginHisAdapter(Context context, List<LoginBean> mDatas) {
            super(context, R.layout.item_loginhis, mDatas);
        }

        @Override
        protected void fillData(ViewHolderHelper holderHelper, int position, final LoginBean data) {
            holderHelper.setText(R.id.tvLoginName, data.getStaffName());
            holderHelper.getView(R.id.ivdel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeItem(data);
                    // The delete uses loginName in its WHERE clause, so every row with that name
                    // is removed, matching the one-row-per-name rule of saveLoginBeanToDB.
                    niceDB.deleteByWhere(LoginBean.class, "loginName='" + data.getLoginName().replace("'", "''") + "'");
                    List<LoginBean> beans = niceDB.findAll(LoginBean.class);
                    Collections.reverse(beans);
                    // The list is rebuilt from the database, so it shows exactly what is stored
                    // after the delete.
                    clearAddData(beans);
                    if (beans.size() > 0) {
                        etUserName.setText(beans.get(0).getLoginName());
                        etPassword.setText(beans.get(0).getLoginPwd());
                    } else {
                        etPassword.setText("");
                        etUserName.setText("");
                    }
                }
            });
        }
    }

    /**
     * Moves the cursor of each non-empty field to the end of its text; empty fields are left
     * untouched. For example, with alice in the name field, the cursor goes to index 5.
     */
    private void setSelectLength() {
        if (!StringUtils.isEmpty(etUserName.getText().toString())) {
            etUserName.setSelection(etUserName.getText().toString().length());
        }
        if (!StringUtils.isEmpty(etPassword.getText().toString())) {
            etPassword.setSelection(etPassword.getText().toString().length());
        }
    }

    /**
     * Every login path in this class comes through here: startup auto-login, btnLogin and a
     * history pick. The request is sent only when both fields are non-empty; otherwise it shows an
     * empty-field toast.
     */
    private void toLogin() {

        String userName = etUserName.getText().toString();
        String pwd = etPassword.getText().toString();

        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd)) {
            showToastShort("用户名或密码不能为空");
        } else {

            toLogin(userName, pwd);
        }
    }
}
