package com.belnodex.smartnet.model;

/**
 * One operator: its code in recharge requests, its service type ("D" for DTH) and its name.
 */
public class OperatorList {
    private String opId;
    private String opType;
    private String opName;

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }
}
