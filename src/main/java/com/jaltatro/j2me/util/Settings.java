/*
 * Keeps one Model of user settings in a single RMS record. save writes the fields with
 * DataOutputStream in a fixed order into record 1. load reads them back in the same order into a
 * new Model, or returns an unfilled Model when the store has no records. Both methods open the
 * store themselves and close it afterwards. Both pass any failure on through rethrow.
 */
package com.jaltatro.j2me.util;

import com.jaltatro.j2me.ui.JaltatroJ2meApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class Settings {
	
	/**
	 * Name of the record store that save and load both open; true in those calls creates the store
	 * if it is absent.
	 */
	private String storeName = "iLairtelModel1315";
	
    public Settings(JaltatroJ2meApplication m){
    	
    }
    
    public void save(Model m){
    	try{
	        RecordStore recordStore = RecordStore.openRecordStore(storeName,true);
	        // 12 is only the starting capacity; the stream grows as the fields are written.
	        ByteArrayOutputStream baos = new ByteArrayOutputStream(12);         
	        DataOutputStream dos = new DataOutputStream(baos);
	        dos.writeUTF(m.userName);
	        dos.writeUTF(m.getSession());
	        dos.writeUTF(m.email);
	        dos.writeUTF(m.md5);
	        dos.writeBoolean(m.trialRequestSent);
	        dos.writeBoolean(m.trialActivated);
	        dos.writeBoolean(m.isSLChanged);
	        dos.writeBoolean(m.isSLSet);
	        dos.writeBoolean(m.isTLGot);
	        dos.writeInt(m.sourceLanguageIndex);
	        dos.writeInt(m.targetLanguageIndex);
	        dos.writeBoolean(m.deviceParametersSent);
	        dos.writeBoolean(m.alternative);
	        dos.writeBoolean(m.automaticTranslation);
	        dos.writeInt(m.uiLanguageIndex);
	        dos.writeBoolean(m.uiLanguageSet);
	        dos.writeBoolean(m.warnings);
	        dos.writeBoolean(m.termsAndConsAccepted);
	        dos.writeBoolean(m.connectionTestRun);
	        dos.writeBoolean(m.paypalProductActivated);
	        dos.writeBoolean(m.paypalTrialExpired);
	        dos.writeBoolean(m.paypalTrialRequested);
	        dos.flush();
	        dos.close();        	
	        baos.close();
	        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be taken
	        // afterwards.
	        byte[] buf = baos.toByteArray();        
	        // Adds empty records until the store holds one; on a new store a single add creates
	        // record 1, which setRecord then overwrites.
	        while(true){
		        int rn = recordStore.getNumRecords();
		        if (rn==1){
		            break;
		        }else{
		        	recordStore.addRecord(null, 0, 0);
		        }
	        }
	        recordStore.setRecord(1, buf, 0, buf.length);
	        if(recordStore!=null){
	        	try {
	        		recordStore.closeRecordStore();
	        	} catch (Exception e) {
	        		
	        	}
	        }
    	}catch(Throwable t){
    		// Checked RMS and IO exceptions reach the caller unchanged, even though save declares
    		// none.
    		throw rethrow(t);
    	}	        
    }
    
    /**
     * When the store is empty, the Model comes back with whatever values its constructor gives.
     */
    public Model load(){
    	try{
	        Model m = new Model();
	        RecordStore recordStore = RecordStore.openRecordStore(storeName,true);
	        int rn = recordStore.getNumRecords();
	        if(rn>0){
		        byte[] data = recordStore.getRecord(1);
		        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data,0,data.length));
		        // Reads must follow exactly the order and types that save wrote; one mismatch
		        // shifts every later value and can end in an EOFException.
		        m.userName = dis.readUTF();
		        String p = dis.readUTF();
		        if(p==null){
		        	p = "";
		        }
		        m.setSession(p);
		        m.email = dis.readUTF();
		        m.md5 = dis.readUTF();
		        m.trialRequestSent = dis.readBoolean();
		        m.trialActivated = dis.readBoolean();
		        m.isSLChanged = dis.readBoolean();
		        m.isSLChanged = false; //reset SLChanged
		        m.isSLSet = dis.readBoolean();
		        m.isTLGot = dis.readBoolean();
		        m.sourceLanguageIndex = dis.readInt();
		        m.targetLanguageIndex = dis.readInt();
		        m.deviceParametersSent = dis.readBoolean();
		        m.alternative = dis.readBoolean();
		        m.automaticTranslation = dis.readBoolean();
		        m.uiLanguageIndex = dis.readInt();
		        m.uiLanguageSet = dis.readBoolean();	        
		        m.warnings = dis.readBoolean();
		        m.termsAndConsAccepted = dis.readBoolean();
		        m.connectionTestRun = dis.readBoolean();
		        m.paypalProductActivated = dis.readBoolean();
		        m.paypalTrialExpired = dis.readBoolean();
		        m.paypalTrialRequested = dis.readBoolean();
		        dis.close();
	        }
	        if(recordStore!=null){
	        	try {
	        		recordStore.closeRecordStore();
	        	} catch (Exception e) {
	        		
	        	}
	        }
	        return m;	
    	}catch(Throwable t){
    		throw rethrow(t);
    	}	        
    }

    // Passes checked exceptions on unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
