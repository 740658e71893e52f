/*
 * Draws a four-entry start menu over the background and handles its keys. modus holds the
 * highlighted entry, UP and DOWN move it with wrap-around, and FIRE calls the matching method on
 * the owning main object. Each key press ends with repaint, so paint redraws the highlight at its
 * new position.
 */
package talnerel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class menuCanvas extends Canvas {
    Display disp;
    Graphics g;
    Image backima, tileima;
    main mama;
    int modus;
    /**
     * Screen extent is taken from the background image size, not from the canvas size.
     */
    int sxmax, symax;

    public menuCanvas(main mama, Display disp, 
		      Image backima) {
	this.mama=mama;
	this.disp=disp;
	this.backima=backima;
	tileima=this.mama.tileima;
	modus=0;

	sxmax=backima.getWidth();
	symax=backima.getHeight();
    }

    public void start() {
	disp.setCurrent(this);
    }

    void destroy() {

    }

    protected void paint(Graphics g){
	int x0, y0, xd, yd,i;

	xd=80; yd=20;
	// Boxes are 2*xd = 160 pixels wide and centred: for a 176-pixel-wide background x0 = 88 - 80 =
	// 8, and entry k starts at y = 48 + 20*k.
	x0=sxmax/2-xd; y0=48;

	g.setColor(0x000077);
	g.fillRect(0, 0, sxmax, symax);
    	g.drawImage(backima, 0, 0, 0);

	// hintergrund fuellen
	for(i=0; i<sxmax-1;
	    i=i+tileima.getWidth()) {
	    g.drawImage(tileima, i, 0, 0);
	    g.drawImage(tileima, i, 32, 0);
	}

	// select highlight
	g.setColor(0x770000);
	// Highlight for entry modus; with modus 2 it fills y 88 to 108.
	g.fillRect(x0, y0+modus*yd, 
		   2*xd, yd);

	// Titel
	g.setColor(0xffffcc);
	g.setFont(Font.getFont
		  (Font.FACE_SYSTEM, 
		   Font.STYLE_BOLD,
		   Font.SIZE_LARGE)) ;
	g.drawString("M e t a m o r p h", sxmax/2, 8, 
		     Graphics.TOP 
		     | Graphics.HCENTER);

	// Menu Boxes
	g.setFont(Font.getFont
		  (Font.FACE_SYSTEM, 
		   Font.STYLE_PLAIN,
		   Font.SIZE_SMALL)) ;
	g.drawRect(x0, y0-2, 2*xd, yd);
	g.drawString("New Game", x0+xd, y0, 
		     Graphics.TOP 
		     | Graphics.HCENTER);
	g.drawRect(x0, y0+yd-2, 2*xd, yd);
	g.drawString("Highscore", x0+xd, y0+yd, 
		     Graphics.TOP 
		     | Graphics.HCENTER);
	g.drawRect(x0, y0+2*yd-2 , 2*xd, yd);
	g.drawString("Howto", x0+xd, y0+2*yd, 
		     Graphics.TOP 
		     | Graphics.HCENTER);
	g.drawRect(x0, y0+3*yd-2 , 2*xd, yd);
	g.drawString("Quit", x0+xd, y0+3*yd, 
		     Graphics.TOP 
		     | Graphics.HCENTER);
    }

    public void keyPressed(int keyCode){
	switch(getGameAction(keyCode)){

	case Canvas.UP:
	    // viel addieren damit nicht in
	    // den negativen Bereich kommt
	    modus=(modus+3)%4;
	    break;

	case Canvas.DOWN:
	    modus=(modus+1)%4;
	    break;

	case Canvas.FIRE:
	    // Cases follow the drawing order in paint: 0 New Game, 1 Highscore, 2 Howto, 3 Quit.
	    switch(modus) {
	    case 0:
		mama.newgame();
		break;
	    case 1:
		mama.show_hsc();
		break;
	    case 2:
		mama.show_help();
		break;
	    case 3:
		mama.stoppen();
		break;

	    }
	    break;

	default:
	    break;
	}

	repaint();

    }

}
