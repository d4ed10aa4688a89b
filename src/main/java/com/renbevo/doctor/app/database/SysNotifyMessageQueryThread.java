/*
 * Runs one paged query of stored notification messages on its own thread, turns each row map into
 * a NotifyMessage and hands the list to an optional listener. The listener is called on this
 * background thread, so a caller that updates the UI must switch threads itself.
 */
package com.renbevo.doctor.app.database;

import com.renbevo.doctor.app.bean.sys.NotifyMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据查询线程
 */
public class SysNotifyMessageQueryThread extends Thread {

    private SysNotifyMessageDataDBHelper messageDataDBHelper;
    private QueryDBListener mListener;
    /**
     * Passed to the helper as is: a pageNo of 0 or below gives the first page, and pages are
     * ordered newest first.
     */
    private int pageNo, pageSize;

    public SysNotifyMessageQueryThread(SysNotifyMessageDataDBHelper dbHelper, QueryDBListener listener, int pageNo, int pageSize) {
        messageDataDBHelper = dbHelper;
        this.mListener = listener;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        List<NotifyMessage> messageList = new ArrayList<>();
        // Runs on this thread once start() is called; calling run() directly would query on the
        // caller's thread.
        List<Map<String, String>> resultMapList = messageDataDBHelper.selectMapAllByPage(pageNo, pageSize);

        if (resultMapList != null) {
            for (Map<String, String> tempMap : resultMapList) {
                String _id = tempMap.get("_ID");
                String _title = tempMap.get("TITLE");
                String _type = tempMap.get("TYPE");
                String _content = tempMap.get("CONTENT");
                String _createTime = tempMap.get("CREATE_TIME");
                NotifyMessage notifyMessage = new NotifyMessage();
                notifyMessage.id = _id;
                notifyMessage.title = _title;
                notifyMessage.type = _type;
                notifyMessage.content = _content;
                notifyMessage.createTime = _createTime;
                messageList.add(notifyMessage);
            }
        }

        // With no listener the results are built and then dropped.
        if (mListener != null)
            mListener.queryComplete(messageList);

    }

    public interface QueryDBListener {

        /**
         * Receives a list that is never null, possibly empty, called on the query thread.
         */
        void queryComplete(List<NotifyMessage> messageList);

    }

}
