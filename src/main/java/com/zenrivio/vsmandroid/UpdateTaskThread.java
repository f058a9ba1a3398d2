/*
 * Runs an update task on its own thread. It shows the schedule-start ticker for task type 1, the
 * manual-start ticker for type 3 and none otherwise. It then runs the engine update on this
 * thread.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.resources.R;

class UpdateTaskThread extends Thread {
  private final UpdateTask task;

  public UpdateTaskThread(UpdateTask task) {
    this.task = task;
  }
  @Override
  public void run() {
    if (task.getTaskType() == 1) {
      task.showTicker(task.context, R.integer.vsm_ntf_priority_update_started,
                      R.string.vsm_str_log_record_schedule_update_started);
    }
    else if (task.getTaskType() == 3) {
      task.showTicker(task.context, R.integer.vsm_ntf_priority_update_started,
                      R.string.vsm_str_log_record_manual_update_started);
    }
    task.engine.update();
  }
}
