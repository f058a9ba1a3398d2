/*
 * Service-side dispatcher for client messages to ScanService: 1 unregisters a client, 2 requests a
 * scan, 3 removes a client, 4 cancels, 5 asks for statistics and 6 asks for the task state. With
 * no scan running, a request starts one. While a scan runs, arg1 decides whether the client joins
 * it or a ScanRequest is queued in clientRequests. Replies go to each message's replyTo.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zenrivio.utils.MessengerUtils;
import com.zenrivio.utils.VsmInitScan;

class ScanServiceHandler extends Handler {
    final ScanService service;

    ScanServiceHandler(ScanService service) {
        super();
        this.service = service;
    }

    private void dispatchScanRequest(Message message) {
        ScanTask.ScanConf conf;
        // Requests without a reply messenger or a config are dropped, and scanning stays as it
        // was.
        if ((message != null) && ((message.replyTo != null) && (message.obj != null))) {
            // While a scan runs: arg1 0 joins the current scan, 1 queues unless the current task
            // has type 1, and 2 always queues; other values do nothing.
            if ((this.service.scanning) && (this.service.currentTask != null)) {
                switch (message.arg1) {
                    case 0: {
                        // Joining sets the current task's type to 0. It replies 2002, so the
                        // client knows it is not the owner, then sends the reserved statistics.
                        this.registerClient(message.replyTo);
                        this.service.currentTask.setTaskType(0);
                        MessengerUtils.sendMessage(message.replyTo, 2002, null, -1, -1, null);
                        this.service.sendReservedData(message.replyTo, this.service.currentTask.getScanStatics());
                        break;
                    }
                    case 1: {
                        // When the current task already has type 1, the request is dropped without
                        // a reply.
                        if (this.service.currentTask.getTaskType() != 1) {
                            conf = new ScanTask.ScanConf();
                            conf = ((ScanTask.ScanConf) message.obj);
                            ScanRequest request = new ScanRequest(message.replyTo, conf);
                            // If clientRequests is null here, the request is dropped.
                            if (this.service.clientRequests != null) {
                                this.service.clientRequests.add(request);
                            }
                        }
                        break;
                    }
                    case 2: {
                        conf = new ScanTask.ScanConf();
                        conf = ((ScanTask.ScanConf) message.obj);
                        ScanRequest request = new ScanRequest(message.replyTo, conf);
                        if (this.service.clientRequests != null) {
                            this.service.clientRequests.add(request);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } else {
                // With no scan running, reserved data is cleared, the request is queued and
                // startNewScanRequest is called.
                ScanService.resetReservedData();
                conf = new ScanTask.ScanConf();
                conf = ((ScanTask.ScanConf) message.obj);
                ScanRequest request = new ScanRequest(message.replyTo, conf);
                this.service.clientRequests.add(request);
                this.service.startNewScanRequest();
            }

            // Set for every request that passed the null check, whichever branch ran.
            this.service.scanning = true;
        }
    }

    private void registerClient(Messenger client) {
        // The client is added only when a current request exists; otherwise the caller's 2002
        // reply is all it gets.
        if ((client != null) && (this.service.currentRequest != null)) {
            MessengerUtils.addClientToList(this.service.currentRequest.getClients(), client);
        }
    }

    private void replyTaskState(Messenger client) {
        Message reply = Message.obtain(null, 6);
        reply.replyTo = null;
        // Reply 6 carries arg1 1 when the current task has type 0 or 3, and 0 otherwise, including
        // when there is no task.
        if ((this.service.currentTask != null) && ((this.service.currentTask.getTaskType() == 0) || (this.service.currentTask.getTaskType() == 3))) {
            reply.arg1 = 1;
        } else {
            reply.arg1 = 0;
        }

        try {
            // A RemoteException from a client that is gone is swallowed, so the handler keeps
            // running.
            client.send(reply);
        } catch (RemoteException e) {
        }
    }

    private void sendStatistics(Messenger client) {
        if ((this.service.currentTask != null) && (client != null)) {
            // Wraps the current task's statistics in a new ScanStatistics sent as 2029, which
            // ScanProgressHandler applies. Nothing is sent without a task or a client.
            MessengerUtils.sendMessage(client, 2029, new ScanTask.ScanStatistics(this.service.currentTask.getScanStatics()), -1, -1, null);
        }
    }

    private void unregisterClient(Messenger client) {
        // Removes the client from the current request and from every queued request, so no client
        // list keeps it.
        if ((client != null) && (this.service.clientRequests != null)) {
            if (this.service.currentRequest != null) {
                MessengerUtils.removeClientFromList(this.service.currentRequest.getClients(), client);
            }

            int max = this.service.clientRequests.size();
            int i;
            for (i = 0; i < max; ++i) {
                ScanRequest request = this.service.clientRequests.get(i);
                if (request != null) {
                    MessengerUtils.removeClientFromList(request.getClients(), client);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                this.unregisterClient(message.replyTo);
                return;
            }
            case 2: {
                // A full scan in progress sets VsmInitScan status 1 before the request is
                // dispatched.
                if ((this.service.currentTask != null) && (this.service.currentTask.isFullScan())) {
                    VsmInitScan.getInstance(this.service).setVsmInitScanStatus(1);
                }

                this.dispatchScanRequest(message);
                return;
            }
            case 3: {
                this.service.removeClient(message.replyTo);
                return;
            }
            case 4: {
                // Cancelling a full scan sets VsmInitScan status 2 before the active scan is
                // cancelled.
                if ((this.service.currentTask != null) && (this.service.currentTask.isCancelFullScan())) {
                    VsmInitScan.getInstance(this.service).setVsmInitScanStatus(2);
                }

                this.service.cancelActiveScan();
                return;
            }
            case 5: {
                this.sendStatistics(message.replyTo);
                return;
            }
            case 6: {
                this.replyTaskState(message.replyTo);
                return;
            }
            default: {
                // Unknown ids go to the default Handler.
                super.handleMessage(message);
                return;
            }
        }
    }
}
