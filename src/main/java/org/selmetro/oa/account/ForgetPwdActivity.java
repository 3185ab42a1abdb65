/*
 * Lets a user reset a password in two network steps that share state through authCode and
 * authPhone. Tapping the SMS captcha text records the typed account and generates a random
 * four-digit code. It then starts a countdown, disables the text until the countdown ends or the
 * send fails, and posts the code with the phone to a server. The toolbar's done item runs submit.
 * submit checks the typed code and account against the recorded values and the two new passwords
 * against each other. It then posts the reset and closes the screen when the server's result is
 * "1".
 */
package org.selmetro.oa.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.R;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.callback.CountDownTimerListener;
import org.selmetro.oa.entity.request.GetFaMaRequest;
import org.selmetro.oa.entity.request.GetPasswordRequest;
import org.selmetro.oa.entity.response.GetFamaResponse;
import org.selmetro.oa.entity.response.GetPassWordResponse;
import org.selmetro.oa.util.MyCountDownTimer;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity implements CountDownTimerListener {

    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etAuthcode)
    EditText etAuthcode;
    @Bind(R.id.tvSMSCaptchas)
    TextView tvSMSCaptchas;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;
    @Bind(R.id.etNewPwdAgin)
    EditText etNewPwdAgin;

    /**
     * Created in initViewAndData with this activity as its listener. Its callbacks arrive in
     * onTick and onFinish below.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Holds the last code produced by sendAuthCode. Each resend replaces it, so only the latest
     * code passes the check in submit.
     */
    private int authCode = 0;
    /**
     * Holds the account captured when the code was requested. submit rejects the reset if the
     * phone field differs from it.
     */
    private String authPhone = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        setTitle("找回密码");
        countDownTimer = new MyCountDownTimer();
        countDownTimer.setDownTimerListener(this);
        // Returns true only for the done item, marking it handled. Any other item returns false.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.done) {
                    submit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void OnSkinChanged() {

    }

    /**
     * Runs its checks in a fixed order and stops at the first failure with a toast: code present,
     * code equal to authCode, phone equal to authPhone, both passwords present, passwords equal.
     * For example, with authPhone "A" and the phone field changed to "B", the account check fails
     * even though the code matches, and nothing is posted.
     */
    private void submit() {
        String Authcode = etAuthcode.getText().toString();
        if (StringUtils.isEmpty(Authcode)) {
            showToastShort("请将信息填写完整！");
            return;
        }
        if (Integer.parseInt(Authcode) != authCode) {
            showToastShort("验证码错误，请重新输入！");
            return;
        }
        String Phone = etPhone.getText().toString();
        if (!authPhone.equals(Phone)) {
            showToastShort("俩次输入的帐号不一致！");
            return;
        }
        String NewPwd = etNewPwd.getText().toString();
        String NewPwdAgin = etNewPwdAgin.getText().toString();
        if (StringUtils.isEmpty(NewPwd) || StringUtils.isEmpty(NewPwdAgin)) {
            showToastShort("请将信息填写完整！");
            return;
        }
        if (!NewPwd.equals(NewPwdAgin)) {
            showToastShort("俩次输入的密码不一致！");
            return;
        }
        // The dialog is dismissed in both onError and onResponse, so each completed request hides
        // it.
        showLoadingDialog();
        OkHttpUtils.post()
                .url(AppUrl.GetPassword)
                .addParams("MGS", GsonUtils.gsonString(new GetPasswordRequest(Phone, NewPwd)))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissLoadingDialog();
                        showToastShort("操作失败");
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        dismissLoadingDialog();
                        // o is the body string returned by parseNetworkResponse. The server's
                        // message is shown whatever the result, and only result "1" closes the
                        // activity.
                        GetPassWordResponse response = GsonUtils.gsonToBean(o.toString(), GetPassWordResponse.class);
                        showToastShort(response.getTiShi().getMessage());
                        if (response.getTiShi().getResult().equals("1")) {
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.tvSMSCaptchas)
    public void onClick() {
        // Assigned before the empty check, so authPhone is overwritten even when the request is
        // refused.
        authPhone = etPhone.getText().toString();
        if (StringUtils.isEmpty(authPhone)) {//判断手机号码是否为空
            showToastShort("请输入账号");
            return;
        }
        sendAuthCode(authPhone);
    }

    @Override
    public void onTick(long millisUntilFinished) {//时间倒计时
        // The integer division drops the remainder, so 59500 ms shows as 59. The null check skips
        // ticks that arrive while the field is cleared.
        if (tvSMSCaptchas != null)
            tvSMSCaptchas.setText(millisUntilFinished / 1000 + "秒后重新发送");
    }

    @Override
    public void onFinish() {
        sendAuthCodeFinish();
    }

    /**
     * Records the new code in authCode before the request goes out. It then starts the countdown
     * and makes the captcha text unclickable so no second code is requested while it runs.
     */
    private void sendAuthCode(String SendPhone) {
        // four-digit code in the range 1000..9999
        authCode = new SecureRandom().nextInt(9000) + 1000;
        countDownTimer.start();
        tvSMSCaptchas.setClickable(false);
        GetFaMaRequest request = new GetFaMaRequest(SendPhone, authCode + "");
        OkHttpUtils.getInstance().post()
                .url(AppUrl.server("http://203.0.113.10") + "/mobile.php?action=GetFaMa")
                .addParams("MGS", GsonUtils.gsonString(request))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure restores the captcha text immediately rather than
                        // waiting for the countdown.
                        showToastShort("发送失败");
                        sendAuthCodeFinish();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        GetFamaResponse response = GsonUtils.gsonToBean(o.toString(), GetFamaResponse.class);
                        // Only a result other than "1" is reported. On success the countdown keeps
                        // running and the code stays in authCode.
                        if (!response.getTiShi().getResult().equals("1")) {
                            showToastShort(response.getTiShi().getMessage());
                            sendAuthCodeFinish();
                        }
                    }
                });

    }

    /**
     * Shared by the timer's onFinish and both failure paths of sendAuthCode. The null check skips
     * the reset when the view field has been cleared.
     */
    private void sendAuthCodeFinish() {
        if (tvSMSCaptchas != null) {
            tvSMSCaptchas.setText("重新获取验证码");
            tvSMSCaptchas.setClickable(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached first, so the timer holds no reference back to this activity
        // when onFinish is called.
        countDownTimer.setDownTimerListener(null);
        countDownTimer.onFinish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
