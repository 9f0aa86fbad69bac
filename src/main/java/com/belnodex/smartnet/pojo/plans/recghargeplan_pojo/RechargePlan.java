package com.belnodex.smartnet.pojo.plans.recghargeplan_pojo;

/**
 * The plan service's reply: {"result": {"data": [...], "message": "..."}}.
 */
public class RechargePlan {
    private Result result;

    public Result getResult() {
        return result;
    }
}
