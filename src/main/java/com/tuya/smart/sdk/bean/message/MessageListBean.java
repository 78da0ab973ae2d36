/*
 * A serializable page of message-centre entries. The datas list holds MessageBean items, and
 * totalCount is a separate int that is never derived from the list size, so the two can differ.
 */
package com.tuya.smart.sdk.bean.message;

import java.util.List;

/** A page of messages. */
public class MessageListBean implements java.io.Serializable {

    private List<MessageBean> datas;
    private int totalCount;

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
