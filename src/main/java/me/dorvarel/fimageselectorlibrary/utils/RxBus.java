/*
 * Process-wide event bus keyed by tag: each register call hands back a new PublishSubject stored
 * under its tag, post pushes a value into every subject under that tag, and unregister drops one
 * subject and, once a tag has none left, the tag itself. Subscribers see only values posted after
 * they subscribed.
 */
package me.dorvarel.fimageselectorlibrary.utils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {

    private static final String TAG = "RxBus";

    /**
     * When true, each register, unregister and post logs the whole tag map.
     */
    public static boolean DEBUG;

    private static RxBus instance;
    /**
     * Tag to the subjects registered under it; a tag stays present only while it has at least one
     * subject.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {

    }

    /**
     * 注册
     */
    @SuppressWarnings({"rawtypes"})
    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        // register, unregister and post hold the bus's lock, as the lists are plain ArrayLists.
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new ArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        Subject<T, T> subject;
        // The clazz argument only fixes the returned type; posted values are not filtered by it,
        // so anything posted under the same tag reaches this subject.
        subjectList.add(subject = PublishSubject.create());
        if (DEBUG) {
            Logger.d("[register]subjectMapper: " + subjectMapper);
        }
        return subject;
    }

    /**
     * 取消注册
     */
    @SuppressWarnings({"rawtypes", "SuspiciousMethodCalls"})
    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // Removal is by equality, so the Observable passed in must be the one register
            // returned for this tag.
            subjects.remove(observable);
            if (null == subjects || subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
        if (DEBUG) {
            Logger.d("[unregister]subjectMapper: " + subjectMapper);
        }
    }

    /**
     * 发送事件
     */
    @SuppressWarnings("rawtypes")
    public void post(Object content) {
        // Uses the content's fully qualified class name as the tag, so receivers must register
        // with that same string; content must be non-null because getClass is called on it.
        post(content.getClass().getName(), content);
    }

    /**
     * 发送事件
     */
    @SuppressWarnings("rawtypes")
    public synchronized void post(Object tag, Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (null != subjectList && !subjectList.isEmpty()) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }

        if (DEBUG) {
            Logger.d("[send]subjectMapper: " + subjectMapper);
        }
    }
}
