/*
 * Registers deposited objects in a class-wide map under sequential int ids; every method is
 * synchronized on the class, add takes a reference on the object and remove releases it.
 */
package com.zenrivio.utils.deposit;

import java.util.Date;
import java.util.HashMap;

class DepositStore {

    private static final HashMap<Integer, DepositedObject> deposits;
    private static int nextDepositId;

    static {
        // Seeds ids from the current time truncated to int; later ids increment and wrap.
        nextDepositId = (int) new Date().getTime();
        deposits = new HashMap<Integer, DepositedObject>();
    }

    public static synchronized DepositedObject get(int id) {
        return deposits.get(id);
    }

    public static synchronized void add(DepositedObject deposit) {
        deposit.setDepositedId(nextDepositId++);
        deposits.put(deposit.getDepositedId(), deposit);
        deposit.addRef();
    }

    public static synchronized void remove(int id) {
        DepositedObject deposit = deposits.remove(id);
        if (null != deposit) {
            deposit.release();
        }
    }

}
