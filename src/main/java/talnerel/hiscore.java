/*
 * Keeps a three-entry hiscore table in a record store of twelve records, with score, date and name
 * of entry k at indices 3k, 3k+1 and 3k+2. get_hsc loads the stored entries into the arrays, and
 * init_hsc writes default entries. eintrag puts a new result in the spare last slot, sorts by
 * score and writes back the top three.
 */
package talnerel;

import java.util.Calendar;

/*
 * read and write from internal database for hiscore
 */
class hiscore {

    /**
     * The arrays get size+1 slots; the last one holds the new entry during sorting.
     */
    public int size = 3;
    public int []punkte;
    public String []datum,name;
    loadsave fh;
    Calendar my_date;
//  
    public hiscore() {
    	// init
    	punkte = new int[size+1];
    	datum  = new String[size+1];
    	name   = new String[size+1];
    	fh = new loadsave("talnerel_hsc", size*3+3); // all fields in 1 record each
    }

    void get_hsc() {
    	//  nicht neu : get
    	for (int k=0;k<size;k++) {
    		punkte[k]=fh.get_int(3*k);
    		datum[k]=fh.get_str(k*3+1);
    		name[k]=fh.get_str(k*3+2);
    	}
   }

    void init_hsc() {
    	// init hiscore db
    	String datstr = mach_datum(Calendar.getInstance());
        for (int k=0;k<size;k++) {
    		// Defaults: score 0, the current date and time, name "---".
    		fh.set_int(3*k ,0);
    		fh.set_str(3*k+1 ,datstr);
    		fh.set_str(3*k+2 ,"---"); 
        }
    }

    void eintrag(int punkte, String name) {
    	// eintrag: alle daten ...
    	this.punkte[size] = punkte;
    	this.name[size]   = name;
    	this.my_date      = Calendar.getInstance();
    	this.datum[size]  = mach_datum(this.my_date);
    	// accumulate
    	bubblesort();
        // Only the first size entries are written back, so the lowest of the four drops out. For
        // example, 50, 30, 10 plus a new 30 sorts to 50, 30, 30, 10, and 10 is dropped. A new 10
        // would stay behind the old 10 and be dropped, since swaps happen only on a strictly
        // higher score.
        for (int k=0;k<size;k++) {
    		fh.set_int(3*k ,this.punkte[k]);
    		fh.set_str(3*k+1 ,this.datum[k]);
    		fh.set_str(3*k+2 ,this.name[k]); 
        }
 
    }

    /**
     * Builds day.month.year hour:minute:second, each field padded to two digits and the year
     * reduced to its last two digits; for example, day 5 becomes "05".
     */
    String mach_datum(Calendar cal) {
    	String str="";
	    int i=cal.get(Calendar.DATE);
        if (i < 10) str += "0";
        str += ""+i+".";
	    i=cal.get(Calendar.MONTH)+1;
        if (i < 10) str += "0";
        str += ""+i+".";
	    i=cal.get(Calendar.YEAR) % 100;
        if (i < 10) str += "0";
        str += ""+i+" ";
	    i=cal.get(Calendar.HOUR_OF_DAY);
        if (i < 10) str += "0";
        str += ""+i+":";
	    i=cal.get(Calendar.MINUTE);
        if (i < 10) str += "0";
        str += ""+i+":";
	    i=cal.get(Calendar.SECOND);
        if (i < 10) str += "0";
        str += ""+i;
        return(str);
   }

    void bubblesort() {
    	int loop;
    	int temp0;
    	String temp1,temp2;
    	// sortiere nach punkten
    	for (int fromIndex=0; fromIndex<size; fromIndex++) {
    		// For each position, swaps in any later entry with a higher score, moving date and
    		// name along, and repeats until a pass swaps nothing. This leaves the table in
    		// descending score order.
    		loop=1;
    		while (loop != 0) {
        		loop = 0;
    	    	for (int k=fromIndex+1; k<=size; k++) {
    	    		if (punkte[fromIndex] < punkte[k]) {
    	    			loop = 1;
    	    			temp0= punkte[fromIndex];
    	    			punkte[fromIndex]= punkte[k];
    	    			punkte[k]= temp0;
    	    			temp1=datum[fromIndex];
    	    			datum[fromIndex]=datum[k];
    	    			datum[k]=temp1;
    	    			temp2=name[fromIndex];
    	    			name[fromIndex]=name[k];
    	    			name[k]=temp2;
    	    		}
    	    	}
    		}
    	}
    }


}//THE END
