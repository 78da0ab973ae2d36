/*
 * Chain of responsibility. deal runs onDeal here and passes the same object on only when the
 * result is DEAL_WAITING_NEXT. cancel calls onCancel on this handler and then on every later
 * handler.
 */
package com.tuya.smart.common.light;

public abstract class DealHandler<T> {
    public final static int DEAL_WAITING_FOR = 0;
    public final static int DEAL_OVER_OPEN_PANEL = 1;
    public final static int DEAL_WAITING_NEXT = 2;
    public final static int DEAL_FLOW_OVER = 3;
    public final static int DEAL_OPEN_ERROR = 4;

    public DealHandler nextIClickDeal;

    public boolean customDeal = false;

    public boolean isCustomDeal() {
        return customDeal;
    }

    public void setCustomDeal(boolean customDeal) {
        this.customDeal = customDeal;
    }

    public DealHandler getNextDeal() {
        return nextIClickDeal;
    }

    /**
     * Returns the new successor, so chains can be built as a.setNextDeal(b).setNextDeal(c).
     */
    public DealHandler setNextDeal(DealHandler nextHandler) {
        nextIClickDeal = nextHandler;
        return nextIClickDeal;
    }

    public void cancel() {
        onCancel();
        if (getNextDeal() != null)
            getNextDeal().cancel();
    }

    /**
     * If onDeal returns DEAL_WAITING_NEXT and there is no successor, the result becomes
     * DEAL_FLOW_OVER; any other code ends the chain and is returned unchanged.
     */
    public int deal(T obj) {
        int dealIntValue = onDeal(obj);
        if (dealIntValue == DEAL_WAITING_NEXT) {
            if (getNextDeal() != null)
                return getNextDeal().deal(obj);
            else
                return DEAL_FLOW_OVER;
        }
        return dealIntValue;
    }

    public abstract int onDeal(T obj);

    public abstract void onCancel();
}
