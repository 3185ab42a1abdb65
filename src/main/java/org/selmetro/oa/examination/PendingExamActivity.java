/*
 * Collects and submits a user's handling of a pending document-approval item, choosing one of
 * three submit paths from the type of the inherited examinationResponse. Type "1" posts the typed
 * opinion to SaveFaWenData4, and type "2" posts a request with empty text to SaveFaWenData5. Any
 * other type requires an opinion, a next step and a recipient before posting to SaveFaWenData1,
 * SaveFaWenData2 or SaveFaWenData3. The steps run in order: onSelectNext loads the steps and fills
 * mNameBean; onSelectPersonal then fills mBean from a server list, or personalBeans through an
 * event from SelectPersonalActivity. inputOpinion round-trips through EditTextActivity under
 * request code 1. Each of the four submit requests calls postSuccessReceiver when the server
 * returns result "1".
 */
package org.selmetro.oa.examination;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvidex.everyenjoy.library.base.eventbus.EventCenter;
import com.melvidex.everyenjoy.library.base.util.StringUtils;
import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;
import com.melvidex.everyenjoy.library.http.utils.GsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.selmetro.oa.AppUrl;
import org.selmetro.oa.EditTextActivity;
import org.selmetro.oa.ExaminationDetail;
import org.selmetro.oa.R;
import org.selmetro.oa.contact.Contacts;
import org.selmetro.oa.entity.request.FAWENNEXT;
import org.selmetro.oa.entity.request.FaWenRenRequest;
import org.selmetro.oa.entity.request.SaveFaWenData1Request;
import org.selmetro.oa.entity.request.SaveFaWenData2Request;
import org.selmetro.oa.entity.request.SaveFaWenData4Request;
import org.selmetro.oa.entity.request.SaveFaWenData4Request1;
import org.selmetro.oa.entity.response.ExaminationResponse;
import org.selmetro.oa.entity.response.FAWENNEXTResponse;
import org.selmetro.oa.entity.response.FaWenRenResponse;
import org.selmetro.oa.entity.response.PersonalResponse;
import org.selmetro.oa.entity.response.ResultEntity;
import org.selmetro.oa.entity.response.UserBean;
import org.selmetro.oa.util.AcacheUtil;
import org.selmetro.oa.util.DateUtils;

/**
 * Overrides hooks of ExaminationDetail and uses its inherited fields (examinationResponse,
 * builderId, stepId, rowId, layout views) as request data.
 */
public class PendingExamActivity extends ExaminationDetail {
    private TextView tvExamName;
    private TextView tvExamContent;
    private TextView tvExamTime;
    /**
     * Next step picked in showNextDialog, null until then. Its type decides the recipient rule:
     * "0" needs one person in mBean; "1" and "2" need the multi-person list.
     */
    private FAWENNEXTResponse.NameBean mNameBean;
    /**
     * Single recipient. Set from showFWRDialog for type "0" steps, and set to the current user for
     * other step types or for a step shown as "结束".
     */
    private FaWenRenResponse.NameBean mBean;

    @Override
    protected void onSubmit() {
        // The item type picks the whole submit path; only the last branch looks at the step and
        // person selections.
        if (examinationResponse.getType().equals("1")) {//受理发文传阅
            onUserJointly();
        } else if (examinationResponse.getType().equals("2")) {//受理返回传阅
            onDistribute();
        } else {
            // Checks run in a fixed order: opinion text, then step, then recipient. A step type
            // other than "0", "1" or "2" falls through with no request and no message.
            String opinion = tvExamContent.getText().toString();
            if (StringUtils.isEmpty(opinion))
                showToastShort("请填写意见");
            else if (mNameBean == null) {
                showToastShort("请将信息填写完整");
            } else {
                if (mNameBean.getType().equals("0")) {
                    if (mBean == null) {//单人
                        showToastShort("请将信息填写完整");
                    } else {
                        SaveFaWenData1();
                    }
                } else if (mNameBean.getType().equals("1")) {//会签
                    // Types "1" and "2" build the same request and differ only in the endpoint URL
                    // passed in.
                    if (personalBeans == null || personalBeans.size() < 1) {
                        showToastShort("请将信息填写完整");
                    } else {
                        SaveFaWenData(AppUrl.SaveFaWenData2);
                    }
                } else if (mNameBean.getType().equals("2")) {//会审
                    if (personalBeans == null || personalBeans.size() < 1) {
                        showToastShort("请将信息填写完整");
                    } else {
                        SaveFaWenData(AppUrl.SaveFaWenData3);
                    }
                }
            }
        }
    }

