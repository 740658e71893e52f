package talnerel;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * record store access
 *  = one record per value (byte array)
 */
public class loadsave {
	/**
	 * Each value is one record, stored as the bytes of its string; index in maps to record id in+1
	 * since record ids start at 1.
	 */
	int num;
	RecordStore rs;
	String rsdaten;

	public loadsave(String rmsnam, int num) {
	  // initialise rms instance: name of database, number of records
      rsdaten=rmsnam;	
      this.num=num;
	  rs = null;
	}

	public synchronized void reset_str(String value) {
		// fill all fields with value
		for (int in=0; in<num; in++) set_str(in,value);
		}

	public synchronized void reset_int(int wert) {
		// fill all fields with wert
		for (int in=0; in<num; in++) set_int(in,wert);
		}

	/**
	 * Every get and set opens and closes the store; synchronized keeps calls on other threads from
	 * sharing rs.
	 */
	public synchronized int get_int(int in) {
		// lese wert bei in
		int out = 0;
		String s;
		//
		s="0";
		// open database
		if (open_read()) {
        	s=read_rs(in);            // read it
        	close_rs();				  // and close
	    }
		// 0 when the store cannot be opened (s stays "0") or the record is missing (read_rs gives
		// "").
		if (s.length() > 0) out = Integer.parseInt(s);  // record fehlt noch: 0
		return out;
	}

	public synchronized String get_str(int in) {
		// lese wert bei in
		String out="";
		//
		// open database
		if (open_read()) {
        	out=read_rs(in);          // read it
        	close_rs();				  // and close
	    }
		return out;
	}

	public synchronized boolean set_int(int in, int wert) {
		// schreibe wert bei in
		String s;
		//
		if (open_write()) {
			s=String.valueOf(wert);
        	update_rs(in,s);
        	close_rs();				  // and close
		}
		return in > 0;
	}

	public synchronized boolean set_str(int in, String wert) {
		// schreibe wert bei in
		//
		if (open_write()) {
        	update_rs(in,wert);
        	close_rs();				  // and close
		}
		return in > 0;
	}

// ---------------------------------------------------- rms access
	boolean open_read() {
		// open db for reading 
	    try{
	        // false: a missing store is not created, rs stays null and the getters fall back to
	        // defaults.
	        rs = RecordStore.openRecordStore(rsdaten,false);
	     } catch (RecordStoreException e) {};
	     return rs != null;
	}
	
	boolean open_write() {
		// open db for writing 
	    try{
	        rs = RecordStore.openRecordStore(rsdaten,true);
	     } catch (RecordStoreException e) {};
	     return rs != null;
	}
	
   
	  void close_rs() {
		  // close and flush db 
		  try {
            if (rs != null) rs.closeRecordStore();
            rs = null;
	      } catch (RecordStoreException e) {};
		  
	  }


	int update_rs(int in, String ds) {
		// update rs, append if the record does not exist yet
		int res=-1;
		// index field: 1,2,...zmax
		int in2=in+1;
		byte[] bdat = ds.getBytes();
		
		try {
			rs.setRecord(in2, bdat, 0, bdat.length);
    	} catch (RecordStoreException re) {
    	    // setRecord fails for an id that does not exist yet; addRecord takes the store's next
    	    // id, which equals in+1 only when records are first written in ascending order from 0,
    	    // as hiscore does.
    	    append_rs(ds);
		}
		return(res);
	}

		
	int append_rs(String ds) {
		// append rs
	    int res=-1;
	    byte[] bdat = ds.getBytes();
		try {
    	    res=rs.addRecord(bdat, 0, bdat.length);
    	} catch (RecordStoreException re) {};
		return(res);
	}

	String read_rs(int in) {
			// read rs
	      // index field: 1,2,...zmax
	      int in2=in+1;
	      String ds="";
	
	      try {
      	    // laenge!
	    	byte[] b = new byte[rs.getRecordSize(in2)];
            int k=rs.getRecord(in2, b, 0);
    	    // k is the number of bytes actually read.
    	    ds= new String(b,0,k);
    	  } catch (RecordStoreException re) {}
	      return(ds);
	} 

	
}
