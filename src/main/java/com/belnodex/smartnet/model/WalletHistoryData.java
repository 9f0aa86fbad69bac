/*
 * Holds one stored wallet transfer as plain strings. Setters store values as given and getters
 * return them unchanged. A field that was never set reads as null.
 */
package com.belnodex.smartnet.model;

/**
 * One stored wallet transfer, as the wallet history lists it.
 */
public class WalletHistoryData {
    private String date;
    private String time;
    private String senderName;
    private String receiverName;
    /**
     * The status is free text; no set of values is enforced here.
     */
    private String status;
    /**
     * The amount and currentBalance are text, so sums or comparisons need parsing first; a
     * non-numeric value fails only at that point, not when it is stored.
     */
    private String amount;
    /**
     * The transfer id is kept as given; nothing here checks its form or uniqueness.
     */
    private String transId;
    private String currentBalance;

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

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }
}
