/*
 * Opens one component with the frame as its argument; this runs on the frame's handler thread when
 * started through FrameTask.execute().
 */
package com.zenrivio.csf.frame;

class OpenTask extends FrameTask
{
    final FirewallFrame mFrame2;
    final FirewallComponent mComponent;
    OpenTask(FirewallFrame frame, FirewallComponent component)
    {
        super(frame);
        mFrame2 = frame;
        mComponent = component;
    }
    
    protected void takeAction() throws Exception
    {
        mComponent.open(mFrame2);
    }
}
