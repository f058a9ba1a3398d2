package com.zenrivio.commandService;

import android.content.Context;

import com.ixsarix.core.CancelObj;
import com.ixsarix.network.NetworkManager;

/**
 * The commandService name of com.ixsarix.network.NetworkManager.
 */
public class NetworkMgr extends NetworkManager {
    public NetworkMgr(Context context, CancelObj cancel) {
        super(context, cancel);
    }
}
