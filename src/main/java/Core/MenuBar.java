/*
 * A bar split into three equal columns, placed by setBounds with negative arguments taking
 * defaults. pressAt picks the column under a tap and release runs that column's command. paint and
 * pressAt index the arrays without a null check on the array itself, so setIcons and setCommands
 * must be called first.
 */
package Core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuBar
{
	private Image[] icons;
	private Runnable[] commands;
	private Runnable pressed;
	private int x, y, width, height;
	private boolean visible;
	
	public final void init(final int x, final int y, final boolean visible) {
		this.visible = visible;
	}
	
	// -1: the default
	public final void setBounds(final int x, final int y, final int width, final int height, final byte align) {
		this.width = (width < 0) ? GameCanvas.width : width;
		this.height = (height < 0) ? 40 : height;
		// The factor (3 - align) % 3 is 0, 2 or 1 for align 0, 1 or 2, giving left, right or
		// centred. For example, width 100 on a 240 screen with align 2 gives x = 70.
		this.x = (x < 0) ? ((GameCanvas.width - this.width) * ((3 - align) % 3) / 2) : x;
		this.y = (y < 0) ? (GameCanvas.height - this.height) : y;
	}
	
	public final void setIcons(final Image left, final Image middle, final Image right) {
		this.icons = new Image[] { left, middle, right };
	}
	
	public final void setCommands(final Runnable first, final Runnable second) {
		this.commands = new Runnable[] { first, null, second };
	}
	
	public final boolean isVisible() {
		return this.visible;
	}
	
	public final int getHeight() {
		return this.height;
	}
	
	public final void hide() {
		this.visible = false;
	}
	
	// the icons take thirds of the bottom row
	public final void pressAt(final int x, final int y) {
		// Only the bar's bottom 40 pixels count. For a bar 240 wide at x 0, a tap at 239 gives 717
		// / 240 = index 2, the second command, and the middle column's null clears the press.
		this.pressed = (x < this.x || x >= this.x + this.width || y < this.y + this.height - 40) ? null : this.commands[(x - this.x) * 3 / this.width];
	}
	
	public final void release() {
		if (this.pressed != null) {
			this.pressed.run();
		}
		this.pressed = null;
	}
	
	public final void paint(final Graphics graphics) {
		for (int i = 0; i < 3; ++i) {
			if (this.icons[i] != null) {
				graphics.drawImage(this.icons[i], this.x + this.width * (2 * i + 1) / 6, this.y + this.height, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}
	}
}
