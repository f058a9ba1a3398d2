package com.zenrivio.vsmandroid;

import android.content.Context;

/**
 * Runs clearHandledItems off the UI thread.
 */
public class InfectionListViewBase$CleanThread extends Thread {
        public Context m_context;

        protected InfectionListViewBase$CleanThread() {
        }

        @Override
        public void run() {
            InfectionListMgr.getInstance().clearHandledItems();
        }
    }
