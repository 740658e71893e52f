/*
 * Runs a colour-flood puzzle on a 14-by-12 offset grid: each move recolours the region connected
 * to the bottom-left cell, and the region then absorbs neighbours of the new colour. The board f,
 * region list li and choice list fli are static and shared. klick, called from the board canvas
 * key handler, changes them. A background thread steps a small state machine in whatnext every
 * timetic milliseconds, playing the level-end and game-over animations and repainting the board
 * canvas. neu starts a game, levelup builds each level, get_kette rebuilds the region and
 * updat_auswahl rebuilds the choices.
 */
package talnerel;

import java.util.Random;

public class game implements Runnable {
  // parent
  main mama;
  // animation thread
  Thread thread1 = null; 
  // field params: x = horizontal dim., y = vertical one
  static final int xmax          = 14;
  static final int ymax          = 12;
  static final int numcolors     = 6;
  static final int bonus         = 10;
  /**
   * Moves allowed on level 0; levelup multiplies this by dimin once per later level.
   */
  static final double zug0       = 24;   // start tries
  static final double dimin      = 0.9;   // difficulty parameter
  // variablen 
  public static boolean   spiel_laeuft;
  static int      zmax,level,punkte,zug;
  /**
   * whatnext: 0 idle, 1 to 3 the level-complete sweep followed by the next level, 4 to 6 the
   * game-over sweep followed by hiscore entry.
   */
  static int      gewaehlt,aktcolor,timetic,timecount,whatnext;
  static Random   r = new Random();
  static String   messi ="";
  static int[]    f  = new int[xmax*ymax];
  static int[]    li = new int[xmax*ymax+1];
  static int[]    fli = new int[numcolors];
  static loadsave my_file = new loadsave("rms_talnerel",2);

//-------------------------------------------------------- initializer
  public game (main mama) {
    this.mama = mama;
    // variable initialization
    zmax = xmax*ymax;
    spiel_laeuft = false;
    // allow level, flood fill timing
    whatnext = 0;
    timetic  = 50;
    // start at last
    thread1 = new Thread (this);
    // The thread is started last, so the fields above are set before run reads them.
    thread1.start ();
  }
 
  // ------------------------------------------------------------ run() 
  // this is the thread
  public void run() {
    // start it
    while ( thread1 != null ) {
      switch (whatnext) {
      case 1:
	      // start flood fill
	      aktcolor = gewaehlt;
          timecount=0;
	      whatnext=2;
          break;
      case 2:
    	 // Each tick paints one whole row with aktcolor, moving to the next colour every ymax
    	 // rows. Starting from gewaehlt, it passes through the other numcolors-1 colours, so it
    	 // runs 5*12 = 60 ticks (about 3 seconds at 50 ms) before the colour wraps back and the
    	 // sweep ends.
    	 if ((timecount % ymax)==0)
    	      aktcolor = (aktcolor+1) % numcolors;
 	     if (aktcolor == gewaehlt) {
 	    	 // finished: display next
		     whatnext=3;               
	         break;
 	     }
	     for (int k=0;k<xmax; k++)
	    	 f[k+xmax*(timecount%ymax)]=aktcolor;
	     timecount++;
	     break;
      case 3:
 	     // update display 
    	 whatnext=0;
    	 levelup();
    	 break;
      // Game over: klick stops accepting moves, then one row per tick is blanked to -1 (which the
      // canvas skips), for ymax ticks.
      case 4:
	     timecount=0;
    	 spiel_laeuft=false;
	     whatnext=5;               
	     break;
      case 5:
	     for (int k=0;k<xmax; k++)
	    	 f[k+xmax*(timecount%ymax)]=-1;
	     timecount++;
 	     if (timecount >= ymax) 
			 whatnext=6; 
	     break;
      case 6:
    	 // Hands the final score to the hiscore canvas for name entry.
    	 mama.canvas2.starte_eintrag(punkte);
    	 whatnext=0;
		 break;
      }
      // Repaints every tick, idle included, so the board shows moves made by klick without the
      // canvas repainting itself.
      if (mama.canvas0 != null)
          mama.canvas0.repaint();
      try {
        Thread.sleep (timetic);
      } catch (InterruptedException ie) {
        // An interruption ends the thread.
        break;
      }
    }
  }//run
  
  // -------------------------------------------------------------- stop 
  // parent calls this upon exiting app
  void stop() {
    // Clearing thread1 ends the run loop after its current sleep.
    thread1 = null;
  }
  
// ------------------------------------------------------------- initialize game
   public static void neu() {
      whatnext=0;
      // Starts at -1 so that levelup's increment begins at level 0.
      level=-1;
      punkte=0;
      levelup();
	  spiel_laeuft=true;

   }  
   
