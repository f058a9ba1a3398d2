/*
 * Engine listener that turns infection notifications into alert entries, using the context of the
 * realtime scan handler it was built with.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

class InfectionAlertListener extends EngineManager {
    final RealtimeScanHandler owner;

    InfectionAlertListener(RealtimeScanHandler host) {
        super();
        this.owner = host;
    }

    @Override
    public void notify(int idx, Object obj) {
        super.notify(idx, obj);
        // The superclass sees every notification first. Only ids 2031 and 2032 with a non-null
        // object are cast to InfectedObjectBase and added to InfectionAlert with true.
        switch (idx) {
            case 2031:
            case 2032: {
                if (obj != null) {
                    InfectedObjectBase obj_base = ((InfectedObjectBase) obj);
                    InfectionAlert.addInfecitonInfo(this.owner.context, obj_base, true);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
