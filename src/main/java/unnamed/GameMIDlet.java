/*
 * Reads the JAD properties into ScoreSaveScreen and builds the canvas and a profile backed by a
 * PlayerRecord. It then opens the score screen for the match result and money given in the JAD.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import Core.GameCanvas;
import Core.Profile;

public final class GameMIDlet extends MIDlet
{
	protected final void startApp() {
		ScoreSaveScreen.syntaxPrefix = this.getAppProperty("Syntax-Prefix");
		ScoreSaveScreen.shortCode = this.getAppProperty("Short-Code");
		final GameCanvas canvas = new GameCanvas();
		GameCanvas.profile = new Profile();
		GameCanvas.profile.record = new PlayerRecord();
		// Must come after the profile setup because endMatch casts profile.record; a missing or
		// non-numeric property throws NumberFormatException.
		GameMIDlet.endMatch(Integer.parseInt(this.getAppProperty("Match-Result")), Integer.parseInt(this.getAppProperty("Match-Money")));
		Display.getDisplay(this).setCurrent(canvas);
	}
	
	// stands in for the match, which this code lacks
	static void endMatch(final int result, final int money) {
		final ScoreSaveScreen screen = new ScoreSaveScreen();
		screen.setResult(result, money);
		screen.load();
		((PlayerRecord) GameCanvas.profile.record).setMoney(money);
		GameCanvas.show(screen);
	}
	
	protected final void pauseApp() {
	}
	
	protected final void destroyApp(final boolean unconditional) {
	}
}
