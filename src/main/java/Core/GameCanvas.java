/*
 * Holds the current Screen in a static field and forwards to it everything the canvas receives.
 * The constructor starts a thread that calls update then repaint every 50 ms. show swaps screens:
 * it releases the old screen's images, then runs addButtons and layout on the new one.
 */
package Core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable
{
	public static int width, height;
	public static boolean touchMode;
	public static Profile profile;
	public static Screen screen = new Screen() {};
	
	public GameCanvas() {
		this.setFullScreenMode(true);
		// Sets the static width and height before any screen is built, so a screen constructed
		// afterwards copies the real size into its own fields.
		this.sizeChanged(this.getWidth(), this.getHeight());
		GameCanvas.touchMode = this.hasPointerEvents();
		new Thread(this).start();
	}
	
	public static void show(final Screen next) {
		GameCanvas.screen.releaseImages();
		GameCanvas.screen = next;
		next.addButtons();
		next.layout();
	}
	
	public final void run() {
		while (true) {
			GameCanvas.screen.update();
			this.repaint();
			try {
				Thread.sleep(50);
			}
			catch (InterruptedException ex) {
			}
		}
	}
	
	protected final void paint(final Graphics graphics) {
		GameCanvas.screen.paint(graphics);
	}
	
	protected final void sizeChanged(final int w, final int h) {
		GameCanvas.width = GameCanvas.screen.width = w;
		GameCanvas.height = GameCanvas.screen.height = h;
		GameCanvas.screen.layout();
	}
	
	protected final void keyPressed(final int code) {
		// Maps -6 to 19, -7 to 20 and -5 to 18, and passes every other code through unchanged.
		GameCanvas.screen.onKey((code == -6) ? 19 : (code == -7) ? 20 : (code == -5) ? 18 : code);
	}
	
	protected final void pointerPressed(final int x, final int y) {
		GameCanvas.screen.pointerPressed(0, x, y);
		// The screen gets the tap first; then any SoftKeys rectangle under the point calls
		// onCommand on that same screen.
		SoftKeys.press(x, y);
	}
	
	protected final void pointerReleased(final int x, final int y) {
		GameCanvas.screen.pointerReleased(x, y);
	}
}
