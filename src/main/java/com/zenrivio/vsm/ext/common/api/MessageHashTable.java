package com.zenrivio.vsm.ext.common.api;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBaseScanObj;

import java.util.Hashtable;

/**
 * Holds scan inputs keyed by getHashCode(). Each key holds one entry, so a later message with the
 * same key replaces the earlier one.
 */
public class MessageHashTable {
    Hashtable<Integer, MessageBaseScanObj> messageTable;

    public MessageHashTable(){
        messageTable = new Hashtable<Integer, MessageBaseScanObj>();
    }
    /**
     * Add a message object identified by the object's hash code to the hash table
     * @param msg: the scan input object sent to the VSM scanner
     */
    public void addMsg2HashTable(MessageBaseScanObj msg){
        Integer key = msg.getHashCode();
        messageTable.put(key, msg);
        Tracer.d("MessageHashTable", "Add to hash table " + key);
    }
    /**
     * Clear the hash table.
     */
    public void clear(){
        messageTable.clear();
    }
    /**
     * Check if the input object is in the hash table. Two objects can has the same hash code,
     * it's also necessary to check if the object matching the hash code is
     * the same as the input object
     * @param msg: The input scan object
     * @return: Return true if the input object is not in the hash table; otherwise false
     */
    public boolean isNewMsg(MessageBaseScanObj msg){
        boolean newMsg = true;
        Integer key = msg.getHashCode();
        // A key match alone is not enough. The stored object must also be equal, so a different
        // message sharing the key still counts as new.
        MessageBaseScanObj existMsg = messageTable.get(key);
        if(existMsg != null){
            if(msg.equals(existMsg)) {
                newMsg = false;
            }
        }
        return newMsg;
    }
    /**
     * Remove the msg object identified by the object's hash code from the hash table
     * @param msg: The input object.
     */
    public void removeMsgFromHashTable(MessageBaseScanObj msg){
        Integer key = msg.getHashCode();
        // Removes whatever entry holds this key, even if it is a different object with the same
        // key.
        messageTable.remove(key);
        Tracer.d("MessageHashTable", "Remove from hash table " + key);
    }
}
