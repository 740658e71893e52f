/*
 * Checks game rules on game state directly instead of through screens: region finding, moves per
 * level, scoring on the last move, high-score order, record storage and the name grid.
 */
package talnerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RulesTest extends PhoneTest {

	@Test
	public void regionJoinsHexNeighboursWithOddRowsShifted() {
		// Cell 114 also gets colour 0 but is not joined to the others, so the sorted region in li
		// must be exactly 112, 127, 140 and 154.
		Arrays.fill(game.f, 1);
		// Zeile 11 x0, Zeile 10 x0, Zeile 9 x1, Zeile 8 x0 verbunden; Zeile 8 x2 nicht
		for (int ix : new int[] {154, 140, 127, 112, 114})
			game.f[ix] = 0;
		game.get_kette();
		int[] kette = Arrays.copyOfRange(game.li, 1, game.li[0] + 1);
		Arrays.sort(kette);
		assertTrue(Arrays.toString(kette), Arrays.equals(new int[] {112, 127, 140, 154}, kette));
	}

	@Test
	public void levelsGiveFewerMovesAndLastMoveStillClears() {
		game.neu();
		int[] zuege = new int[5];
		for (int k = 0; k < 5; k++) {
			zuege[k] = game.zug;
			game.levelup();
		}
		// Each levelup must lower the starting moves, from 24 to 21, 19, 17 and 15.
		assertTrue(Arrays.toString(zuege), Arrays.equals(new int[] {24, 21, 19, 17, 15}, zuege));
		Arrays.fill(game.f, 0);
		game.f[154] = 1;
		game.get_kette();
		game.zug = 1;
		game.punkte = 0;
		// Clearing the board on the very last move (zug 1) must still earn the bonus, 10 x (level
		// + 1) x 1, and set whatnext to 1 or 2.
		game.klick(0);
		assertEquals(10 * (game.level + 1) * 1, game.punkte);
		assertTrue(game.whatnext == 1 || game.whatnext == 2);
	}

	@Test
	public void hiscoreKeepsBestThreeInOrder() {
		hiscore h = new hiscore();
		h.init_hsc();
		h.get_hsc();
		h.eintrag(100, "A");
		h.eintrag(300, "B");
		h.eintrag(200, "C");
		// 50 is below all three stored scores, so D must not enter, and the other names must come
		// back sorted by points: B, C, A.
		h.eintrag(50, "D");
		hiscore gelesen = new hiscore();
		gelesen.get_hsc();
		assertEquals(Arrays.asList("B", "C", "A"), Arrays.asList(gelesen.name).subList(0, 3));
		assertEquals(300, gelesen.punkte[0]);
		assertEquals(200, gelesen.punkte[1]);
		assertEquals(100, gelesen.punkte[2]);
	}

	@Test
	public void loadsaveStoresAndReadsBack() {
		loadsave datei = new loadsave("test_rms", 2);
		// Slots that were never written read as 0 and as the empty string.
		assertEquals(0, datei.get_int(0));
		assertEquals("", datei.get_str(1));
		datei.set_int(0, 42);
		// Writing slot 0 must leave slot 1 unchanged, and a second write to slot 0 replaces the
		// first.
		assertEquals(0, datei.get_int(1));
		datei.set_str(1, "abc");
		datei.set_int(0, 7);
		assertEquals(7, datei.get_int(0));
		assertEquals("abc", datei.get_str(1));
	}

	@Test
	public void nickGridWrapsAndLastCellDeletes() {
		main.canvas2.starte_eintrag(10);
		// FIRE on the starting cell types A; LEFT then UP move the cursor to the grid's last cell,
		// whose FIRE deletes that letter, leaving eight spaces, cz back at 0 and modus still 1.
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.FIRE));
		assertEquals('A', main.canvas2.snam[0]);
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.LEFT));
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.UP));
		main.canvas2.keyPressed(main.canvas2.getKeyCode(Canvas.FIRE));
		assertEquals("        ", new String(main.canvas2.snam));
		assertEquals(0, main.canvas2.cz);
		assertEquals(1, main.canvas2.modus);
	}
}
