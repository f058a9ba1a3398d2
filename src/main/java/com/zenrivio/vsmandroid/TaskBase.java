/*
 * Shared base for tasks. It holds a type code (manual, schedule, external or remote manual), a
 * started flag, and a one-permit semaphore that callers use to serialize changes to task state.
 * lockState blocks until the permit is free, and each successful call must be paired with one
 * unlockState.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.notificationtray.NotificationTray;

import java.util.concurrent.Semaphore;

public abstract class TaskBase 
{
    public static final int TASK_TYPE_MANUAL = 0;
    public static final int TASK_TYPE_SCHEDULE = 1;
    public static final int TASK_TYPE_EXTERNAL = 2;
    public static final int TASK_TYPE_MANUAL_REMOTE = 3;
    
    private int taskType;
    private boolean started = false;

    protected Semaphore m_semState; 
    
    protected abstract void destroy();
    
    protected int getTaskType() {
        return taskType;
    }

    protected boolean isStarted() {
        return started;
    }

    /**
     * Returns false when interrupted while waiting. In that case no permit was taken, so the
     * caller must not call unlockState.
     */
    public boolean lockState()
    {
        boolean result = true;
        try {
            m_semState.acquire();
        } catch (InterruptedException e) {
            result = false;
        }
        return result;
    }

    public abstract boolean start();

    public void setStartState(boolean state) {
        started = state;
    }
    
    protected void setTaskType(int taskType) {
        this.taskType = taskType;
    }
    
    protected void showTicker(Context context, int idRes, int msgId, Object... args)
    {
        NotificationTray nt = NotificationTray.getInstance(context);
        // idRes names an integer resource that serves as the notification id. msgId is a string
        // resource used as a format string and filled with args.
        int textId = context.getResources().getInteger(idRes);
        String text = context.getString(msgId, args);
        nt.notify(textId, text);
    }

    public void unlockState()
    {
        m_semState.release();
    }

    public TaskBase()
    {
        m_semState = new Semaphore(1);
    }

    public TaskBase(int tskType)
    {
        m_semState = new Semaphore(1);
        setTaskType(tskType);
    }
}
