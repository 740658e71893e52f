package talnerel;

/* 
 * 
 *  Zugriffe auf die Liste n
 */

class liste {


	/**
	 * n[0] holds the count, entries sit in n[1..n[0]]; the array needs count+1 slots.
	 */
	public static void init_liste(int []n) {
		 n[0] = 0;
	}
	 
	
	public static int in_liste(int ix, int []n) {
	// bestimme platz von ix in Liste n

	  int k,ipos;
	
	  ipos = 0;
      if (n[0] > 0) {
	      
	    for (k=1; k<=n[0]; k++) {
	      if (n[k] == ix) ipos = k;
	    }
	    
      }
      return(ipos);
	} 

	public static void add_liste(int ix, int []n) {
		
	  // Duplicates are ignored, so the list acts as a set.
	  if (in_liste(ix, n) < 1) {
            n[0]++;
            n[n[0]]=ix;
      }

	}
	
	public static void sub_liste(int ix, int []n) {
		int apos;
	
	  apos = in_liste(ix, n);
	  if (apos > 0) {
		// ersetze durch letzten eintrag
	    n[apos] = n[n[0]];
	    n[0]--;
      }

	}

	


}//liste
