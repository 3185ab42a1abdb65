/*
 * Binds a new phone number to the current user after checking a four-digit code sent by SMS.
 * Tapping the send-code text checks the number, stores it in authPhone and draws a code into
 * authCode. It then posts the code to the send endpoint and disables the text while
 * MyCountDownTimer counts down. The toolbar's done item runs submit, which compares the typed code
 * with authCode and the typed number with authPhone before posting the change to the modify-mobile
 * endpoint. The activity is the timer's listener, so each tick rewrites the text and the end of
 * the countdown restores it.
 */
package org.selmetro.oa.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import org.selmetro.oa.entity.request.AuthCodeRequest;
import org.selmetro.oa.entity.request.ModifyMobile;
import org.selmetro.oa.entity.response.ResultEntity;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.MyCountDownTimer;

public class BindPhoneActivity extends BaseActivity implements CountDownTimerListener {
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etAuthcode)
    EditText etAuthcode;
    @Bind(R.id.tvSMSCaptchas)
    TextView tvSMSCaptchas;

    private MyCountDownTimer countDownTimer;

    /**
     * Last code sent; 0 means none has been sent yet, since sent codes are never below 1000.
     */
    private int authCode = 0;
    /**
     * Number the current code was sent to; submit requires the phone field to still equal it.
     */
    private String authPhone = "";

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        setTitle("绑定手机");
        countDownTimer = new MyCountDownTimer();
        countDownTimer.setDownTimerListener(this);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.done) {
                    submit();
                    return true;
                }
                return false;
            }
        });
    }

    private void submit() {
        String code = etAuthcode.getText().toString();
        int enteredCode;
        try {
            // Example: "0123" parses to 123, which is below 1000 and so never equals a sent code.
            enteredCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            // empty or non-numeric input never matches a sent code
            enteredCode = -1;
        }
        // The zero check rejects a submit made before any code was sent, even if the field holds
        // 0.
        if (authCode == 0 || enteredCode != authCode) {
            showToastShort("验证码错误，请重新输入！");
        } else {
            String phone = etPhone.getText().toString();
            // Blocks changing the number after the code was sent, because the code is tied to
            // authPhone.
            if (!authPhone.equals(phone)) {
                showToastShort("俩次输入的手机号不一致！");
            } else {
                final ModifyMobile modifyMobile = new ModifyMobile(AcacheUtil.getUserId(),phone);
                showLoadingDialog();
                // The request body is the ModifyMobile object as JSON in the single MGS parameter;
                // both callbacks dismiss the loading dialog.
                OkHttpUtils.post().url(AppUrl.MODIFY_MOBILE).addParams("MGS", GsonUtils.gsonString(modifyMobile)).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToastShort("修改手机失败！");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoadingDialog();
                        // The reply's TiShi message is always shown, and the screen closes only
                        // when its result is the string "1".
                        ResultEntity resultEntity = GsonUtils.gsonToBean(response.toString(),ResultEntity.class);
                        showToastShort(resultEntity.getTiShi().getMessage());
                        if(resultEntity.getTiShi().getResult().equals("1")){
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvSMSCaptchas)
    public void onClick() {
        String phone = etPhone.getText().toString();
        // An invalid number leaves authPhone, authCode and the timer unchanged.
        if (!StringUtils.isMobileNO(phone)) {
            showToastShort("输入的手机号格式不正确！");
        } else {
            authPhone = phone;
            sendAuthCode(authPhone);
        }
    }

    private void sendAuthCode(String phone) {
        // four-digit code in 1000..9999
        authCode = 1000 + new SecureRandom().nextInt(9000);
        // The timer starts and the text is made unclickable before the request goes out, so no
        // second code can be requested during the countdown.
        countDownTimer.start();
        tvSMSCaptchas.setClickable(false);
        // The code is sent as a decimal string, for example 4821 as "4821".
        AuthCodeRequest request = new AuthCodeRequest(phone, authCode + "");
        OkHttpUtils.post().url(AppUrl.SEND_AUTHCODE).addParams("MGS", GsonUtils.gsonString(request)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed send makes the text clickable again at once, while authCode keeps the
                // newly drawn value.
                showToastShort("发送失败");
                sendAuthCodeFinish();
                e.printStackTrace();
            }

            // A successful reply is not inspected, and the countdown keeps running.
            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tvSMSCaptchas != null) {
            // Integer division rounds down: with 59,500 ms left, the text shows 59.
            tvSMSCaptchas.setText((millisUntilFinished / 1000) + "秒后重新发送");
        }
    }

    @Override
    public void onFinish() {
        sendAuthCodeFinish();
    }

    private void sendAuthCodeFinish() {
        // Shared by the end of the countdown and by a failed send; the null check guards against
        // the field having been cleared by unbind.
        if (tvSMSCaptchas != null) {
            tvSMSCaptchas.setText("重新获取验证码");
            tvSMSCaptchas.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.setDownTimerListener(null);
        countDownTimer.onFinish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);

        return super.onCreateOptionsMenu(menu);
    }
}
