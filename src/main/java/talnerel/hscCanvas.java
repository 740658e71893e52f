/*
 * Shows the hiscore table or lets the player enter a nickname after a game, switching on modus (0
 * show, 1 enter). starte_eintrag, called by the game thread with the final score, shows the
 * canvas, reloads the table, clears the input and switches to entry mode. Arrow keys move a cursor
 * over a 10-by-3 letter grid drawn from an image. FIRE types the letter under the cursor into the
 * next name slot, and a second FIRE without moving saves name and score, then returns to show
 * mode.
 */
package talnerel;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class hscCanvas extends Canvas {
	main mama;
	Display disp;
	hiscore my_hsc = new hiscore ();
	int nicklen = 8;
	int modus   = 0;  // 0=show, 1=read
	int punkte = 0;
	final int ofx=8,ofy=64, dy=16, dx=16;
	int sxmax,symax;
	int cx,cy,cz;
	boolean enter;
	/**
	 * Stays false until start has loaded the table; until then paint shows a notice instead of the
	 * entries.
	 */
	boolean hiscore_ok;
	char[] snam;
	String sname;
	Graphics g;
	Image backima;
	Image alphima = hole_bild ("/images/alphabet_gold.png");

  public hscCanvas(main mama, Display disp, Image backima) {
    this.mama = mama;
    this.disp = disp;
    this.backima = backima;
    // screen size
    sxmax = getWidth();
    symax = getHeight();
    modus = 0;
    hiscore_ok = false;
    snam= new char[nicklen];
  }
  
  /**
   * start runs first because it reloads the table and resets cursor, name and enter.
   */
  public void starte_eintrag(int punkte) {
	start();
	// eingabemodus
    modus=1;
    this.punkte = punkte;
    repaint();
  }

  public void set_show() {
	// show hs
    modus=0;
   }
  
  
  public void start() {
    disp.setCurrent (this);
    try {
        my_hsc.get_hsc();
        hiscore_ok = true;
    } catch (NumberFormatException ee) {
	  	my_hsc.init_hsc();
	  	my_hsc.get_hsc();
	  	hiscore_ok = true;
    }
    // eingabe zuruecksetzen
    for (int k=0; k<nicklen; k++) {
    	snam[k]=' ';
    }
    sname="";
    // cx and cy are the grid cursor (0..9 and 0..2), and cz is the next name slot.
    cx=0;
    cy=0;
    cz=0;
    enter=false;
  }
  

  void destroy() {
  }

  // -------------------------------------------------------------- 
  protected void paint(Graphics g) {
    g.setColor(0x778866);
    g.fillRect (0,0, sxmax,symax);
    g.drawImage(backima, 0, 0, 0);
    // layout
    g.setColor(0xffffcc);
    g.setFont(Font.getFont(0,Font.STYLE_BOLD,Font.SIZE_LARGE));
  
    // start: last
    if (modus == 0) {
        g.drawString("Hall of Fame", ofx, 8, Graphics.LEFT|Graphics.TOP);
    	if (hiscore_ok) {
    	    // The table is re-read from the record store on every repaint in show mode.
    	    my_hsc.get_hsc();
        	g.setFont(Font.getFont(0,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        	for (int k=1; k <= my_hsc.size; k++) {
        		String ch=""+k+".";
	            // Entries sit 40 pixels apart from y 40, with rank, name and right-aligned score
	            // on one line and the date below.
	            g.drawRect(ofx , k*40-2, 20*8,2*dy);
        	    g.drawString(ch, ofx+12, k*40, Graphics.RIGHT|Graphics.TOP);
        	    g.drawString(my_hsc.name[k-1], ofx+16, k*40, Graphics.LEFT|Graphics.TOP);
        	    g.drawString(""+my_hsc.punkte[k-1], 20*8, k*40, Graphics.RIGHT|Graphics.TOP);
        	    g.drawString(my_hsc.datum[k-1], ofx+16, k*40+dy, Graphics.LEFT|Graphics.TOP);
        	}
    	} else
        	g.drawString("Please clear hiscore first!", ofx, 120, Graphics.LEFT|Graphics.TOP);
    } else {
    	// input
        // Cursor
        g.setColor(0x800000); 
        // The highlight is a dx-by-dy cell behind the letter image, which is drawn so its
        // characters fall on the same 16-pixel grid.
        g.fillRect(ofx+cx*dx, ofy+cy*dy, dx, dy);
        g.drawImage(alphima, ofx, ofy, 0);
        g.setColor(0xffffcc);
        // help line
    	g.setFont(Font.getFont(0,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
        g.drawString("(max."+nicklen+" letters)", ofx, 40, Graphics.LEFT|Graphics.TOP);
    	g.setFont(Font.getFont(0,Font.STYLE_BOLD,Font.SIZE_LARGE));
        g.drawString("Enter your nick", ofx, 8, Graphics.LEFT|Graphics.TOP);
        g.drawString("for the Hall of Fame:", ofx, 24, Graphics.LEFT|Graphics.TOP);
        for (int k=0; k<nicklen; k++)
            g.drawChar(snam[k], ofx+k*dx, 128, Graphics.LEFT|Graphics.TOP);
        // Underlines the slot the next letter fills.
        g.fillRect(ofx+cz*dx, 144, 8, 2);
     }
  }

  /**
   * Returns null if the resource cannot be loaded.
   */
  Image hole_bild(String fname) {
	  // hole bild (vom ressource)
	  Image sima = null;
	   try {
		     sima = Image.createImage(fname);
	   } catch (IOException e){
		     System.out.print ("\n Image "+fname+" not found\n");
	   }
	   return(sima);
   }

  // ----------------------------------------------------- handle keys
  public void keyPressed(int keyCode) {
     switch ( getGameAction(keyCode) ) {
     case FIRE:
    	 // The first FIRE types a letter and sets enter; a second FIRE in a row finds enter set,
    	 // so nimm saves instead.
    	 if (modus == 1) {
	    	 nimm();
	         enter=true;
    	 }
    	 break;
     case RIGHT:
     case LEFT:
    	 if (modus == 1) {
	    	 // Adding 9 modulo 10 steps left with wrap-around, so 0 becomes 9; moving clears
	    	 // enter, so the next FIRE types again.
	    	 if (getGameAction(keyCode) == LEFT) 
		    	cx = (cx+9) % 10;
	    	 else
		    	cx = (cx+1) % 10;
    		 enter=false;
    	 }
	     break;
     case UP:
     case DOWN:
    	 if (modus == 1) {
	    	 // Adding 2 modulo 3 steps up with wrap-around.
	    	 if (getGameAction(keyCode) == UP) 
		    	cy = (cy+2) % 3;
	    	 else
		    	cy = (cy+1) % 3;
		 	 enter=false;
    	 }
    	 break;
     }
     repaint();
  }
  
  // ----------------------------- 
  void nimm() {
	 // Grid cell cx+10*cy indexes this string: 26 letters, '-', '/', then two blanks at 28 and 29.
	 String tt = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-/  ";
     // edit zeichen
	  if (enter) {
		// namen eintragen
		sname=String.valueOf(snam);
	    // The name keeps its trailing blanks and is nicklen characters long; typing A and pressing
	    // FIRE again saves "A" followed by seven blanks.
	    my_hsc.eintrag(punkte, sname);
		// show hs
		modus=0;
	  } else {
		 // letztes feld: zeichen loeschen
		 if (cx+10*cy == 26+3) {
	       // Cell 29 (cx 9, cy 2) deletes: it steps back one slot and blanks it, so at slot 0 it
	       // just clears slot 0.
	       if (cz>0) cz--;
		   snam[cz]=' ';
		 } else {
			snam[cz]=tt.charAt(cx+10*cy);
			// The slot stops at the last position, so further letters overwrite it.
			if (cz<nicklen-1) cz++;
		 }
		 sname=String.valueOf(snam);
	  }
   }

//  ----------------------- 
}
