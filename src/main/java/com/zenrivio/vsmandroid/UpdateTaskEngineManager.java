/*
 * Extends the engine manager so every notification also reaches the update task, after the base
 * class has handled it.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.engine.EngineManager;

class UpdateTaskEngineManager extends EngineManager {
  final UpdateTask task;

  UpdateTaskEngineManager(UpdateTask task) {
    this.task = task;
  }
  @Override
  public void notify(int msgType, Object obj) {
    super.notify(msgType, obj);
    task.handleActiveMessage(msgType, obj);
  }
}
