/*
 * Posted by ModalAppListLoader once the adapter exists, it calls onLoadEnd on the handler's thread
 * unless the fragment was destroyed meanwhile.
 */
package com.zenrivio.mobile.privacy.app;

class ModalLoadEndTask implements Runnable {

    final ModalAppListLoader loader ; 
    
    ModalLoadEndTask(final ModalAppListLoader thatLoader ) {
        loader = thatLoader;
    }
    

    @Override
    public void run() {
        if (!loader.fragment.mDestroyed) {
            loader.fragment.onLoadEnd();
        }
    }

}
