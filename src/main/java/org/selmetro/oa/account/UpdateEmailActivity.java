/*
 * Lets the current user change their e-mail address. The toolbar's done item runs submit, which
 * checks the address format and posts the user id and address under the MGS key. When the server
 * returns result "1", the screen shows the server's message and closes. Any other result shows the
 * message and keeps the screen open for another try. The user id comes from the user cached at
 * login, so this screen expects a logged-in user.
 */
package org.selmetro.oa.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.R;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.request.EmailRequestEntity;
import org.selmetro.oa.entity.response.ResultEntity;
import org.selmetro.oa.util.AcacheUtil;

public class UpdateEmailActivity extends BaseActivity{

    @Bind(R.id.etContent)
    EditText etContent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_update_email;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
    @Override
    protected void initViewAndData() {
        setTitle("修改邮箱");

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean result = false;
                // Only the done item is handled. Other items return false, leaving them to default
                // handling.
                if (item.getItemId() == R.id.done) {
                    submit();
                    result = true;
                }
                return result;
            }
        });
    }

    private void submit(){

        // An invalid address stops here, before any request is sent or the loading dialog is
        // shown.
        if(!StringUtils.isEmail(etContent.getText().toString()))
        {
            showToastShort("输入的邮箱格式不正确！");
            return;
        }

        // Reads the user that LoginActivity cached as JSON after a successful login.
        int userId = AcacheUtil.getCurrentUser().getId();


        // The numeric id is sent as a string; for example, 42 becomes "42".
        EmailRequestEntity entity = new EmailRequestEntity(userId+"",etContent.getText().toString());

        showLoadingDialog();
        OkHttpUtils.post()
                .url(AppUrl.UPDATE_EMAIL)
                .addParams("MGS", GsonUtils.gsonString(entity))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body string is passed to onResponse, where it is parsed into a
                        // ResultEntity.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToastShort("修改邮箱失败！");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoadingDialog();
                        ResultEntity resultEntity = GsonUtils.gsonToBean(response.toString(),ResultEntity.class);
                        // The message is shown on both branches. Only result "1" also closes the
                        // screen.
                        if(resultEntity.getTiShi().getResult().equals("1"))
                        {
                            showToastShort(resultEntity.getTiShi().getMessage());
                            finish();
                        }
                        else
                        {
                            showToastShort(resultEntity.getTiShi().getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose items reach the toolbar listener set in initViewAndData.
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
