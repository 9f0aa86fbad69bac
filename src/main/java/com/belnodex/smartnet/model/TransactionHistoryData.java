/*
 * Holds one stored recharge as plain strings. Each getter returns exactly what its setter stored.
 * Nothing is parsed or checked, and a field that was never set reads as null.
 */
package com.belnodex.smartnet.model;

/**
 * One stored recharge, as the report lists it.
 */
public class TransactionHistoryData {
    /**
     * Date and time are separate strings, so sorting by them needs both fields and depends on the
     * format they were stored in.
     */
    private String date;
    private String time;
    private String number;
    /**
     * The amount and both balances are text; any arithmetic must parse them first, as BalanceCheck
     * does with Double.parseDouble, which throws on empty or non-numeric text.
     */
    private String amount;
    /**
     * The status is kept as free text; the report's tabs are Success, Pending and Failure, and
     * nothing here restricts the value to those.
     */
    private String status;
    private String marsRefId;
    private String myRefID;
    private String operator;
    /**
     * UpdateServiceHelper.updateData takes both a myRefId and a marsTransId but asks the gateway
     * for status by the first one only.
     */
    private String marsTransId;
    private String currentBal;
    private String closingBal;
    private String type;
    /**
     * The operator code is held apart from operator and is never checked against the stored
     * operator table.
     */
    private String opID;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMarsRefId(String marsRefId) {
        this.marsRefId = marsRefId;
    }

    public String getMyRefID() {
        return myRefID;
    }

    public void setMyRefID(String myRefID) {
        this.myRefID = myRefID;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMarsTransId() {
        return marsTransId;
    }

    public void setMarsTransId(String marsTransId) {
        this.marsTransId = marsTransId;
    }

    public String getCurrentBal() {
        return currentBal;
    }

    public void setCurrentBal(String currentBal) {
        this.currentBal = currentBal;
    }

    public String getClosingBal() {
        return closingBal;
    }

    public void setClosingBal(String closingBal) {
        this.closingBal = closingBal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpID() {
        return opID;
    }

    public void setOpID(String opID) {
        this.opID = opID;
    }
}