    /**
     * Chosen people from the CODE_SELECTPERSONAL event. Cleared whenever a new step is picked, so
     * a list chosen for an earlier step is never submitted.
     */
    private List<PersonalResponse.NameBean> personalBeans;

    /**
     * Multi-person submit for step types "1" and "2". Like every request here, the bean is
     * serialized to JSON and sent as the single form field "MGS".
     */
    private void SaveFaWenData(String Url) {
        showLoadingDialog();
        SaveFaWenData2Request request = new SaveFaWenData2Request();
        request.setBuilderId(builderId);
        request.setBuilderName(builderName);
        // For step types other than "0", showNextDialog always sets mBean to the current user, so
        // userId here is the submitter's own id.
        request.setUserId(mBean.getId());
        request.setTitle(mTitle);
        request.setFlowId(flowId);
        request.setStepId(mNameBean.getId());
        request.setUpdated_at(DateUtils.getDateToStringInfo(System.currentTimeMillis()));
        request.setEmergency(emergency);
        request.setRowId(rowId);
        request.setStyleId(styleId);
        // The opinion map is stored twice: as ShenXinXi and, read back from the request, as
        // SaveStyle.
        request.setShenXinXi(getMapParams());
        // Attachment keys come from the XinXi entries of type "14" and "16", or "" when the item
        // has no such entry.
        request.setFuJianKey1(getFujianKey("14"));
        request.setFuJianKey2(getFujianKey("16"));
        request.setSaveStyle(request.getShenXinXi());
        request.setHuiQianSelectPeople(personalBeans);
        OkHttpUtils.getInstance().post().url(Url).addParams("MGS", GsonUtils.gsonString(request)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read as a raw string and handed unchanged to onResponse, which
                // parses it.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToastShort("操作失败！");
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoadingDialog();
                // Only result "1" counts as success. Any other value shows the server message and
                // leaves the activity open so the user can resubmit.
                ResultEntity.TiShiBean resultEntity = GsonUtils.gsonToBean(response.toString(),ResultEntity.TiShiBean.class);
                if (resultEntity.getResult().equals("1")) {
                    postSuccessReceiver();
                } else {
                    showToastShort(resultEntity.getMessage());
                }
            }
        });
    }

    /**
     * Single-recipient submit for step type "0", and for an end step of that type. Unlike the
     * multi-person request, it also sends the recipient's name as NextUserList and the submitter's
     * staff name and id.
     */
    private void SaveFaWenData1() {
        showLoadingDialog();
        SaveFaWenData1Request request = new SaveFaWenData1Request();
        request.setBuilderId(builderId);
        request.setBuilderName(builderName);
        request.setUserId(mBean.getId());
        request.setTitle(mTitle);
        request.setFlowId(flowId);
        request.setStepId(mNameBean.getId());
        request.setUpdated_at(DateUtils.getDateToStringInfo(System.currentTimeMillis()));
        request.setEmergency(emergency);
        request.setNextUserList(mBean.getName());
        request.setRowId(rowId);
        request.setStyleId(styleId);
        request.setShenXinXi(getMapParams());
        request.setFuJianKey1(getFujianKey("14")); //第一个附件
        request.setFuJianKey2(getFujianKey("16")); //第二个附件
        // The submitter name here is getStaffName, while the mBean placeholder set in
        // showNextDialog uses getName.
        request.setName(AcacheUtil.getCurrentUser().getStaffName());
        request.setId(AcacheUtil.getUserId());
        request.setSaveStyle(request.getShenXinXi());

        OkHttpUtils.getInstance().post().url(AppUrl.SaveFaWenData1).addParams("MGS", GsonUtils.gsonString(request)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToastShort("操作失败！");
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoadingDialog();
                ResultEntity.TiShiBean resultEntity = GsonUtils.gsonToBean(response.toString(),ResultEntity.TiShiBean.class);
                if (resultEntity.getResult().equals("1")) {
                    postSuccessReceiver();
                } else {
                    showToastShort(resultEntity.getMessage());
                }
            }
        });
    }

    /**
     * Linear scan that returns the key of the first XinXi entry whose type equals tag. For
     * example, with types ["3","14","16"] and tag "16", it returns the third entry's key.
     */
    private String getFujianKey(String tag) {//得到附件的KEY
        String key = "";
        List<ExaminationResponse.XinXiBean> list = examinationResponse.getXinXi();
        for (int i = 0; i < list.size(); i++) {
            ExaminationResponse.XinXiBean xinXiBean = list.get(i);
            if (xinXiBean.getType().equals(tag)) {
                key = xinXiBean.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * Builds three entries that share one prefix, the current step's key. With prefix "A1" they
     * are "A1" → opinion text, "A1ImageUrl" → image URL and "A1Date" → now. With no matching step
     * the prefix is "", giving "", "ImageUrl" and "Date".
     */
    private Map<String, String> getMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put(getStepIdKey(), tvExamContent.getText().toString());
        map.put(getStepIdKey() + "ImageUrl", examinationResponse.getImageUrl());
        map.put(getStepIdKey() + "Date", DateUtils.getDateToStringInfo(System.currentTimeMillis()));
        return map;
    }

    /**
     * Finds the XinXi entry whose getstepId equals the inherited stepId and returns its key, or ""
     * when none matches. getMapParams calls it three times, and each call gives the same result.
     */
    private String getStepIdKey() {
        String key = "";
        List<ExaminationResponse.XinXiBean> list = examinationResponse.getXinXi();
        for (int i = 0; i < list.size(); i++) {
            ExaminationResponse.XinXiBean xinXiBean = list.get(i);
            if (xinXiBean.getGetstepId().equals(stepId)) {
                key = xinXiBean.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * Type "2" path: it needs no opinion, step or person, sends an empty SayNeiRong and never
     * reads tvExamContent, which saveExamination does not create for this type.
     */
    private void onDistribute() {
        showLoadingDialog();
        SaveFaWenData4Request request = new SaveFaWenData4Request();
        request.setBuilderId(builderId);
        request.setBuilderName(builderName);
        request.setTitle(mTitle);
        request.setFlowId(flowId);
        request.setStepId(stepId);
        request.setEmergency(emergency);
        request.setName(AcacheUtil.getCurrentUser().getStaffName());
        request.setId(AcacheUtil.getUserId());
        request.setUpdated_at(DateUtils.getDateToStringInfo(System.currentTimeMillis()));
        request.setRowId(rowId);
        request.setSayNeiRong("");
        request.setStyleId(styleId);
        OkHttpUtils.getInstance().post().url(AppUrl.SaveFaWenData5).addParams("MGS", GsonUtils.gsonString(request)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToastShort("提交失败！");
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoadingDialog();
                ResultEntity.TiShiBean resultEntity = GsonUtils.gsonToBean(response.toString(), ResultEntity.TiShiBean.class);
                if (resultEntity.getResult().equals("1")) {
                    postSuccessReceiver();
                } else {
                    showToastShort(resultEntity.getMessage());
                }
            }
        });
    }

    /**
     * Type "1" path: only the opinion is required. It goes out as SayNeiRong together with the
     * item's image URL, with no step or recipient.
     */
    private void onUserJointly() {
        String opinion = tvExamContent.getText().toString();
        if (StringUtils.isEmpty(opinion))
            showToastShort("请填写意见");
        else {
            showLoadingDialog();
            SaveFaWenData4Request1 request = new SaveFaWenData4Request1();
            request.setBuilderId(builderId);
            request.setBuilderName(builderName);
            request.setTitle(mTitle);
            request.setFlowId(flowId);
            request.setStepId(stepId);
            request.setName(AcacheUtil.getCurrentUser().getStaffName());
            request.setId(AcacheUtil.getUserId());
            request.setEmergency(emergency);
            request.setImageUrl(examinationResponse.getImageUrl());
            request.setUpdated_at(DateUtils.getDateToStringInfo(System.currentTimeMillis()));
            request.setRowId(rowId);
            request.setSayNeiRong(opinion);
            request.setStyleId(styleId);
            OkHttpUtils.getInstance().post().url(AppUrl.SaveFaWenData4).addParams("MGS", GsonUtils.gsonString(request)).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoadingDialog();
                    showToastShort("提交失败！");
                }

                @Override
                public void onResponse(Object response, int id) {
                    dismissLoadingDialog();
                    ResultEntity.TiShiBean resultEntity = GsonUtils.gsonToBean(response.toString(), ResultEntity.TiShiBean.class);
                    if (resultEntity.getResult().equals("1")) {
                        postSuccessReceiver();
                    } else {
                        showToastShort(resultEntity.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The event is posted before finish(). Subscribers to code CODE_SUBMIT_SUCCESS receive the
     * rowId of the item just handled.
     */
    private void postSuccessReceiver() {
        showToastShort("操作成功！");
        EventCenter<String> center = new EventCenter<>(Contacts.CODE.CODE_SUBMIT_SUCCESS, rowId);
        EventBus.getDefault().post(center);
        finish();
    }

    @Override
    protected void onEventComming(EventCenter center) {
        super.onEventComming(center);
        // Code CODE_SELECTPERSONAL carries the list of chosen people. The label shows one name, or
        // the first name plus a count. For example, 3 people gives "<first>等3人".
        if (center.getEventCode() == Contacts.CODE.CODE_SELECTPERSONAL) {
            // The event data is cast to the people list without a check, so the sender must post a
            // List of PersonalResponse.NameBean under this code.
            personalBeans = (List<PersonalResponse.NameBean>) center.getData();
            if (personalBeans.size() == 1) {
                tvSelectPersonal.setText(personalBeans.get(0).getName());
            } else {
                tvSelectPersonal.setText(personalBeans.get(0).getName() + "等" + personalBeans.size() + "人");
            }
        }
    }

    @Override
    protected void saveExamination() {
        // The opinion row is inflated and appended to layoutApproval only when the type is not
        // "2". For type "2" the three TextView fields stay null, and the type "2" submit path does
        // not touch them.
        super.saveExamination();
        if (!examinationResponse.getType().equals("2")) {//不是返回传阅
            View itemExamination = getLayoutInflater().inflate(R.layout.item_examination, null);
            tvExamName = (TextView) itemExamination.findViewById(R.id.tvExamName);
            tvExamContent = (TextView) itemExamination.findViewById(R.id.tvExamContent);
            tvExamTime = (TextView) itemExamination.findViewById(R.id.tvExamTime);
            layoutApproval.addView(itemExamination);
        }
    }

    @Override
    protected void inputOpinion() {
        super.inputOpinion();
        Bundle bundle = new Bundle();
        // The current opinion is passed in so the editor opens with it. Request code 1 matches the
        // check in onActivityResult.
        bundle.putString("content", tvExamContent.getText().toString());
        readyGoForResult(EditTextActivity.class, 1, bundle);
    }

    @Override
    protected void onSelectNext() {
        showLoadingDialog();
        // Next steps are requested for the current stepId and flowId.
        OkHttpUtils.getInstance().post().url(AppUrl.GETFAWENNEXT).addParams("MGS", GsonUtils.gsonString(new FAWENNEXT(stepId, flowId))).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToastShort("获取数据失败");
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoadingDialog();
                FAWENNEXTResponse fawennextResponse = GsonUtils.gsonToBean(response.toString(), FAWENNEXTResponse.class);
                if (!fawennextResponse.getTiShi().getResult().equals("1")) {
                    showToastShort(fawennextResponse.getTiShi().getMessage());
                } else {
                    // The bean list is kept so the dialog index maps back to a step. Items are
                    // added in the same order, so index which means the same entry in both.
                    nameBeanList = fawennextResponse.getName();
                    List<String> items = new ArrayList<>();
                    for (int i = 0; i < nameBeanList.size(); i++) {
                        items.add(nameBeanList.get(i).getName());
                    }
                    showNextDialog(items);
                }
            }
        });
    }

    private List<FAWENNEXTResponse.NameBean> nameBeanList;

    /**
     * Picking a step resets the recipient state, because the recipient rule depends on the step's
     * type.
     */
    private void showNextDialog(List<String> items) {
        new MaterialDialog.Builder(this).title("请选择").items(items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                dialog.dismiss();
                mNameBean = nameBeanList.get(which);
                // Choosing a step clears any person picked for the previous step and shows person
                // selection again. This keeps a stale mBean or personalBeans from being submitted
                // with the new step.
                mBean = null;
                personalBeans = null;
                tvSelectPersonal.setText("请选择");
                layoutSelectPersonal.setVisibility(View.VISIBLE);
                tvSelectNext.setText(mNameBean.getName());
                // For multi-person steps, mBean becomes the current user so that SaveFaWenData can
                // read a non-null mBean.
                if (!mNameBean.getType().equals("0")) {
                    mBean = new FaWenRenResponse.NameBean();
                    mBean.setId(AcacheUtil.getUserId());
                    mBean.setName(AcacheUtil.getCurrentUser().getName());
                }
                // A step whose shown name is "结束" needs no recipient. mBean is set to the current
                // user and the person row is hidden. For a type "0" end step this passes the mBean
                // check in onSubmit and submits through SaveFaWenData1 with the submitter as next
                // user.
                if (tvSelectNext.getText().toString().equals("结束")) {
                    mBean = new FaWenRenResponse.NameBean();
                    mBean.setId(AcacheUtil.getUserId());
                    mBean.setName(AcacheUtil.getCurrentUser().getName());
                    layoutSelectPersonal.setVisibility(View.GONE);
                }
            }
        }).show();
    }

    @Override
    protected void onSelectPersonal() {
        // The step must be chosen first, since its type decides whether people come from a server
        // dialog or a separate selection screen.
        if (mNameBean == null) {
            showToastShort("请按顺序操作！");
        } else {
            if (mNameBean.getType().equals("0")) {
                showGetFaWenRen();
            } else {
                readyGo(SelectPersonalActivity.class);
            }
        }
    }

    private void showGetFaWenRen() {
        showLoadingDialog();
        // Candidate recipients are fetched for the chosen step id and the inherited styleId.
        OkHttpUtils.getInstance().post().url(AppUrl.GETFAWENREN).addParams("MGS", GsonUtils.gsonString(new FaWenRenRequest(mNameBean.getId(), styleId))).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToastShort("获取数据失败！");
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoadingDialog();
                FaWenRenResponse faWenRenResponse = GsonUtils.gsonToBean(response.toString(), FaWenRenResponse.class);
                if (!faWenRenResponse.getTiShi().getResult().equals("1")) {
                    showToastShort(faWenRenResponse.getTiShi().getMessage());
                } else {
                    List<String> items = new ArrayList<>();
                    fwrBeanList = faWenRenResponse.getName();
                    // A null or empty list still opens the dialog, with no items, so mBean stays
                    // unset.
                    if (fwrBeanList != null && fwrBeanList.size() > 0) {
                        for (int i = 0; i < fwrBeanList.size(); i++) {
                            items.add(fwrBeanList.get(i).getName());
                        }
                    }
                    showFWRDialog(items);
                }
            }
        });
    }

    /**
     * Candidates from the last GETFAWENREN reply, kept so a dialog index can be mapped back to a
     * person.
     */
    private List<FaWenRenResponse.NameBean> fwrBeanList;

    private void showFWRDialog(List<String> items) {
        new MaterialDialog.Builder(this).title("请选择").items(items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                dialog.dismiss();
                // which indexes fwrBeanList directly because the items were built from it in the
                // same order.
                mBean = fwrBeanList.get(which);
                tvSelectPersonal.setText(mBean.getName());
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the opinion editor. On RESULT_OK the text fills the opinion row,
        // stamped with the current user's staff name and the current time. A cancel leaves the row
        // unchanged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String text = data.getExtras().getString("content");
                tvExamContent.setText(text);
                UserBean userBean = AcacheUtil.getCurrentUser();
                tvExamName.setText(userBean.getStaffName());
                tvExamTime.setText(DateUtils.getDateToStringInfo(System.currentTimeMillis()));
            }
        }
    }

}
