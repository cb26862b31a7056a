/*
 * Registry of RequestAsyncTasks grouped by a caller-chosen Class key, kept in insertion order
 * within each group. putAsyncTask appends a task, tags it with its key and starts it; the clear
 * methods cancel tasks and drop them from their group. A task also removes itself when its dialog
 * is dismissed or when it finishes without one. The map has no locking; the removals from tasks
 * come from AsyncTask callbacks on the main thread.
 */
package com.tool.libirary.http;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class RequestManager {
    private static volatile RequestManager mManager;
    private LinkedHashMap<Class<?>, LinkedList<RequestAsyncTask>> mAllRequest;

    private RequestManager() {
        this.mAllRequest = new LinkedHashMap<>();
    }

    public static synchronized RequestManager getInstance() {
        if (mManager == null) {
            mManager = new RequestManager();
        }
        return mManager;
    }

    public void clearAllAsyncTask(Class<?> cls) {
        if (cls == null || !mAllRequest.containsKey(cls)) return;
        // Each task's onCancelled runs later on the main thread, after this loop and the removal
        // below, so its clearAsyncTask call finds the key gone and returns.
        for (RequestAsyncTask task : mAllRequest.get(cls)) {
            if (cls != null && task != null) {
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }

            }
        }
        // Drops the whole group, including tasks that had already finished.
        mAllRequest.remove(cls);
    }

    public void clearAsyncTask(Class<?> cls, RequestAsyncTask task) {
        if (cls == null || task == null || !mAllRequest.containsKey(cls)) return;
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        // The list stays under its key even when empty, so later puts for the same cls append to
        // it.
        if (mAllRequest.get(cls).contains(task)) mAllRequest.get(cls).remove(task);
    }

    public void clearAsyncTask(Class<?> cls, RequestAsyncTask... tasks) {
        if (cls == null || tasks == null || !mAllRequest.containsKey(cls)) return;
        for (RequestAsyncTask task : tasks) {
            clearAsyncTask(cls, task);
        }
    }

    public void clearFirstAsyncTask(Class<?> cls) {
        if (cls == null || !mAllRequest.containsKey(cls)) return;
        // On an emptied list, peekFirst and peekLast return null, which clearAsyncTask ignores.
        clearAsyncTask(cls, mAllRequest.get(cls).peekFirst());
    }

    public void clearLastAsyncTask(Class<?> cls) {
        if (cls == null || !mAllRequest.containsKey(cls)) return;
        clearAsyncTask(cls, mAllRequest.get(cls).peekLast());
    }

    /**
     * Tagging and listing happen before execute so that the task's later self-removal finds both
     * its key and its entry.
     */
    public void putAsyncTask(Class<?> cls, RequestAsyncTask task) {
        if (cls == null || task == null) return;
        if (mAllRequest.containsKey(cls)) {
            mAllRequest.get(cls).add(task);
            task.setClass(cls);
            task.execute();
        } else {
            LinkedList<RequestAsyncTask> list = new LinkedList<>();
            list.add(task);
            mAllRequest.put(cls, list);
            task.setClass(cls);
            task.execute();
        }
    }

    public void putAsyncTask(Class<?> cls, RequestAsyncTask... tasks) {
        for (RequestAsyncTask task : tasks) {
            putAsyncTask(cls, task);
        }
    }
}
