/*
 * Screen that lets the logged-in user change their password. The base activity supplies the layout
 * and toolbar, and initViewAndData hooks the toolbar's done item to submit. submit checks the
 * three fields locally, then posts the old and new password with the cached user id to the server.
 * The reply is parsed into a ResultEntity whose message is always shown, and the screen closes
 * only when its result is "1". A loading dialog covers the request and is dismissed on both
 * success and error.
 */
package org.selmetro.oa.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;

import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.R;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.request.PwdRequest;
import org.selmetro.oa.entity.response.ResultEntity;
import org.selmetro.oa.util.AcacheUtil;

public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Filled by the generated view binder; null before binding and after unbind.
     */
    @Bind(R.id.etOldPwd)
    EditText etOldPwd;

    @Bind(R.id.etNewPwd)
    EditText etNewPwd;

    @Bind(R.id.etNewPwdAgin)
    EditText etNewPwdAgin;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_update_userpwd;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        setTitle("修改密码");
        // The done item comes from menu_picker, inflated in onCreateOptionsMenu; returning false
        // for other items leaves them to default handling.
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

    private void submit() {
        String old = etOldPwd.getText().toString();
        String noew = etNewPwd.getText().toString();
        String again = etNewPwdAgin.getText().toString();
        // The blank check runs first because two empty new fields would otherwise pass the
        // equality test; any empty field stops before a request is made.
        if (StringUtils.isEmpty(old) || StringUtils.isEmpty(noew) || StringUtils.isEmpty(again)) {
            showToastShort("请将内容填写完整！");
            return;
        }
        // Comparison is exact, so a trailing space in one field counts as a mismatch.
        if (!noew.equals(again)) {
            showToastShort("输入的新密码和确认密码不一致！");
            return;
        }

        showLoadingDialog();
        // The whole request is serialized to JSON and sent as the single form parameter MGS rather
        // than as separate fields.
        PwdRequest request = new PwdRequest(AcacheUtil.getUserId(), old, noew);
        OkHttpUtils.getInstance().post()
                .url(AppUrl.UPDATE_PWD)
                .addParams("MGS", GsonUtils.gsonString(request))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the full body as a string here so onResponse receives raw JSON to parse.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network and parse failures land here; the dialog is dismissed first so the
                // screen stays usable.
                dismissLoadingDialog();
                showToastShort("修改失败");
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoadingDialog();
                // The TiShi message is shown for both outcomes; only a result of "1" closes the
                // screen, and any other value leaves the fields for another try.
                ResultEntity entity = GsonUtils.gsonToBean(response.toString(), ResultEntity.class);
                showToastShort(entity.getTiShi().getMessage());
                if (entity.getTiShi().getResult().equals("1")) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
