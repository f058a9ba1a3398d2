/*
 * Dispatches requests from update clients inside the update service. A start request registers the
 * caller, then either joins the running task, begins a new one, or replays the stored sdb version
 * and last event to a restoring client. Other requests cancel, detach or remove clients, forward
 * task events, or report whether an update is in progress. Every case consults the service's one
 * task field.
 */
package com.zenrivio.vsmandroid;

import android.os.Handler;
import android.os.Message;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.MessengerUtils;

class UpdateServiceHandler extends Handler {
  final UpdateService service;

  UpdateServiceHandler(UpdateService service) {
    this.service = service;
  }
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 2: {
        Tracer.i("UpdateService", "got update start requset");
        // Every start request registers its reply messenger first, whichever branch follows.
        MessengerUtils.addClientToList(service.clients, msg.replyTo);
        // If a task is already running, the client gets 3010 and is attached to that task, and the
        // task type is reset to 0.
        if (null != service.task) {
          Tracer.i("UpdateService", "update already exists, ignoring");
          MessengerUtils.sendMessage(msg.replyTo, 3010, null, -1, -1,
                                     null);
          service.task.setTaskType(0);
          service.onClientAttached(msg.replyTo);
          break;
        }
        Tracer.i("UpdateService", "start update in service");
        // arg2 -1 asks for a new update. Any other value is a restore that only replays stored
        // state.
        if (-1 == msg.arg2) {
          UpdateService.resetReservedData();
          if (1 == msg.arg1) {
          }
          Tracer.i("UpdateService", "update started");
          MessengerUtils.sendMessage(msg.replyTo, 3002, null, -1, -1,
                                     null);
          // Under UpdateService.lock, the task is created, its sdb version published and clients
          // notified before it starts, so other holders of the lock see these together.
          synchronized (UpdateService.lock) {
            service.task = UpdateTask.getInstance(service, msg.arg1, service);
            UpdateService.sdbVersion = service.task.getSdbVer();
            service.notifyTaskRunning(msg.replyTo);
            service.task.start();
          }
        }
        else {
          Tracer.i("UpdateService", "update restart");
          // Replay order is 3011 with the sdb version if known, then the last event if any, then
          // 3012 to close the replay.
          if (null != UpdateService.sdbVersion) {
            MessengerUtils.sendMessage(msg.replyTo, 3011,
                                       UpdateService.sdbVersion, -1, -1, null);
          }
          if (-1 != UpdateService.lastEvent) {
            MessengerUtils.sendMessage(msg.replyTo, UpdateService.lastEvent,
                                       UpdateService.lastEventParam, -1, -1, null);
          }
          MessengerUtils.sendMessage(msg.replyTo, 3012, null, -1, -1,
                                     null);
        }
        break;
      }
      case 3: {
        Tracer.i("UpdateService", "update got stop request");
        service.onClientDetached(msg.replyTo);
        break;
      }
      case 4: {
        Tracer.i("UpdateService", "update got cancel request");
        if (null != service.task)
          service.task.cancelUpdate();
        break;
      }
      case 5: {
          Tracer.i("UpdateService", "update got get sdb version request");
          service.notifyTaskRunning(msg.replyTo);
          break;
      }
      // Events posted by the task as what 6 carry their own code in arg1 and their data in obj.
      case 6: {
        Tracer.d("UpdateService", "Handle task message " + msg.arg1);
        service.handleTaskMessage(msg.arg1, msg.obj);
        break;
      }
      case 7: {
        Tracer.i("UpdateService", "got request for update status");
        service.onClientAttached(msg.replyTo);
        break;
      }
      // Replies what 8 with arg1 2 when a task of type 0 or 3 last reported a stage from 3003 to
      // 3006; otherwise it replies with arg1 3.
      case 8: {
          if (service.task != null &&
                  (service.task.getUpdateTaskType() == 0 ||
                   service.task.getUpdateTaskType() == 3) &&
                  (service.task.getLastMsgType() == 3003 ||
                   service.task.getLastMsgType() == 3004 ||
                   service.task.getLastMsgType() == 3005 ||
                   service.task.getLastMsgType() == 3006)) {
              Tracer.i("UpdateService", "update service is running");
              MessengerUtils.sendMessage(msg.replyTo, 8, 0, 2, -1, null);
          } else {
              MessengerUtils.sendMessage(msg.replyTo, 8, 0, 3, -1, null);
          }
          break;
      }
      case 1: {
        Tracer.i("UpdateService", "client request to remove");
        MessengerUtils.removeClientFromList(service.clients, msg.replyTo);
        break;
      }
      default: {
        super.handleMessage(msg);
        break;
      }
    }
  }
}
