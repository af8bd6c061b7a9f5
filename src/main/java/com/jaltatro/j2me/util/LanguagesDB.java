/*
 * Persists lists of Language entries in a named MIDP record store, one record per Languages
 * object. open must run before save or load, which use the store it opens, and close releases it.
 * Each record holds a count, the source-language string, then a name and description for each
 * language. Entries with an empty source language overwrite record 1, and all others are appended.
 * load rebuilds the languages array from every record in id order. Failures are rethrown unchanged
 * as unchecked exceptions, except in delete, which only prints them.
 */
package com.jaltatro.j2me.util;

import com.jaltatro.j2me.ui.JaltatroJ2meApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class LanguagesDB
{
	private String name = "textlanguage";
	
	private RecordStore recordStore;
	
	public Languages[] languages;
	public String sourceLanguage = "";
	
    public LanguagesDB(String name)
    {
		this.name = name;
    }
	
	public LanguagesDB(String name, String sl)
	{
		this.name = name;
		sourceLanguage = sl;
	}
	
	public void open()
	{
		JaltatroJ2meApplication.debug("opening: " + name);
		try
		{
			recordStore = RecordStore.openRecordStore(name, true);
		}
		catch (Throwable e)
		{
			throw rethrow(e);
		}
	}
	
    public void save(Languages languagesObj)
	{
		try
        {
			JaltatroJ2meApplication.debug("saving: " + name);
        	if (languagesObj == null)
        	{
				throw new Exception("Languages for savig are null");
            }
			Language[] lang = languagesObj.l;
			String sl = languagesObj.sourceLanguage;
			ByteArrayOutputStream bo = new ByteArrayOutputStream(12);
            DataOutputStream data = new DataOutputStream(bo);
			// The count comes first and the source language second, and load reads them in the
			// same order, so a format change must be made in both methods.
			data.writeInt(lang.length);
			data.writeUTF(sl);
			for (int i=0;  i<lang.length; i++)
			{
				data.writeUTF(lang[i].name);
				data.writeUTF(lang[i].description);
            }
			data.flush();
			data.close();
			byte[] result = bo.toByteArray();
			// languages without source language are kept in the first record
			if (sl.equals(""))
			{
				// On an empty store, an empty record is added first so that setRecord has a
				// target: addRecord creates id 1, then the data replaces it, and later saves with
				// an empty source language replace id 1 again.
				if (recordStore.getNumRecords()<=0)
				{
					recordStore.addRecord(null,0,0);
				}
				recordStore.setRecord(1, result, 0, result.length);
			}
			else
			{
				recordStore.addRecord(result, 0, result.length);
			}
			JaltatroJ2meApplication.debug("Saved: " + name);
		}
		catch (Throwable e)
		{
			throw rethrow(e);
	    }
	}
	
	public void load()
	{
		try
		{
			int numRecords = recordStore.getNumRecords();
			if (numRecords>0)
			{
				languages = new Languages[numRecords];
				for (int i=0; i<numRecords;i++)
				{
					// Reads ids 1 to numRecords, which matches the store as long as records are
					// only added and overwritten, as save does.
					byte[] raw = recordStore.getRecord(i+1);
					//
					// Create a DataInputStream to help us read the data in the correct order
					//
					DataInputStream data = new DataInputStream(new ByteArrayInputStream(raw, 0, raw.length));
					//
					// Load all of the data from the DataInputStream
					//
					int langQty = data.readInt();
					Languages language = new Languages(data.readUTF());
					language.l = new Language[langQty];
					for (int j=0;j<langQty;j++)
					{
						String lname = data.readUTF();
						String ldescription = data.readUTF();
						language.l[j] = new Language();
						language.l[j].name = lname;
						language.l[j].description = ldescription;
					}
					languages[i] = new Languages(language.l, language.sourceLanguage);
				}
			}
		}
		catch (Throwable e)
		{
			throw rethrow(e);
		}
	}
	
	public void delete()
	{
		try
		{
			RecordStore.deleteRecordStore(name);
		}
		catch (RecordStoreException rse)
		{
			rse.printStackTrace();
		}
	}
	
	public void close()
	{
		try
		{
			if (recordStore != null)
			{
				recordStore.closeRecordStore();
				recordStore = null;
			}
		}
		catch (Throwable e)
		{
			throw rethrow(e);
		}
	}
	
	// rethrows the exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
