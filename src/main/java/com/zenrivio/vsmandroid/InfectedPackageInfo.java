/*
 * Bundles an engine manager, a package name and the infected object found in that package, so they
 * can be passed around together as one pending entry.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

class InfectedPackageInfo {
  public EngineManager         engineManager;
  public String                packageName;
  public InfectedObjectBase    infectedObject;

  public InfectedPackageInfo(EngineManager engineManager,
                             String packageName,
                             InfectedObjectBase infectedObject) {
    this.engineManager  = engineManager;
    this.packageName    = packageName;
    this.infectedObject = infectedObject;
  }
}
