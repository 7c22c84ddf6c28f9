/*
 * Request body for a paged query of the rebate issue list. It holds plain fields with getters and
 * setters and turns them into a JSON string through org.json.
 */
package com.norlatro.layout.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RebateIssueListRequestBody {

    private String roleId;
    private int pageSize;
    private int gearId;
    private String serverId;
    private int issueStatus;
    private String platId;
    private String playerAccount;
    private int currentPage;
    private String originalGamePid;
    /**
     * Optional filter that is sent only when positive; see toJsonString.
     */
    private int rebateApplyId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getGearId() {
        return gearId;
    }

    public void setGearId(int gearId) {
        this.gearId = gearId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getPlatId() {
        return platId;
    }

    public void setPlatId(String platId) {
        this.platId = platId;
    }

    public String getPlayerAccount() {
        return playerAccount;
    }

    public void setPlayerAccount(String playerAccount) {
        this.playerAccount = playerAccount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getOriginalGamePid() {
        return originalGamePid;
    }

    public void setOriginalGamePid(String originalGamePid) {
        this.originalGamePid = originalGamePid;
    }

    public int getRebateApplyId() {
        return rebateApplyId;
    }

    public void setRebateApplyId(int rebateApplyId) {
        this.rebateApplyId = rebateApplyId;
    }

    /**
     * The int fields are always written, so an unset pageSize or currentPage goes out as 0. A
     * String field that is null is left out, because org.json's put removes the key for a null
     * value. rebateApplyId is added only when above 0: 0 or -1 leaves the key out, while 7 sends
     * "rebateApplyId":7.
     */
    public String toJsonString() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("roleId",roleId);
        object.put("pageSize",pageSize);
        object.put("gearId",gearId);
        object.put("serverId",serverId);
        object.put("issueStatus",issueStatus);
        object.put("platId",platId);
        object.put("playerAccount",playerAccount);
        object.put("currentPage",currentPage);
        object.put("originalGamePid",originalGamePid);
        if (rebateApplyId > 0) { // 大于 0 才添加该字段
            object.put("rebateApplyId",rebateApplyId);
        }
        return object.toString();
    }
}
