/*
 * Loads the company list from GETCOMPANY, then requests departments for companies by index through
 * GETDEPARTMENT. Both initViewAndData and onReloadThe start at getCompany. Only when the reply
 * succeeds with at least one company does it reset companyIndex to 0, create a new approveList and
 * hand off to getDepartment. The two methods share companyBeanList and companyIndex, so
 * getDepartment must run only after getCompany has filled the list. A failure at any step
 * dismisses the loading dialog and calls showError with an empty string.
 */
package org.selmetro.oa.examination;

import android.os.Bundle;

import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.R;
import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.Approve;
import org.selmetro.oa.entity.request.DepartmentRequest;
import org.selmetro.oa.entity.response.CompanyResponse;
import org.selmetro.oa.entity.response.DepartmentResponse;

public class ApproveDataActivity extends BaseActivity {
    /**
     * This is the position in companyBeanList of the company whose departments are requested next;
     * getDepartment sends nothing once it equals the list size.
     */
    private int companyIndex;
    private List<CompanyResponse.CompanyBean> companyBeanList;
    private List<Approve> approveList;

    @Override
    protected void onReloadThe() {
        // Runs the parent's reload handling first, then starts the whole company-then-department
        // chain again from the top.
        super.onReloadThe();
        getCompany();
    }

    @Override
    protected void OnSkinChanged() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_approvedata;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewAndData() {
        getCompany();
    }

    private void getCompany() {
        // The dialog opens here. When companies are found it is left open, and getDepartment's
        // callbacks are the next code that can dismiss it.
        showLoadingDialog();
        OkHttpUtils.getInstance().post().url(AppUrl.GETCOMPANY)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The body is read to a String here, so onResponse receives that String
                        // and its toString returns it unchanged.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissLoadingDialog();
                        showError("");
                    }

                    @Override
                    public void onResponse(Object response, int i) {
                        CompanyResponse companyResponse = GsonUtils.gsonToBean(response.toString(), CompanyResponse.class);
                        // A reply with no TiShi is handled the same way as a failed result.
                        if (companyResponse.getTiShi() == null) {
                            dismissLoadingDialog();
                            showError("");
                        } else {
                            // Only result "1" continues the chain; any other value ends it with
                            // the error state.
                            if (!companyResponse.getTiShi().getResult().equals("1")) {
                                dismissLoadingDialog();
                                showError("");
                            } else {
                                companyBeanList = companyResponse.getName();
                                // An empty company list dismisses the dialog without showing an
                                // error and without any department request.
                                if (companyResponse != null && companyResponse.getName().size() > 0) {
                                    companyIndex = 0;
                                    approveList = new ArrayList<>();
                                    getDepartment();
                                } else {
                                    dismissLoadingDialog();
                                }
                            }
                        }
                    }
                });
    }

    private void getDepartment() {
        // This guard ends the walk. With 3 companies, indexes 0 to 2 send a request and index 3
        // sends nothing.
        if (companyIndex != companyBeanList.size()) {
            // The chosen company's id goes into a DepartmentRequest, serialized as JSON in the MGS
            // form field. DepartmentActivity fills the same field through
            // CompanyListActivity.loadData.
            OkHttpUtils.post().url(AppUrl.GETDEPARTMENT)
                    .addParams("MGS", GsonUtils.gsonString(new DepartmentRequest(companyBeanList.get(companyIndex).getId())))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissLoadingDialog();
                            showError("");
                        }

                        @Override
                        public void onResponse(Object response, int i) {
                            DepartmentResponse departmentResponse = GsonUtils.gsonToBean(response.toString(), DepartmentResponse.class);
                            // Only a non-"1" result is acted on here: it dismisses the dialog and
                            // shows the error state.
                            if (!departmentResponse.getTiShi().getResult().equals("1")) {
                                dismissLoadingDialog();
                                showError("");
                            }
                        }
                    });
        }
    }
}
