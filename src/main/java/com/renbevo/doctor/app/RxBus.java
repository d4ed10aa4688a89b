/*
 * Lazily created singleton event bus that keys subscribers by an arbitrary tag. Each register call
 * makes a new subject for that tag and returns it as an Observable; post sends a value to every
 * subject under the tag, and unregister drops one subject, removing the tag entry once its list is
 * empty.
 */
package com.renbevo.doctor.app;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按tag订阅/发送的简单事件总线
 */
public class RxBus {

    private static volatile RxBus instance;
    private final ConcurrentHashMap<Object, List<Subject<Object>>> subjectMap = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        List<Subject<Object>> subjects = subjectMap.get(tag);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            subjectMap.put(tag, subjects);
        }
        // Serialized so onNext calls from different posting threads reach the subscriber one at a
        // time.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        subjects.add(subject);
        return (Observable<T>) subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object>> subjects = subjectMap.get(tag);
        if (subjects == null || observable == null) {
            return;
        }
        // Works only when given the exact Observable returned by register, since removal compares
        // it with the stored subject.
        subjects.remove(observable);
        if (subjects.isEmpty()) {
            subjectMap.remove(tag);
        }
    }

    public void post(Object tag, Object value) {
        List<Subject<Object>> subjects = subjectMap.get(tag);
        if (subjects != null) {
            // The copy-on-write list lets post iterate while another thread registers or
            // unregisters without a ConcurrentModificationException.
            for (Subject<Object> subject : subjects) {
                subject.onNext(value);
            }
        }
    }
}
