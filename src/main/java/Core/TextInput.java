/*
 * One line of editable text with a cursor that blinks while focused; pointerAt sets focus from a
 * tap, and update advances the blink count.
 */
package Core;

import javax.microedition.lcdui.Graphics;

public final class TextInput
{
	public int x, y, width, height, colour;
	public boolean focused;
	private String text;
	private final int maxLength;
	private int blink;
	
	public TextInput(final String text, final int maxLength, final int mode) {
		this.text = text;
		this.maxLength = maxLength;
	}
	
	public final void setBounds(final int x, final int y, final int width, final int height, final int colour) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.colour = colour;
	}
	
	// the cursor shows from the start of its blink
	public final void render() {
		this.blink = 0;
	}
	
	public final void keyPressed(final int key) {
		// Key 20 is what GameCanvas makes of -7, so that key deletes just as -8 does; on empty
		// text both do nothing.
		if ((key == -8 || key == 20) && this.text.length() > 0) {
			this.text = this.text.substring(0, this.text.length() - 1);
		}
		else if (key >= 32 && key < 127 && this.text.length() < this.maxLength) {
			this.text += (char) key;
		}
		this.render();
	}
	
	public final void pointerAt(final int x, final int y) {
		this.focused = x >= this.x && y >= this.y && x < this.x + this.width && y < this.y + this.height;
	}
	
	public final void update() {
		++this.blink;
	}
	
	public final void paint(final Graphics graphics) {
		graphics.setColor(this.colour);
		// The cursor shows for 5 of every 10 update calls, which is 250 ms on and 250 ms off at
		// one call per 50 ms tick; anchor 0 counts as top-left.
		graphics.drawString((this.focused && this.blink % 10 < 5) ? this.text + "|" : this.text, this.x + 10, this.y + this.height / 2 - 7, 0);
	}
	
	public final String getText() {
		return this.text;
	}
	
	public final void setText(final String text) {
		this.text = text;
	}
}
