package com.jaltatro.j2me.test.trapis;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class CacheClient implements Cache {

	public CacheClient() {
	}

	/**
	 * The store name is static, so this constructor switches the store for every CacheClient,
	 * including instances made earlier.
	 */
	public CacheClient(String recordStoreName) {
		CacheClient.storeName = recordStoreName;
	}

	/**
	 * Add new record into cache. At this type of cache no repetition same
	 * records.
	 * 
	 * @param cacheRecord
	 *            the record to add
	 */
	public void put(CacheRecord cacheRecord) {
		// Duplicates are found case-insensitively through contains(), which reads the whole store
		// on each call.
		if (!contains(cacheRecord.request)) {
			put(cacheRecord.request, cacheRecord.response);
		} else {
			// CacheException is checked but escapes without a throws clause; callers must still
			// catch it by its own type.
			throw rethrow(new CacheException("CacheRecord " + cacheRecord.request
					+ " is already in the store"));
		}
	}

	/**
	 * Add new record into cache.
	 * 
	 * @param request
	 *            the REQUEST transfer
	 * @param response
	 *            the RESPONSE model
	 */
	public void put(String request, Vector response) {
		RecordStore recordStore = null;

		try {
			// Passing true creates the store if it does not exist yet.
			recordStore = RecordStore.openRecordStore(storeName, true);

			CacheRecord cacheRecord = new CacheRecord(request, response);

			byte[] bytes = cacheRecord.persist();

			recordStore.addRecord(bytes, 0, bytes.length);
		} catch (IOException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreFullException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreNotFoundException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (IllegalArgumentException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} finally {
			// Every open is paired with this close; close failures are ignored so they do not
			// replace the outcome.
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreNotOpenException e) {
				;
			} catch (RecordStoreException e) {
				;
			}
		}
	}

	/**
	 * Get all record from cache.
	 * 
	 * @return Vector of record, or null if the cache is empty.
	 */
	public Vector get() {
		RecordStore recordStore = null;
		Vector recordVector = null;

		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			// An empty store yields null, not an empty Vector, so callers must check for null.
			if (recordStore.getNumRecords() == 0) {
				return null;
			}

			recordVector = new Vector();

			// Reads record IDs n down to 1, so IDs must run 1..n without gaps; the Vector ends up
			// newest first, e.g. IDs 3, 2, 1.
			for (int recordId = recordStore.getNumRecords(); recordId > 0; recordId--) {
				byte[] recordBytes = recordStore.getRecord(recordId);


				CacheRecord cacheElement = new CacheRecord();

				cacheElement.resurrect(recordBytes);

				recordVector.addElement(cacheElement);
			}

			return recordVector;
		} catch (IOException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreFullException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreNotFoundException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreException e) {
			throw rethrow(new CacheException(e.getClass().toString() + e.getMessage()));
		} catch (IllegalArgumentException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreNotOpenException e) {
				;
			} catch (RecordStoreException e) {
				;
			}
		}
	}

	/**
	 * Get record into cache Like key value.
	 * 
	 * @param key
	 *            the REQUEST translation
	 * @return the cached record, or null if none matches.
	 */
	public CacheRecord getChached(String key) {
		// Matches case-sensitively, unlike contains(), and returns the first match in newest-first
		// order.
		Vector allRecords = get();

		if (allRecords != null) {
			for (int i = 0; i < allRecords.size(); i++) {
				CacheRecord cacheElement = (CacheRecord) allRecords
						.elementAt(i);

				if (cacheElement != null && cacheElement.request.equals(key)) {
					return cacheElement;
				}
			}
		}

		return null;
	}

	/**
	 * Check if cache contains request, ignoring case.
	 * 
	 * @param request
	 *            the REQUEST
	 * @return true if a record with this request is cached.
	 */
	public boolean contains(String request) {
		Vector allRecords = get();

		// The null check covers the empty store, for which get() returns null.
		for (int i = 0; allRecords != null && i < allRecords.size(); i++) {
			if (allRecords.elementAt(i) instanceof CacheRecord) {
				if (((CacheRecord) allRecords.elementAt(i)).request
						.equalsIgnoreCase(request)){
					return true;
				}
			}
		}

		return false;
	}

	public void clean() {
		RecordStore recordStore = null;

		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			// An empty store is left in place; only a store with records is deleted.
			if (recordStore.getNumRecords() == 0) {
				return;
			}

			// deleteRecordStore fails on a store that is still open, so it is closed first; the
			// second close in finally then fails with RecordStoreNotOpenException, which is
			// ignored.
			if (recordStore != null) {
				recordStore.closeRecordStore();
			}

			RecordStore.deleteRecordStore(storeName);
		} catch (RecordStoreFullException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreNotFoundException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (RecordStoreException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} catch (IllegalArgumentException e) {
			throw rethrow(new CacheException(e.getMessage()));
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreNotOpenException e) {
				;
			} catch (RecordStoreException e) {
				;
			}
		}
	}

	// Throws the checked CacheException without declaring it, since the
	// Cache interface declares no exceptions.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The returned RuntimeException lets callers write "throw rethrow(...)" so the compiler
		// sees the path end, while the original exception object is what actually propagates.
		throw (T) thrown;
	}

	/**
	 * Shared by all instances; it changes whenever the named constructor is called.
	 */
	private static String storeName = "test5a";
}
