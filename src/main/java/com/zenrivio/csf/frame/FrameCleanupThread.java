/*
 * Runs the handler's looper through super.run(). Once the loop ends, it closes every component in
 * the frame's serviceMap on this thread and then empties the map.
 */
package com.zenrivio.csf.frame;

import android.os.HandlerThread;

import java.util.Map;

class FrameCleanupThread extends HandlerThread
{
    final FirewallFrame mFrame;
    
    FrameCleanupThread(FirewallFrame frame, String name)
    {
        super(name);
        mFrame = frame;
    }
    
    @Override
    public void run()
    {
        super.run();
        Map<?, ?> serviceMap = mFrame.serviceMap;
        for (Map.Entry<?, ?> component: serviceMap.entrySet())
        {
            ((FirewallComponent) component.getValue()).close();
        }
        serviceMap.clear();
    }
}
