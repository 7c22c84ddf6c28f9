/*
 * A mutable bean of role fields, filled one by one through its setters. Getters exist only for the
 * id, name, level and server fields; toString prints every field, so it is the only way to read
 * the others back.
 */
package com.dranolix.gamesdk.model.params;

/**
 * The game's role, as OUniApi.setUserGameRole uploads it. submitType: 1 create, 2 enter game,
 * 3 level up, 4 exit game.
 */
public class OUniRoleInfo {
    private String roleId;
    private String roleName;
    /**
     * roleLevel and submitType are ints that stay 0 until set, and 0 is none of the submit types.
     */
    private int roleLevel;
    private String serviceId;
    private String serviceName;
    /**
     * Balance, power and VIP level are stored as text, not numbers, in whatever format the caller
     * gives.
     */
    private String balance;
    private String rolePower;
    private String vipLevel;
    private String partyName;
    private String partyId;
    private String roleGender;
    private String partyRoleId;
    private String professionId;
    private String profession;
    private String roleCreateTime;
    private int submitType;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * Any int is kept; nothing limits it to 1 through 4.
     */
    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as "null" and never throws: a role with only
        // roleId "7" and level 3 prints OUniRoleInfo{roleId=7, roleName=null, roleLevel=3, ...
        // submitType=0}.
        return "OUniRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serviceId=" + serviceId + ", serviceName=" + serviceName + ", balance=" + balance
                + ", rolePower=" + rolePower + ", vipLevel=" + vipLevel + ", partyName=" + partyName
                + ", partyId=" + partyId + ", roleGender=" + roleGender + ", partyRoleId=" + partyRoleId
                + ", professionId=" + professionId + ", profession=" + profession
                + ", roleCreateTime=" + roleCreateTime + ", submitType=" + submitType + "}";
    }
}
