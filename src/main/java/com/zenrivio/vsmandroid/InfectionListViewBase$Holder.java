package com.zenrivio.vsmandroid;

import com.zenrivio.vsmandroid.sysbase.ActivityEx$SavedInstance;

import java.util.ArrayList;

/**
 * Carries activity state across a configuration change. The lists and the processing item are
 * shared references, not copies.
 */
public class InfectionListViewBase$Holder extends ActivityEx$SavedInstance {
		public boolean m_bWantToLaunch;
        final InfectionListViewBase owner;
		
        public boolean m_bDeleteAllRunning;
		public boolean m_bInProcessing;
        public int m_currentIndex;
        public ArrayList<InfectionListViewBase$ListViewItem> m_deletingMalwareList;
        public int m_iProgress;
		public InfectionListViewBase$ListViewItem m_ProcessingItem;
        public ArrayList<InfectionListViewBase$ListViewItem> m_malwareList;
        
        public InfectionListViewBase$Holder(InfectionListViewBase owner) {
			super(owner);
			this.owner = owner;
			
			this.m_ProcessingItem = owner.m_ProcessingItem;
			this.m_bInProcessing = owner.m_bInProcessing;
            this.m_bDeleteAllRunning = owner.m_bDeleteAllRunning;
            // Progress is read from the progress bar rather than from m_iProgress, so it reflects
            // what was last shown.
            this.m_iProgress = owner.m_progressBar.getProgress();
			this.m_malwareList = owner.m_malwareList;
			this.m_deletingMalwareList = owner.m_deletingMalwareList;
            this.m_currentIndex = owner.m_currentIndex;
		}

        /**
         * Must run before onCreate checks m_bDeleteAllRunning and m_deletingMalwareList, or the
         * interrupted delete-all is not restarted.
         */
        public void restore(InfectionListViewBase owner) {
        	owner.m_ProcessingItem = this.m_ProcessingItem;
            owner.m_bInProcessing = this.m_bInProcessing;
            owner.m_bDeleteAllRunning = this.m_bDeleteAllRunning;
            owner.m_iProgress = this.m_iProgress;
            owner.m_malwareList = this.m_malwareList;
            owner.m_deletingMalwareList = this.m_deletingMalwareList;
            owner.m_currentIndex = this.m_currentIndex;
		}
	}
