/*
 * Stores an array of Voice name/description pairs in an RMS record store. open must be called
 * before save or load, and close releases the store. save writes a count followed by
 * name/description pairs into record 1. load rebuilds the public voices array, and
 * getVoiceLanguage searches that array. delete removes the whole store by name.
 */
package com.jaltatro.j2me.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class VoicesDB {
	
	private String storeName = "voices";
	private RecordStore recordStore;
	public Voice[] voices;
	
	public VoicesDB(){
	}
	
	public VoicesDB(String storeName){
		this.storeName = storeName;
	}
	
	public void open(){
		try{
			recordStore = RecordStore.openRecordStore(storeName,true);
		}catch(Throwable t){
			throw rethrow(t);
		}  
	}
	
	public void save(Voice[] voices) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(12);
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(voices.length);
			for (int i=0; i<voices.length; i++){
				dos.writeUTF(voices[i].name);
				dos.writeUTF(voices[i].description);
			}
			dos.flush();
			dos.close();
			byte[] buf = baos.toByteArray();
			// Creates record 1 on an empty store so that setRecord has a record to replace.
			if (recordStore.getNumRecords() <= 0) {
				recordStore.addRecord(null, 0, 0);
			}
			recordStore.setRecord(1, buf, 0, buf.length);
		}catch(Throwable t){
			throw rethrow(t);
		}	      
	}
	
	public void load() {
		try {
			int numRecords=recordStore.getNumRecords();
			if(numRecords<=0)return ;
			// Each record's list replaces voices in turn, so with several records the last one
			// parsed is kept.
			for(int i=0 ;i<numRecords;++i){
				byte[] data = recordStore.getRecord(i+1);
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data,0,data.length));
				int voicesLength = dis.readInt();
				voices = new Voice[voicesLength];
				for (int j=0; j<voicesLength; j++){
					String name =  dis.readUTF();
					String desc =  dis.readUTF();
					voices[j] = new Voice();
					voices[j].name = name;
					voices[j].description = desc;
				}
			}
		}catch(Throwable t){
			throw rethrow(t);
		}
	}
	
	public void delete() {
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch (RecordStoreException ex) {
			// A deletion failure is only printed, not passed on to the caller.
			ex.printStackTrace();
		}
	}
	
	public void close(){
		try{
			if(recordStore!=null) {
				recordStore.closeRecordStore();
			}
		}catch(Throwable t){
			throw rethrow(t);
		}
	}
	
	/**
	 * Returns the description of the first voice whose name ends with code, or "" when none does;
	 * for example, code "fr" matches a name such as "tts-fr".
	 */
	public String getVoiceLanguage(String code){
		String desc = "";
		for(int i=0;i<voices.length;i++){
			Voice v = voices[i];
			if(v.name.endsWith(code)){
				desc = v.description;
				break;
			}
		}
		return desc;
	}

	// Passes checked exceptions on unchanged without declaring them
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
