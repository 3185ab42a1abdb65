/*
 * Shows the detail of one approval item: the step, flow, style and row ids read from the intent
 * are posted to the server, and the reply drives what is shown. On a reply whose prompt result is
 * "1", past approval opinions of type "4" that have a time are inflated into rows, countersign
 * opinions are fetched by a second request when the reply asks for them, and the input and
 * selection areas are hidden according to the reply's type. examinationResponse is the state
 * shared between the reply handler and the row builder, so saveExamination must run only after
 * loadData's reply has arrived. The input, select and submit handlers are empty protected hooks
 * that the click dispatcher calls.
 */
package org.selmetro.oa;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.base.BaseActivity;
import org.selmetro.oa.entity.request.JointlyRequest;
import org.selmetro.oa.entity.request.WCFaWenRequest;
import org.selmetro.oa.entity.response.ExaminationResponse;
import org.selmetro.oa.entity.response.JointlyResponse;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.SKIN;

public class ExaminationDetail extends BaseActivity {

    /**
     * These fields are assigned by the generated binder before initViewAndData runs and are set to
     * null on unbind; the protected ones can also be reached by subclasses.
     */
    @Bind(R.id.layoutHeaderApproval)
    LinearLayout layoutHeaderApproval;
    @Bind(R.id.layoutApproval)
    protected LinearLayout layoutApproval;
    @Bind(R.id.layoutHeaderJointly)
    LinearLayout layoutHeaderJointly;
    @Bind(R.id.layoutJointly)
    protected LinearLayout layoutJointly;
    @Bind(R.id.layoutInputOpinion)
    LinearLayout layoutInputOpinion;
    @Bind(R.id.tvSelectNext)
    protected TextView tvSelectNext;
    @Bind(R.id.tvSelectPersonal)
    protected TextView tvSelectPersonal;
    @Bind(R.id.layoutEditor)
    protected LinearLayout layoutEditor;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.layoutFootView)
    protected LinearLayout layoutFootView;
    @Bind(R.id.tvSelectParent)
    TextView tvSelectParent;
    @Bind(R.id.layoutSelect)
    LinearLayout layoutSelect;
    @Bind(R.id.layoutSelectPersonal)
    protected LinearLayout layoutSelectPersonal;
    @Bind(R.id.layoutExaminationContent)
    LinearLayout layoutExaminationContent;
    @Bind(R.id.ivEditAnim)
    ImageView ivEditAnim;

    /**
     * Filled from the intent extras; a missing key leaves the field null, and that null value goes
     * into the request objects unchanged.
     */
    protected String stepId;
    protected String flowId;
    protected String styleId;
    protected String rowId;
    protected String mTitle;
    protected String builderId;
    protected String builderName;
    /**
     * Set in loadData's response callback and read by saveExamination; it is null until the first
     * successful reply.
     */
    protected ExaminationResponse examinationResponse;
    /**
     * A scratch holder for the most recently inflated opinion row; each loop iteration overwrites
     * it before the row is added to its container.
     */
    private View itemExamination;
    /**
     * title becomes the screen title; mTitle is stored separately and is not read in this class.
     */
    private String title;
    protected String emergency;

    /**
     * Reapplies the same skin calls as initViewAndData, so a view added to one list needs adding
     * to the other to follow skin changes.
     */
    @Override
    protected void OnSkinChanged() {
        setViewSkinColor(layoutHeaderApproval);
        setViewSkinColor(layoutHeaderJointly);
        setViewSkinColor(layoutInputOpinion);
        setViewSkinColor(tvSelectParent);
        initBtnSkin(btnSubmit);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_examination_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        stepId = extras.getString("stepId");
        flowId = extras.getString("flowId");
        styleId = extras.getString("styleId");
        rowId = extras.getString("rowId");
        title = extras.getString("title");
        mTitle = extras.getString("mTitle");
        emergency = extras.getString("emergency");
        builderId = extras.getString("builderId");
        builderName = extras.getString("builderName");
    }

    @Override
    protected void initViewAndData() {
        // Skin colors are applied before loadData so that the header rows and the button are
        // already styled while the loading view shows.
        setTitle(title);
        //设置换肤参数
        setViewSkinColor(layoutHeaderApproval);
        setViewSkinColor(layoutHeaderJointly);
        setViewSkinColor(layoutInputOpinion);
        setViewSkinColor(tvSelectParent);
        initBtnSkin(btnSubmit);
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading state is cleared by reStoreView in onResponse or replaced by showError in
        // onError; a retry from the error view goes through onReloadThe back into this method.
        showLoading("");
        // The current user id from the cache goes with the four ids from the intent.
        WCFaWenRequest request = new WCFaWenRequest(stepId, flowId, styleId, rowId, AcacheUtil.getUserId());
        // The whole request object travels as one JSON string in the form field "MGS".
        OkHttpUtils.post()
                .url(AppUrl.GETWCFAWEN)
                .addParams("MGS", GsonUtils.gsonString(request))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Returns the raw body text; onResponse receives it as an Object and
                        // converts it back to a string with toString.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showError("");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Restored first so that a later showError in either branch replaces the
                        // content view instead of the loading view.
                        reStoreView();
                        examinationResponse = GsonUtils.gsonToBean(response.toString(), ExaminationResponse.class);
                        // A reply without a prompt object, or with a result other than "1", is
                        // treated as a failure and shows an error instead of the content.
                        if (examinationResponse.getTiShi() != null) {
                            if (!examinationResponse.getTiShi().getResult().equals("1")) {
                                showError(examinationResponse.getTiShi().getMessage());
                            } else {
                                // 启动编辑动画
                                AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.edit_anim);
                                ivEditAnim.setImageDrawable(anim);
                                anim.start();

                                // Approval rows are built before the countersign request is sent,
                                // so they appear while that second request is still pending.
                                saveExamination();
                                // 判断是否需要会签意见
                                if (examinationResponse.getHuiQianBiaoShi() == 1) {
                                    getJointlyData();
                                } else {
                                    layoutJointly.setVisibility(View.GONE);
                                }
                                // 设置选择是否可见
                                if (examinationResponse.getType().equals("1")) {// 只能输入审批意见
                                    layoutSelect.setVisibility(View.GONE);
                                } else if (examinationResponse.getType().equals("2")) {// 隐藏审批意见输入和选择
                                    layoutInputOpinion.setVisibility(View.GONE);
                                    layoutSelect.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showError("");
                        }
                    }
                });
    }

    /**
     * 获取会签数据
     */
    protected void getJointlyData() {
        // Only styleId is sent; a network error opens a retry dialog, while a reply whose result
        // is not "1" is ignored and leaves the section empty.
        OkHttpUtils.post()
                .url(AppUrl.GETHUIQIANDATA)
                .addParams("MGS", GsonUtils.gsonString(new JointlyRequest(styleId)))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showJointlyError();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        JointlyResponse jointlyResponse = GsonUtils.gsonToBean(response.toString(), JointlyResponse.class);
                        // The constant is on the left of equals so that a null result counts as a
                        // failure instead of throwing.
                        if (jointlyResponse != null && jointlyResponse.getTiShi() != null && "1".equals(jointlyResponse.getTiShi().getResult())) {
                            addJointlyView(jointlyResponse.getName());
                        }
                    }
                });
    }

    /**
     * Appends one row per countersigner to layoutJointly without clearing it first; a list of
     * three beans adds three rows in list order.
     */
    private void addJointlyView(List<JointlyResponse.NameBean> nameBeanList) {
        for (int i = 0; i < nameBeanList.size(); i++) {
            // Inflating with a null parent drops the row root's layout attributes, so addView
            // gives the row the container's default layout parameters.
            itemExamination = getLayoutInflater().inflate(R.layout.item_examination, null);
            TextView tvExamName = (TextView) itemExamination.findViewById(R.id.tvExamName);
            TextView tvExamContent = (TextView) itemExamination.findViewById(R.id.tvExamContent);
            TextView tvExamTime = (TextView) itemExamination.findViewById(R.id.tvExamTime);
            JointlyResponse.NameBean nameBean = nameBeanList.get(i);
            setText(tvExamName, nameBean.getStaffName());
            setText(tvExamContent, nameBean.getYiJian());
            setText(tvExamTime, nameBean.getTime());
            layoutJointly.addView(itemExamination);
        }
    }

    /**
     * 显示类型为4且有时间的审批意见
     */
    protected void saveExamination() {
        // The filter keeps only beans whose type is exactly "4" and whose time is not empty; for
        // beans typed "4" with a time, "3", and "4" with an empty time, only the first is kept.
        List<ExaminationResponse.XinXiBean> xinXi = examinationResponse.getXinXi();
        List<ExaminationResponse.XinXiBean> examinations = new ArrayList<>();
        for (int i = 0; i < xinXi.size(); i++) {
            ExaminationResponse.XinXiBean bean = xinXi.get(i);
            if (StringUtils.isEmpty(bean.getType())) {
                continue;
            }
            if (!bean.getType().equals("4")) {
                continue;
            }
            if (StringUtils.isEmpty(bean.getTime())) {
                continue;
            }
            examinations.add(bean);
        }
        // Each kept bean becomes one row in layoutApproval showing the approver name, the opinion
        // text and the time, appended after any rows already there.
        for (int i = 0; i < examinations.size(); i++) {
            itemExamination = getLayoutInflater().inflate(R.layout.item_examination, null);
            TextView tvExamName = (TextView) itemExamination.findViewById(R.id.tvExamName);
            TextView tvExamContent = (TextView) itemExamination.findViewById(R.id.tvExamContent);
            TextView tvExamTime = (TextView) itemExamination.findViewById(R.id.tvExamTime);
            ExaminationResponse.XinXiBean bean = examinations.get(i);
            setText(tvExamName, bean.getSPName());
            setText(tvExamContent, bean.getZhi());
            setText(tvExamTime, bean.getTime());
            layoutApproval.addView(itemExamination);
        }
    }

    /**
     * 设置皮肤颜色
     */
    private void initBtnSkin(Button btnSubmit) {
        // Picks the button background that matches the cached skin name; an unrecognised name
        // falls back to the first skin's drawable, and a null button is skipped.
        if (btnSubmit != null) {
            String skinPath = AcacheUtil.getCurrentSkin();
            if (skinPath.equals(SKIN.SKIN_1)) {
                btnSubmit.setBackgroundResource(R.drawable.bg_btn_skin1);
            } else if (skinPath.equals(SKIN.SKIN_2)) {
                btnSubmit.setBackgroundResource(R.drawable.bg_btn_skin2);
            } else if (skinPath.equals(SKIN.SKIN_3)) {
                btnSubmit.setBackgroundResource(R.drawable.bg_btn_skin3);
            } else if (skinPath.equals(SKIN.SKIN_4)) {
                btnSubmit.setBackgroundResource(R.drawable.bg_btn_skin4);
            } else if (skinPath.equals(SKIN.SKIN_5)) {
                btnSubmit.setBackgroundResource(R.drawable.bg_btn_skin5);
            } else if (skinPath.equals(SKIN.SKIN_6)) {
                btnSubmit.setBackgroundResource(R.drawable.bg_btn_skin6);
            } else {
                btnSubmit.setBackgroundResource(R.drawable.bg_btn_skin1);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Gives the content layout as the area that the loading and error states cover, leaving
        // the title bar outside it.
        return ButterKnife.findById(this, R.id.layoutExaminationContent);
    }

    @Override
    protected void onReloadThe() {
        super.onReloadThe();
        // The base reload runs first and then the request is sent again.
        loadData();
    }

    @OnClick({R.id.layoutInputOpinion, R.id.tvSelectNext, R.id.tvSelectPersonal, R.id.btnSubmit})
    public void onClick(View view) {
        // Dispatches by view id for the four views wired in the binder; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.layoutInputOpinion:
                inputOpinion();
                break;
            case R.id.tvSelectNext:
                onSelectNext();
                break;
            case R.id.tvSelectPersonal:
                onSelectPersonal();
                break;
            case R.id.btnSubmit:
                onSubmit();
                break;
        }
    }

    /**
     * 输入审批意见
     */
    protected void inputOpinion() {

    }

    /**
     * 选择下一步办理人
     */
    protected void onSelectPersonal() {
    }

    /**
     * 选择下一办理状态
     */
    protected void onSelectNext() {
    }

    /**
     * 提交
     */
    protected void onSubmit() {
    }

    /**
     * Shows a modal that cannot be closed by tapping outside or by pressing back; confirming sends
     * the countersign request again, and cancelling closes the whole screen.
     */
    protected void showJointlyError() {
        new MaterialDialog.Builder(ExaminationDetail.this)
                .title("提示：")
                .content("获取会签数据失败，是否重新获取？")
                .positiveText("确定")
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        getJointlyData();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * A null view is skipped, and null or empty text becomes "", so a TextView is never given
     * null.
     */
    protected void setText(TextView textView, String text) {
        if (textView != null) {
            if (StringUtils.isEmpty(text)) {
                textView.setText("");
            } else {
                textView.setText(text);
            }
        }
    }

}
