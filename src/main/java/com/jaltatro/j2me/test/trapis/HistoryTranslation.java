package com.jaltatro.j2me.test.trapis;

import java.util.Vector;

/**
 * Creating an instance also switches the shared CacheClient store name for every CacheClient.
 */
public class HistoryTranslation {
	//List of history model
	public Vector data = new Vector();
	
	//cache holding the history
	private CacheClient cache = new CacheClient("historyTranslationJ2meA");

	//Default constructor
	public HistoryTranslation () {
	}

	//Constructor with data
	public HistoryTranslation (Vector data) {
		this.data = data;
	}

	//load history from cache
	public void load () {
		CacheRecord cacheRecord = cache.getChached("history-translation");
		if (cacheRecord != null && cacheRecord.response != null) {
			this.data = cacheRecord.response;
		}
	}

	//save history into cache
	public void save() {
		// Cleaning first stops put() from rejecting the key as already stored.
		cache.clean();
		cache.put(new CacheRecord("history-translation",data));
	}

	//add new item to history
	public void add(HistoryTranslationRecord historyTranslationRecord) {
		if (data != null) {
			// Keeps at most 10 entries; the 11th add drops the oldest one.
			if (data.size() >= 10)
				data.removeElementAt(0);
			
			data.addElement(historyTranslationRecord);
		}
	}

	public void removeAll(){
		if(data!=null){
			data.removeAllElements();
		}
	}
}
