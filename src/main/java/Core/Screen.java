/*
 * Base for the screens GameCanvas shows: every hook does nothing unless overridden, and paint
 * clears to black. The static helpers share one align code.
 */
package Core;

import javax.microedition.lcdui.Graphics;

public abstract class Screen
{
	public static int originX, originY;
	public int width = GameCanvas.width, height = GameCanvas.height;
	
	public void layout() {
	}
	
	public void releaseImages() {
	}
	
	public void addButtons() {
	}
	
	public void onCommand(final int id, final int x, final int y) {
	}
	
	public void onKey(final int key) {
	}
	
	public void pointerPressed(final int pointer, final int x, final int y) {
	}
	
	public void pointerReleased(final int x, final int y) {
	}
	
	public void update() {
	}
	
	public void paint(final Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
	}
	
	// an empty screen stands for the menu, 2, that is not here
	public static void changeScreen(final short id) {
		GameCanvas.show(new Screen() {});
	}
	
	// align 0 left, 1 right, 2 centre
	public static void drawText(final Graphics graphics, final String text, final int x, final int y, final int align, final int colour) {
		graphics.setColor(colour);
		// Graphics.LEFT shifted left by 1 is Graphics.RIGHT, which is how align 1 becomes
		// right-aligned.
		graphics.drawString(text, x, y, Graphics.TOP | ((align == 2) ? Graphics.HCENTER : (Graphics.LEFT << align)));
	}
	
	public static void drawButton(final Graphics graphics, final String text, final int x, final int y, final int align, final int colour) {
		final int w = graphics.getFont().stringWidth(text) + 6;
		graphics.setColor(colour);
		// With w as the text width plus 6, the box starts at x, x - w or x - w / 2. The white text
		// sits 3 pixels inside its left or right edge, or at its centre.
		graphics.fillRect(x - w * ((3 - align) % 3) / 2, y, w, graphics.getFont().getHeight());
		drawText(graphics, text, x + 3 - 3 * ((3 - align) % 3), y, align, 16777215);
	}
}
