/*
 * Runs the MIDlet headless in MicroEmulator from app.jad and captures standard output, where the
 * test SMS connection prints each sent message. It drives score screens with keys and bottom-row
 * taps, then checks the screen's message, the sent text and the stored table.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import Core.GameCanvas;

public class ScoreSaveScreenTest
{
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static final String failed = "+ L\u01b0u \u0111i\u1ec3m kh\u00f4ng";
	private static DisplayAccess display;
	
	@BeforeClass
	public static void start() {
		System.setOut(new PrintStream(out, true));
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", "app.jad", "unnamed.GameMIDlet" });
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
	}
	
	// a match's keys (from 1000 on, a tap at x = key - 1000) till it is left: its message and the last SMS decrypted
	private static String play(final int money, final int... keys) throws Exception {
		GameMIDlet.endMatch(1, money);
		final ScoreSaveScreen screen = (ScoreSaveScreen) GameCanvas.screen;
		for (final int key : keys) {
			if (key < 1000) {
				display.keyPressed(key);
			}
			else {
				display.pointerPressed(key - 1000, GameCanvas.height - 1);
				display.pointerReleased(key - 1000, GameCanvas.height - 1);
			}
		}
		// Waits up to 900 sleeps of 10 ms, about 9 seconds, for the screen to be replaced, and
		// fails after that.
		for (int i = 0; GameCanvas.screen == screen; ++i) {
			assertTrue(i < 900);
			Thread.sleep(10);
		}
		final Field message = ScoreSaveScreen.class.getDeclaredField("message");
		message.setAccessible(true);
		final String text = out.toString(), marker = "sms://8777: GAME HS0016 ";
		final int at = text.lastIndexOf(marker) + marker.length();
		// If no newline follows, Math.max makes the end equal to at, so the tail is empty instead
		// of throwing.
		return message.get(screen) + new String(new XorCipher("CHANGE_ME_KEY_16".getBytes()).apply(text.substring(at, Math.max(at, text.indexOf('\n', at))).getBytes()));
	}
	
	@Test
	public void leavesByItselfWithNoMoney() throws Exception {
		play(0);
	}
	
	@Test
	public void typesAndDeletes() throws Exception {
		// Expects -8 and -7 each to remove one character, so Abc1 becomes Abd before -5 saves.
		assertTrue(play(900, 'A', 'b', 'c', '1', -8, -7, 'd', -5).endsWith("|Abd|900"));
	}
	
	@Test
	public void goesBackWithTheSoftKeys() throws Exception {
		play(900, -6);
		final long start = System.currentTimeMillis();
		play(900, 'b', -5, -7);
		play(900, 'b', -5, 1000 + GameCanvas.width - 1);
		// Leaving after a save with -7 or a right-third tap must not wait out the 9-second limit.
		assertTrue(System.currentTimeMillis() - start < 2000);
	}
	
	@Test
	public void touchBarTurnsBackAndSaves() throws Exception {
		play(900, 1000 + GameCanvas.width - 1);
		assertTrue(play(900, 'c', 'y', 1000).endsWith("|cy|900"));
	}
	
	@Test
	public void savesAndSendsTheScore() throws Exception {
		assertTrue(play(5000, 'a', 'n', 'n', -5).matches("\\+ L\u01b0u \u0111i\u1ec3m th\u00e0nh c\u00f4ng!\\d+,0,5000," + PlayerRecord.userId + "\\|ann\\|5000"));
		final PlayerRecord record = new PlayerRecord();
		record.load();
		record.setMoney(5000);
		// The stored ann entry ties 5000 rather than beating it, so the place is 2.
		assertEquals(2, record.pendingSlot);
	}
	
	@Test
	public void savesNothingOrFailsOnBadInput() throws Exception {
		// Expects a name of spaces not to save, so z is typed and saved next.
		assertTrue(play(900, ' ', ' ', -5, 'z', -5).endsWith("|z|900"));
		// The test connection parses the number with Long.parseLong, so empty and non-numeric
		// short codes make sending fail.
		ScoreSaveScreen.shortCode = "";
		assertTrue(play(900, 'e', -5).startsWith(failed));
		ScoreSaveScreen.shortCode = "bad";
		assertTrue(play(900, 'e', -5).startsWith(failed));
		ScoreSaveScreen.shortCode = "8777";
	}
}
