/*
 * Runs as the MIDlet entry point. The constructor loads the background and tile images, creates
 * the game, and builds three canvases for the board, the menu and the highscore, each with its own
 * set of commands and with this object as the command listener. Menu keys on the canvases call
 * back into newgame, show_hsc, show_help and stoppen, and commandAction sends softkey commands to
 * the same methods, so switching screens goes through this class. Static fields hold the display,
 * the game, the canvases and the highscore.
 */
package talnerel;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public class main extends javax.microedition.midlet.MIDlet implements CommandListener {

    /**
     * Static, so the display, game and screens can be reached through the class without an
     * instance; each is assigned once in the constructor.
     */
    public static Display d;
 
    public static game my_game;
 
    public static boardCanvas canvas0; // displays board
    public static menuCanvas canvas1; //displays menu
    public static hscCanvas  canvas2; // displays highscore
    public static hiscore    my_hsc;
 
    String message ;
    Image backima, tileima;

    // information stuff
    Form helpscreen, infoscreen;

    // Commandobjekte
    Command exit  = new Command("Quit", Command.EXIT, 99);
    /**
     * The third argument is the command priority: lower values are placed more prominently, so
     * Quit at 99 ranks after all screen commands.
     */
    Command menu  = new Command("Menu", Command.SCREEN, 1);
    Command neu   = new Command("New Game", Command.SCREEN, 2);
    Command cont   = new Command("Continue Game", Command.SCREEN, 3);
    Command hsc   = new Command("Highscore", Command.SCREEN, 4);
    Command hireset   = new Command("Clear Highscore", Command.SCREEN, 5);
    Command help   = new Command("Howto", Command.SCREEN, 6);
    Command info  = new Command("Info", Command.SCREEN, 7);

    public main()  {
	// main routine
	// Hole Staendige Objekte
	d = Display.getDisplay(this);
	backima=hole_bild("/images/bgr.png");
	// tileima must be set before canvas1 is built, because the menuCanvas constructor copies
	// mama.tileima.
	tileima=hole_bild("/images/kugeln.png");
	my_game=new game(this);
 
	canvas1 = new menuCanvas(this, d, backima);
	canvas1.addCommand(exit);
	canvas1.addCommand(neu);
	canvas1.addCommand(cont);
	canvas1.addCommand(hsc);
	canvas1.addCommand(help);
	canvas1.addCommand(info);
	canvas1.setCommandListener(this);
 
	canvas2 = new hscCanvas(this, d, backima);
	canvas2.addCommand(exit);
	canvas2.addCommand(menu);
	canvas2.addCommand(hireset);
	canvas2.setCommandListener(this);
	// Read from canvas2 after it is constructed, so reset_hsc clears the same table object that
	// the highscore screen shows.
	my_hsc = canvas2.my_hsc;
 
	canvas0 = new boardCanvas(this, d, backima);
	canvas0.addCommand(menu);
	canvas0.addCommand(exit);
	canvas0.setCommandListener(this);

    }

    public void newgame()    { 
	my_game.neu();
	canvas0.start();
    }

    public void contgame()    { 
	// Resumes the board only while a game is running; otherwise Continue starts a fresh game.
	if(my_game.spiel_laeuft) {
	    canvas0.start();
	} else {
	    newgame();
	}
    }

    public void show_menu()  {   
	// Resetting modus puts the highlight back on the first entry, New Game, each time the menu is
	// shown.
	canvas1.modus=0;
	canvas1.start();
    }
  
    public void show_hsc()   { 
	canvas2.modus=0;
	canvas2.start();
    }
  
    public void reset_hsc()  {   
	// Clears the stored table, then redisplays it so the emptied list is visible at once.
	my_hsc.init_hsc();
	show_hsc(); 
	message="Hiscore resetted";
    }
    
    public void stoppen()    {   
	try {
	    // destroyApp stops the game and tears down the canvases before notifyDestroyed tells the
	    // platform the MIDlet has ended; if destroyApp throws, notifyDestroyed is not reached.
	    destroyApp(false);
	    notifyDestroyed();
	} 
	catch (MIDletStateChangeException e) {
	} 
    }
	
    public void startApp() throws MIDletStateChangeException {
	// The platform calls startApp at launch and again after a pause, so the app returns to the
	// menu each time.
	show_menu();
    }
        
    public void pauseApp() {}
        
    public void destroyApp(boolean unconditional)
        throws MIDletStateChangeException {
	my_game.stop();
	canvas0.destroy();
	canvas1.destroy();	
	canvas2.destroy();  
    }
	
	
    // This method is required to implement commandListener.
    public void commandAction(Command c, Displayable s) {
	// Commands are compared by identity, which works because each Command object is created once
	// and shared by every screen that shows it.
	if(c==menu)     show_menu();
	else if(c==neu) newgame();
	else if(c==cont) contgame();
	else if(c==hsc) show_hsc();
	else if(c==hireset) reset_hsc();
	else if(c==help) show_help() ;
	else if(c==info) show_info() ;
	else if(c==exit) stoppen();	
	
    }

    Image hole_bild(String l_image_url) {
	// loads an image resource, null if missing
	Image image = null;
	try {
	    image = Image.createImage(l_image_url);
	}
	catch (java.io.IOException e) {
	    // On a missing resource the error is printed and null is returned, so callers get null
	    // rather than an exception.
	    System.out.print("\n Image "+
			     l_image_url+" not found\n"); 
	    
	}
	return(image);
    }

    void show_help()  {
	// read help text from file
	String hilf_text="no text";
	InputStream is;
	byte data[] = new byte[4096];

	// The form is built and filled only on the first call; later calls reuse it.
	if(helpscreen == null) {
	    helpscreen=new Form("Talnerel - Info - mkr V.080918");      
	    try {
		is = getClass().getResourceAsStream("/data/help.txt");
		if (is != null) {
		    StringBuffer buf = new StringBuffer();
		    int n;
		    // Reads the resource in chunks of up to 4096 bytes until read returns -1, converting
		    // each chunk with the default encoding.
		    while ((n = is.read(data)) != -1)
			buf.append(new String(data, 0, n));
		    hilf_text = buf.toString();
		    is.close();
		} 
		else  {
		    hilf_text = "Could not find help data";
		}
	    } catch (java.io.IOException e) { };
	    helpscreen.append(hilf_text);
	  
	}
	// Commands and listener are set on every call, also when the form is reused; adding a command
	// already present has no effect in MIDP.
	helpscreen.addCommand(menu);
	helpscreen.addCommand(exit);
	helpscreen.setCommandListener(this);

	d.setCurrent(helpscreen);
    }

    void show_info()  {
	// show program info
	String hilf_text="Talnerel 1.0 for Java Handy \n"+
	    " mkr V.080919\n Visit me at "+
	    "http://www.maker.example";

	// Like the help form, built on the first call and reused afterwards.
	if(infoscreen == null) {
	    infoscreen=new Form("Talnerel - Info");      
	    infoscreen.append(hilf_text);
	  
	}
	infoscreen.addCommand(menu);
	infoscreen.addCommand(exit);
	infoscreen.setCommandListener(this);

	d.setCurrent(infoscreen);
    }
    
}
