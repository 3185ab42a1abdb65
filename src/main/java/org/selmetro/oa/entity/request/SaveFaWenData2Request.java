/*
 * Mutable request that gathers everything needed to save a form record: title, step, flow, row and
 * style ids, builder and user, an emergency value, two fuJianKey values, two string maps and a
 * list of selected people. It has no constructor arguments, so callers fill it through setters
 * before it is sent, and any field never set stays null. Field names are kept as written,
 * including updated_at and the capitalised map names, because a field-based serializer uses them
 * as keys.
 */
package org.selmetro.oa.entity.request;

import java.util.List;
import java.util.Map;

import org.selmetro.oa.entity.response.PersonalResponse;

public class SaveFaWenData2Request {

    private String title;
    private String stepId;
    private String builderName;
    private String updated_at;
    private String rowId;
    private String flowId;
    private String builderId;
    private String userId;
    private String styleId;
    private String emergency;
    private String fuJianKey1;
    private String fuJianKey2;
    /**
     * ShenXinXi and SaveStyle start with capitals, unlike the other fields; renaming them would
     * change their serialized keys.
     */
    private Map<String,String> ShenXinXi;
    private Map<String, String> SaveStyle;
    /**
     * Holds PersonalResponse.NameBean entries exactly as given; the setter stores the caller's
     * list by reference without copying it.
     */
    private List<PersonalResponse.NameBean> huiQianSelectPeople;

    public String getBuilderId() {
        return builderId;
    }

    public void setBuilderId(String builderId) {
        this.builderId = builderId;
    }

    public String getBuilderName() {
        return builderName;
    }

    public void setBuilderName(String builderName) {
        this.builderName = builderName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public Map<String, String> getShenXinXi() {
        return ShenXinXi;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this.
     */
    public void setShenXinXi(Map<String, String> shenXinXi) {
        ShenXinXi = shenXinXi;
    }

    public String getFuJianKey1() {
        return fuJianKey1;
    }

    public void setFuJianKey1(String fuJianKey1) {
        this.fuJianKey1 = fuJianKey1;
    }

    public String getFuJianKey2() {
        return fuJianKey2;
    }

    public void setFuJianKey2(String fuJianKey2) {
        this.fuJianKey2 = fuJianKey2;
    }

    public Map<String, String> getSaveStyle() {
        return SaveStyle;
    }

    public void setSaveStyle(Map<String, String> saveStyle) {
        SaveStyle = saveStyle;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this request.
     */
    public List<PersonalResponse.NameBean> getHuiQianSelectPeople() {
        return huiQianSelectPeople;
    }

    public void setHuiQianSelectPeople(List<PersonalResponse.NameBean> huiQianSelectPeople) {
        this.huiQianSelectPeople = huiQianSelectPeople;
    }
}
