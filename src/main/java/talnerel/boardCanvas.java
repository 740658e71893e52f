/*
 * Draws the offset game board and a status panel from the static state of the game class, and
 * turns key presses into colour choices for that game. The constructor cuts one tile image per
 * colour from a strip, and start() makes the canvas current. paint() re-reads the board, choice
 * list, moves, level and score on every repaint, so the game thread only needs to call repaint.
 * keyPressed moves the selection index farbe over the choice list and passes the selected colour
 * to game.klick on FIRE.
 */
package talnerel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// groesse und layout des Bildschirms ermitteln

public class boardCanvas extends Canvas {
	main mama;
	Display disp;
	int numcolors=game.numcolors;
	/**
	 * Tiles are dx pixels square, but rows advance only dy pixels, so rows overlap. Even rows
	 * start at ox0 and odd rows at ox1, half a tile further left.
	 */
	final int dx=12,dy=9,ox0=8,ox1=2,oy=2; // display parameters
	Graphics g;
	Image backima;
	Image tileima;
	Image []ima = new Image[numcolors];
	int xmax,ymax;
	int farbe; // aktuelle Farbe
	int sxmax, symax; // screen size
	int []choices= new int[numcolors];
	/**
	 * xmax and ymax are still 0 here, so this stays an empty array until paint points f at the
	 * game's board.
	 */
	int []f = new int[xmax*ymax];
	

  public boardCanvas(main mama, Display disp, Image backima) {
    this.mama = mama;
    this.disp = disp;
    this.backima = backima;
    farbe = 0;
    // groesse des bildschirms ermitteln
    sxmax = this.backima.getWidth();
    symax = this.backima.getHeight();
    
    tileima = this.mama.tileima;
	
    xmax = main.my_game.xmax;
    ymax = main.my_game.ymax;
    // initialise: auswahl und bilder der farben
    numcolors = main.my_game.numcolors;
    for (int i=0; i<numcolors; i++) {
    	choices[i]=i;
    	// Colour i is the dx-by-dx square at x = i*dx in the tile strip; for example, colour 2
    	// starts at pixel 24.
    	ima[i] = Image.createImage (tileima,i*dx,0,dx,dx,Sprite.TRANS_NONE);
    }
  }

  public void start() {
    xmax = main.my_game.xmax;
    ymax = main.my_game.ymax;
    disp.setCurrent (this);
  }
  	  

  public void destroy() {
  }

  // -------------------------------------------------------------- 
  protected void paint(Graphics g) {
	f = main.my_game.f;
	choices = main.my_game.fli;
	int zug    = main.my_game.zug;
	int level  = main.my_game.level;
	int punkte = main.my_game.punkte;
	//
    g.setColor(0x000077);
    g.fillRect (0,0, sxmax,symax);
    g.drawImage(backima, 0, 0, 0);
    // border
    g.setColor(0x334455);
    // Frames the first cell of the bottom row, which is the cell the flood region grows from. Row
    // ymax-1 is odd and so begins at ox1; its top is 2-2+11*9 = 99.
    g.fillRect(ox1-2, oy-2+(ymax-1)*dy , dx+4,dx+4);
    g.setColor(0x778899);
    g.drawRect(ox1-2, oy-2+(ymax-1)*dy , dx+4,dx+4);
    // f
    int xk=0;
    int yk=oy;
    int x;
	for (int y=0; y<ymax; y++) {
	    if (y%2 == 0) x=ox0;
	    else x=ox1;
		for (int x1=0; x1<xmax; x1++) {
		    // Negative cells are skipped without advancing x; the game clears rows to -1 at game
		    // over.
		    if (f[xk] >= 0) {
				g.drawImage (ima[f[xk]], x,yk, 0);
			    x += dx;
		    }
		    xk++;
		}
		yk += dy;
    }
    // ---------------------------------------------------------- text
    // level, colors
    g.setColor(0xffcc00);
    g.drawLine(0, yk+dy, sxmax, yk+dy);
    yk += dy+6;
    // colors
    for (int i=0; i<numcolors; i++)
    	if (choices[i] >= 0)
        	g.drawImage (ima[choices[i]], ox0+i*(dx+2),yk, 0);
    // Outline around the selected slot; each slot is dx+2 pixels wide.
    g.drawRect (ox0+farbe*(dx+2)-2,yk-2, dx+4,dx+4);
    // zug
    g.drawString("Move:"+zug, sxmax-dx,yk, Graphics.RIGHT|Graphics.TOP);
    yk+=16;
 	// level
    g.drawString("Level:"+level, dx,yk, Graphics.LEFT|Graphics.TOP);
 	// punkte
    g.drawString("Score:"+punkte, sxmax-dx,yk, Graphics.RIGHT|Graphics.TOP);
    yk+=16;
    g.drawLine(0, yk, sxmax, yk);
}

  // ----------------------------------------------------- handle keys
  public void keyPressed(int keyCode) {
     switch ( getGameAction(keyCode) ) {
     // klick ignores negative values, so FIRE on an empty slot does nothing.
     case FIRE: // game
    	 // feuertaste: aktuelle Farbe auswaehlen
		 main.my_game.klick(choices[farbe]);
		 break;
     case LEFT:
    	 farbe--;
    	 // Wraps to slot numcolors-2, the last slot updat_auswahl can fill because it leaves out
    	 // the current colour. It then steps left over empty (-1) slots, stopping at slot 0.
    	 if (farbe < 0) farbe=numcolors-2;
    	 while (choices[farbe] < 0 && farbe>0)
    	     farbe--;
    	 break;
     case RIGHT:
    	 farbe++;
    	 // Slot numcolors-1 is never filled by updat_auswahl, so moving right wraps to 0 on
    	 // reaching an empty slot.
    	 if (choices[farbe] < 0) farbe=0;
    	 break;
     default: break;
     }
  }

}//THE END
