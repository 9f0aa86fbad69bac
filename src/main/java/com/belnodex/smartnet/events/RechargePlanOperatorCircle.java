/*
 * Holds an operator name and circle pair as public fields, which can be read directly or through
 * the getters.
 */
package com.belnodex.smartnet.events;

public class RechargePlanOperatorCircle {
    public String operatorName;
    public String circle;

    public String getOperatorName() {
        return operatorName;
    }

    public String getCircle() {
        return circle;
    }

    /**
     * Takes the circle first and the operator name second, which is the reverse of the field
     * order.
     */
    public RechargePlanOperatorCircle(String circle, String operatorName) {
        this.operatorName = operatorName;
        this.circle = circle;
    }
}
