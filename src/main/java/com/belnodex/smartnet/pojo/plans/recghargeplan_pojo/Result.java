package com.belnodex.smartnet.pojo.plans.recghargeplan_pojo;

import java.util.List;

/**
 * The plans for a circle and operator, or no data and a message saying why.
 */
public class Result {
    private List<PlanDataList> data;
    private String message;

    public List<PlanDataList> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
