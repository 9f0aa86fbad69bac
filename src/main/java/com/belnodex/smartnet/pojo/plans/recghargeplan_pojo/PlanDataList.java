package com.belnodex.smartnet.pojo.plans.recghargeplan_pojo;

/**
 * One recharge plan; its type is the plan category that the tabs filter on.
 */
public class PlanDataList {
    private String rechargeAmount;
    private String rechargeValidity;
    private String rechargeShortdesc;
    private String rechargeLongdesc;
    private String rechargeType;

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getRechargeValidity() {
        return rechargeValidity;
    }

    public String getRechargeShortdesc() {
        return rechargeShortdesc;
    }

    public String getRechargeLongdesc() {
        return rechargeLongdesc;
    }

    public String getRechargeType() {
        return rechargeType;
    }
}
