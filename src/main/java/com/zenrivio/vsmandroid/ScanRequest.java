/*
 * One pending scan: its configuration, the messengers of clients waiting on it and whether it has
 * started. The list starts with the requesting client, and getClients returns the live list that
 * ScanServiceHandler adds to and removes from.
 */
package com.zenrivio.vsmandroid;

import android.os.Messenger;

import java.util.LinkedList;
import java.util.List;

class ScanRequest {
    private boolean started;
    List<Messenger> clients;
    private ScanTask.ScanConf conf;

    public ScanRequest(Messenger client, ScanTask.ScanConf conf) {
        super();
        this.started = false;
        this.clients = new LinkedList<>();
        this.conf = null;
        this.clients.add(client);
        this.conf = conf;
    }

    @Override
    protected void finalize() throws Throwable {
        // Empties the client list when the object is finalized.
        this.clients.clear();
        super.finalize();
    }

    public List<Messenger> getClients() {
        return clients;
    }

    public ScanTask.ScanConf getConf() {
        return this.conf;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean status) {
        this.started = status;
    }
}
