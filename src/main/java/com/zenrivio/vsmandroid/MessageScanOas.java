/*
 * Base for scanners that watch for new messages. It uses a Hashtable of ObjectState keyed by each
 * state's hash value. Collisions are resolved by chaining through rehash, so addMsg2HashTable and
 * isNewMsg must start from the same key and follow the same sequence.
 */
package com.zenrivio.vsmandroid;

import android.content.ContentResolver;
import android.content.Context;

import com.zenrivio.engine.ConfigAtom;
import com.zenrivio.vsm.engine.EngineManager;
import com.zenrivio.vsm.engine.EngineWrapper;

import java.util.Hashtable;

public abstract class MessageScanOas extends MessageScanBase
{
    public MessageScanOas(Context context,
    			EngineWrapper engine,
    			EngineManager manager,
    			ConfigAtom[] config,
    			ContentResolver resolver,
                boolean bScanCompress)
    {
        // Scan action is fixed at 0 for this kind of scanner.
        super(context, engine, manager, config, resolver, 0, bScanCompress);
    }
    
	public abstract void scanNewMsg(int iCount, boolean bReturn);
	
	/**
	 * Derives the next probe key from the string "r" plus the key, e.g. key 5 gives
	 * "r5".hashCode().
	 */
	protected Integer rehash(Integer key)
	{
		Integer hashCode = ("r" + key.toString()).hashCode();
		
		return hashCode;
	}
	
	/**
	 * Probes from the state's own key until a free slot is found, then writes that final key back
	 * into the state with setState before storing it.
	 */
	protected void addMsg2HashTable(Hashtable<Integer, ObjectState> hashTable,  ObjectState state)
	{
		Integer key = state.getState();
		
		while (hashTable.containsKey(key))
			key = rehash(key);
		
		state.setState(key);
		
		hashTable.put(key, state);
	}
    	
	protected boolean isNewMsg(Hashtable<Integer, ObjectState> hashTable,  ObjectState state)
	{
		boolean bNew = true;
		Integer key = state.getState();
		ObjectState saved = hashTable.get(key);
		
		// Walks the same rehash chain addMsg2HashTable uses and stops at the first empty slot. The
		// message is new unless some entry on that chain matches.
		while (saved != null)
		{
			if (state.matches(saved))
			{
				bNew = false;
				break;
			}
			
			key = rehash(key);
			saved = hashTable.get(key);
		}
		
		return (bNew);			
	}

	/**
	 * Does nothing here.
	 */
	public void destroy()
	{
	}
}
