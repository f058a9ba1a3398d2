/*
 * Pairs an infected object from the scanner module with a boolean flag.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

class AlertInfectionInfo {

    InfectedObjectBase infectedObject;

    boolean flag;
}