   // --------------------------------------------------------- umfaerben 
   static void umfaerben(int farbe) {
	   for (int k=1;k<=li[0];k++)
	     f[li[k]]=farbe;
   }
   
// ------------------------------------------------------------- next level 
   static void levelup() {
      // Moves shrink geometrically: 24 on level 0, int(24*0.9) = 21 on level 1, 19 on level 2, 17
      // on level 3.
      double z=zug0;
	  level++;
      if (level>0) {
		for (int k=0;k<level;k++)
			z=z*dimin;
      }
      zug=(int)z;
      //  random init
      for (int k=0;k<zmax; k++)
    	 f[k]=irand(numcolors);
      get_kette();
      // The region's colour becomes the current colour, so it is left out of the choices.
      gewaehlt=f[li[1]];
      updat_auswahl();
   }  

// ----------------------------------------------------------- updaete auswahl
   static boolean updat_auswahl() {
	  // bestimme, welche farben vorhanden und speichere sie in fli
	  boolean end;
      int k,pos0=0;
      // zaehle jede farbe einmal (liste)
      int []color = new int[numcolors];
      for (int ii=0; ii<numcolors;ii++)
         color[ii]=0;
      for (int ii=0; ii<zmax; ii++)
	     color[f[ii]]++;
      // uebertrage in Farbliste
      for (int ii=0; ii<numcolors;ii++)
         fli[ii]=-1;
      // Colours present on the board other than gewaehlt go to fli in ascending order; the rest
      // stay -1. Because gewaehlt holds a colour index, at most numcolors-1 slots fill.
      for (int ii=0; ii<numcolors;ii++)
    	 if (color[ii] >= 1 && ii != gewaehlt) {
   		    fli[pos0]=ii;
   		    pos0++;
   		 }
      // True once no other colour remains, that is, when the region covers the whole board.
      end = (pos0 < 1);
      return(end);
   }
  
   // ----------------------------------------------------------- klick
   static void klick(int fgew) {
       // Empty (negative) choices and clicks while no game runs are ignored.
       if (fgew >= 0 && spiel_laeuft) {
	   gewaehlt = fgew;
           zug--;
           // Recolour first, then regrow the region so it absorbs neighbouring cells of the new
           // colour.
           umfaerben(gewaehlt);
           get_kette();
           if (updat_auswahl()) {
   		     // The bonus rises with level and unused moves; for example, level 0 with 5 moves left
   		     // gives 10*1*6 = 60. The win is checked before the move limit, so clearing the board
   		     // with the last move still counts.
   		     punkte += bonus * (level+1) * (zug+1);
   		    // naechster level
   		     whatnext=1;

           } else {
	    	   if (zug < 1) {
	    		   // we're dead: initialize hiscore
		           whatnext=4;
	    		   
	    	   }
	       }
       }
   }
    
// ------------------------------------------------------------- get_kette
   static void get_kette() {
	  // bestimme anfangsadresse
	  int begin, end;
	  // li[0] holds the count, and li[1] is the first cell of the bottom row, index 168-14 = 154.
	  li[0]    = 1;
      li[1]    = zmax-xmax; 
      begin=1;
	  // Works in generations: each pass visits the entries added by the previous pass, whose
	  // matching neighbours add_liste appends without duplicates, until a pass adds nothing.
	  while (begin <= li[0]) {
		  end = li[0];
		  for (int ii=begin;ii<=end; ii++)
			  get_nachbar(li[ii]);
		  begin = end+1;
	  }
   }
   
   // ------------------------------------------------------ get_nachbar 
   static void get_nachbar(int ix) {
	   int fix = f[ix];
	   int x = ix % xmax;
	   // Converts the index to column and row; for example, ix 20 gives x 6, y 1.
	   int y = (ix-x)/xmax;
       if (x > 0 && f[ix-1] == fix) liste.add_liste(ix-1, li);
       if (x < xmax-1 && f[ix+1] == fix) liste.add_liste(ix+1, li);
       if (y > 0 && f[ix-xmax] == fix) liste.add_liste(ix-xmax, li);
       if (y < ymax-1 && f[ix+xmax] == fix) liste.add_liste(ix+xmax, li);
	   // ungerade Zeilen um eine Stelle versetzt !
		if (y%2 > 0 ) {         // ungerade
	        // Besides the four straight neighbours, each cell touches two diagonal ones. Odd rows
	        // are drawn half a tile to the left, so they touch column x-1 above and below, while
	        // even rows touch x+1. For ix 20 these are 33 and 5.
	        if (x > 0) {
		       if (y < ymax-1 && f[ix+xmax-1] == fix) liste.add_liste(ix+xmax-1, li);    
		       if (y > 0 && f[ix-xmax-1] == fix)      liste.add_liste(ix-xmax-1, li);
	        }
		} else {                // gerade
 		    if (x < xmax-1) {
 		        if (y < ymax-1 && f[ix+xmax+1] == fix) liste.add_liste(ix+xmax+1, li);    
 		        if (y > 0 && f[ix-xmax+1] == fix)      liste.add_liste(ix-xmax+1, li);
 		    }
		}
   }

   // --------------------------------------------------------- irandom 
   static int irand(int max) {
	   // Takes the magnitude of a random int and reduces it modulo max to get a colour index.
	   int rr=r.nextInt();
	   if (rr < 0) rr=-rr;
	   return rr % max;
   }


}//THE END
