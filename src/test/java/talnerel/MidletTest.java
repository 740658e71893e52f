/*
 * Drives the running MIDlet end to end through key presses and menu commands, then checks screens,
 * game counters and stored high scores. Each test starts on the menu screen canvas1, which the
 * base class waits for. Screen changes and game state are polled with warte, since they need not
 * be complete when a key or command call returns. Commands go through mama.commandAction together
 * with the displayable they would come from, and hiscore objects created inside a test read the
 * table back from storage.
 */
package talnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Scanner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MidletTest extends PhoneTest {

	/**
	 * Returns the text of the form's first item; the cast throws if that item is not a StringItem.
	 */
	static String text(Form form) {
		return ((StringItem) form.get(0)).getText();
	}

	@Test
	public void startShowsMenuAndFirePicksItem() {
		// The menu order follows from the key tests: FIRE alone starts a game, one DOWN reaches
		// canvas2, two DOWNs reach the help screen and UP from the start entry quits.
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.DOWN));
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.FIRE));
		warte(() -> shows(main.canvas2));
	}

	@Test
	public void newGameShowsFreshBoard() {
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.FIRE));
		warte(() -> shows(main.canvas0));
		// A new game must start at level 0 with zug 24 and no points, and each of the zmax entries
		// of f must be a colour index from 0 to numcolors - 1.
		assertEquals(0, game.level);
		assertEquals(24, game.zug);
		assertEquals(0, game.punkte);
		for (int k = 0; k < game.zmax; k++)
			assertTrue(game.f[k] >= 0 && game.f[k] < game.numcolors);
	}

	@Test
	public void moveRecoloursRegionAndCountsDown() {
		mama.commandAction(mama.neu, main.canvas1);
		// Polling until canvas0 offers fli makes sure the keys below act on the new game's colour
		// choices.
		warte(() -> main.canvas0.choices == game.fli);
		main.canvas0.keyPressed(main.canvas0.getKeyCode(Canvas.RIGHT));
		// The colour is read after RIGHT has moved the selection, so it is the one the following
		// FIRE plays.
		int farbe = game.fli[main.canvas0.farbe];
		main.canvas0.keyPressed(main.canvas0.getKeyCode(Canvas.FIRE));
		// One move lowers zug from 24 to 23, and every cell listed in li[1..li[0]] must now carry
		// the played colour.
		assertEquals(23, game.zug);
		for (int k = 1; k <= game.li[0]; k++)
			assertEquals(farbe, game.f[game.li[k]]);
	}

	@Test
	public void clearedBoardGivesBonusAndNextLevel() {
		mama.commandAction(mama.neu, main.canvas1);
		// Every cell gets colour 0 except 154, and get_kette and updat_auswahl are called so that
		// this board and the choice gewaehlt = 1 are used by the next FIRE.
		Arrays.fill(game.f, 0);
		game.f[154] = 1;
		game.get_kette();
		game.gewaehlt = 1;
		game.updat_auswahl();
		warte(() -> main.canvas0.choices == game.fli);
		main.canvas0.keyPressed(main.canvas0.getKeyCode(Canvas.FIRE));
		// Playing colour 1 makes the board one colour, and the bonus is 10 x (level + 1) x moves
		// left before the move: 10 x 1 x 24 = 240.
		assertEquals(10 * 1 * 24, game.punkte);
		// FIRE waehrend der Flut: keine Farbe mehr zur Wahl
		main.canvas0.keyPressed(main.canvas0.getKeyCode(Canvas.FIRE));
		// Level 1 starts with 21 moves, the second value of the sequence checked in RulesTest.
		warte(() -> game.level == 1);
		assertEquals(21, game.zug);
	}

	@Test
	public void lostGameLeadsToNickEntryAndHallOfFame() {
		mama.commandAction(mama.neu, main.canvas1);
		// With zug at 1 the next FIRE is the last move and leaves the board uncleared; 500 points
		// are set so the result enters the high-score table.
		game.zug = 1;
		game.punkte = 500;
		main.canvas0.keyPressed(main.canvas0.getKeyCode(Canvas.FIRE));
		// FIRE waehrend das Brett geleert wird
		warte(() -> game.f[0] == -1);
		main.canvas0.keyPressed(main.canvas0.getKeyCode(Canvas.FIRE));
		// After the board is emptied, canvas2 must open in modus 1, the name entry, and every cell
		// must read -1.
		warte(() -> shows(main.canvas2) && main.canvas2.modus == 1);
		for (int k = 0; k < game.zmax; k++)
			assertEquals(-1, game.f[k]);
		// These four key presses must type the name AB, padded with spaces to eight characters,
		// and leave name entry (modus 0).
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.FIRE));
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.RIGHT));
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.FIRE));
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.FIRE));
		assertEquals(0, main.canvas2.modus);
		// A fresh hiscore reads the table back, so the check covers what was stored and not only
		// the screen's copy.
		hiscore gelesen = new hiscore();
		gelesen.get_hsc();
		assertEquals("AB      ", gelesen.name[0]);
		assertEquals(500, gelesen.punkte[0]);
	}

	@Test
	public void hallOfFameShowsStoredTable() {
		hiscore gespeichert = new hiscore();
		gespeichert.get_hsc();
		gespeichert.eintrag(300, "ZED");
		mama.commandAction(mama.hsc, main.canvas1);
		warte(() -> shows(main.canvas2));
		// The hall of fame must show the entry stored before it was opened in the first rank of
		// its own my_hsc.
		assertEquals("ZED", main.canvas2.my_hsc.name[0]);
		assertEquals(300, main.canvas2.my_hsc.punkte[0]);
	}

	@Test
	public void clearHighscoreResetsTable() {
		mama.commandAction(mama.hsc, main.canvas1);
		main.canvas2.my_hsc.eintrag(300, "ZED");
		mama.commandAction(mama.hireset, main.canvas2);
		warte(() -> shows(main.canvas2));
		hiscore gelesen = new hiscore();
		gelesen.get_hsc();
		// Only the first eight characters of mach_datum are compared, so a change in the later
		// characters between the reset and this check cannot fail the test.
		String heute = gelesen.mach_datum(java.util.Calendar.getInstance()).substring(0, 8);
		for (int k = 0; k < 3; k++) {
			assertEquals(0, gelesen.punkte[k]);
			assertEquals("---", gelesen.name[k]);
			assertTrue(gelesen.datum[k].startsWith(heute));
		}
	}

	@Test
	public void continueReturnsToRunningGameElseStartsNew() {
		mama.commandAction(mama.neu, main.canvas1);
		main.canvas0.keyPressed(main.canvas0.getKeyCode(Canvas.FIRE));
		// The board is copied after one move so the continued game can be compared cell by cell.
		int[] brett = game.f.clone();
		mama.commandAction(mama.menu, main.canvas0);
		mama.commandAction(mama.cont, main.canvas1);
		warte(() -> shows(main.canvas0));
		assertEquals(23, game.zug);
		assertTrue(Arrays.equals(brett, game.f));
		// With spiel_laeuft false, cont starts a new game instead, which brings zug back to 24.
		game.spiel_laeuft = false;
		mama.commandAction(mama.cont, main.canvas1);
		assertEquals(24, game.zug);
	}

	@Test
	public void howtoShowsHelpFile() {
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.DOWN));
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.DOWN));
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.FIRE));
		warte(() -> shows(mama.helpscreen));
		// The delimiter \A makes the Scanner return the whole resource as one token.
		String datei = new Scanner(getClass().getResourceAsStream("/data/help.txt")).useDelimiter("\\A").next();
		assertEquals(datei, text(mama.helpscreen));
	}

	@Test
	public void infoShowsProgramInfo() {
		mama.commandAction(mama.info, main.canvas1);
		warte(() -> shows(mama.infoscreen));
		assertTrue(text(mama.infoscreen).startsWith("Talnerel 1.0"));
	}

	@Test
	public void menuCommandReturnsToMenu() {
		mama.commandAction(mama.neu, main.canvas1);
		warte(() -> shows(main.canvas0));
		mama.commandAction(mama.menu, main.canvas0);
		warte(() -> shows(main.canvas1));
	}

	@Test
	public void quitStopsGameAndDestroysMidlet() {
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.UP));
		main.canvas1.keyPressed(main.canvas1.getKeyCode(Canvas.FIRE));
		// thread1 must already be null when FIRE returns, while the MIDlet's removal is polled
		// for.
		assertNull(main.my_game.thread1);
		warte(() -> MIDletBridge.getCurrentMIDlet() != mama);
	}
}
