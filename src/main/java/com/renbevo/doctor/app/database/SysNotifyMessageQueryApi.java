/*
 * Loads one page of stored notification messages on an RxJava io thread and turns each row map
 * into a NotifyMessage. The helper is called inside the Observable's subscribe callback, so the
 * query runs when the chain below subscribes and not when the Observable is built. The observer
 * also runs on an io thread and only prints each message's content to standard output.
 */
package com.renbevo.doctor.app.database;

import com.renbevo.doctor.app.bean.sys.NotifyMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the query-thread listener; queryComplete does nothing here.
 */
public class SysNotifyMessageQueryApi implements SysNotifyMessageQueryThread.QueryDBListener {
    @Override
    public void queryComplete(List<NotifyMessage> messageList) {

    }

    /**
     * 分页查询消息数据
     * */
    public static void queryMessageDataList(final SysNotifyMessageDataDBHelper dbHelper, final int pageNo, final int pageSize) {

         // Nothing inside runs until subscribe is called at the end of the chain.
         Observable.create(new ObservableOnSubscribe<List<NotifyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                try {
                    List<NotifyMessage> messageList = new ArrayList<>();
                    // Paging follows the helper: newest first, and a pageNo of 0 or below gives
                    // the first page.
                    List<Map<String, String>> resultMapList = dbHelper.selectMapAllByPage(pageNo, pageSize);

                    if (resultMapList != null) {
                        for (Map<String, String> tempMap : resultMapList) {
                            // Literal keys equal to the helper's column constants; a missing key
                            // would give null fields.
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
                    // Emits the whole page as a single list; the emitter is never completed here,
                    // so the observer's onComplete is not reached.
                    e.onNext(messageList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Query failures are printed and then passed to the observer's onError, which
                    // prints the message.
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<List<NotifyMessage>>() {
                    private Disposable mDisposable;
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<NotifyMessage> notifyMessages) {
                        for (NotifyMessage message : notifyMessages) {
                            // print adds no newline, so the contents run together on one line.
                            System.out.print(message.content);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        System.out.print(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        System.out.print("onComplete");
                    }
                });


    }

}
