/*
 * Shows the end-of-round result, counts the displayed money up to the round's score and lets the
 * player type a name and submit that score. setResult picks the win or lose image and the idle
 * timer, and load builds the images, the name field and a touch menu whose two commands call back
 * into this screen. update animates the slide and the money and ticks the timer, and leaves for
 * screen 2 once the timer runs out with no score or with a result message shown. saveScore writes
 * the name to the profile record, then passes a payload through XorCipher and hands it to
 * NetworkClient, whose success and failure handlers both call showMessage. The state field moves
 * from 0 (entering a name) to 1 (submitted) to 2 (result message shown).
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.GameCanvas;
import Core.MenuBar;
import Core.NetworkClient;
import Core.Screen;
import Core.SoftKeys;
import Core.TextInput;

public final class ScoreSaveScreen extends Screen
{
	private Image saveIcon, turnIcon, resultImage, textBoxImage, chestImage, background;
	/**
	 * The timer drops by one each update and also drives blinking through timer % 10; state
	 * follows the 0, 1, 2 sequence set by saveScore and showMessage.
	 */
	private int slideOffset, shownMoney, timer, state, resultScore;
	private String message;
	private TextInput nameField;
	private MenuBar menu;
	/**
	 * An empty shortCode makes saveScore report failure without sending; syntaxPrefix and sequence
	 * become part of the outgoing message.
	 */
	public static String syntaxPrefix, shortCode;
	public static long sequence;
	
	public ScoreSaveScreen() {
		this.slideOffset = 0;
		this.resultImage = null;
		this.textBoxImage = null;
		this.background = null;
		this.turnIcon = null;
		this.saveIcon = null;
		this.chestImage = null;
		this.shownMoney = 0;
		this.timer = 100;
		this.state = 0;
		this.message = "";
	}
	
	/**
	 * A loss with a zero score gives a 30-tick timer before update leaves the screen; every other
	 * case waits 100 ticks.
	 */
	public final void setResult(final int result, final int resultScore) {
		this.resultScore = resultScore;
		if (result == 0 && resultScore == 0) {
			this.timer = 30;
		}
		else {
			this.timer = 100;
		}
		try {
			if (result == 0) {
				this.resultImage = Image.createImage("/lose.png");
			}
			else {
				this.resultImage = Image.createImage("/win.png");
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The menu and name field are created here before layout runs, because layout, onKey, the
	 * pointer handlers and paint all use them.
	 */
	public final void load() {
		System.out.println("++++++++++ 0");
		new Random();
		try {
			this.background = Image.createImage("/bg/main_bg.png");
			this.saveIcon = Image.createImage("/IGP/save.png");
			this.turnIcon = Image.createImage("/IGP/turn.png");
			this.textBoxImage = Image.createImage("/textbox.png");
			this.chestImage = Image.createImage("/ruong.png");
			this.menu = new MenuBar();
			this.menu.init(-1, -1, true);
			this.nameField = new TextInput("", 12, 0);
			GameCanvas.profile.refresh();
			this.menu.setIcons(this.saveIcon, null, this.turnIcon);
			this.menu.setCommands(new SaveCommand(this), new BackCommand(this));
			System.out.println("++++++++++ 1");
			this.layout();
		}
		catch (IOException ex2) {
			ex2.printStackTrace();
		}
		System.out.println("++++++++++ 2");
	}
	
	@Override
	public final void layout() {
		int n;
		this.menu.setBounds(-1, -1, -1, (GameCanvas.height < 360) ? 185 : 252, (byte)((GameCanvas.width <= 360) ? 2 : 0));
		// In touch mode the field sits 30 px below originY on screens under 300 px tall and 90 px
		// below otherwise; with keys it sits 70 px above the screen's bottom edge.
		n = ScoreSaveScreen.originY + (GameCanvas.touchMode ? ((GameCanvas.touchMode && GameCanvas.height < 300) ? 30 : 90)
				: (super.height - 70));
		// keep the name field above the visible menu bar
		if (this.menu.isVisible() && n + 26 > GameCanvas.height - this.menu.getHeight()) {
			// For example, with height 320 and a 40 px menu, any y above 254 is pulled back to 254
			// so the 26 px field ends at the menu's top.
			n = GameCanvas.height - this.menu.getHeight() - 26;
		}
		// The field is 150 px wide starting 160 px from the right edge, so it ends 10 px inside
		// it.
		this.nameField.setBounds(ScoreSaveScreen.originX + super.width - 160, n, 150, 25, 16777215);
		this.nameField.render();
	}
	
	@Override
	public final void releaseImages() {
		this.saveIcon = null;
		this.turnIcon = null;
		this.resultImage = null;
		this.textBoxImage = null;
		this.background = null;
		this.chestImage = null;
	}
	
	@Override
	public final void addButtons() {
		SoftKeys.setKey(11, 0, GameCanvas.height - 40, 70, 40);
		SoftKeys.setKey(17, GameCanvas.width - 70, GameCanvas.height - 40, 70, 40);
	}
	
	@Override
	public final void onCommand(final int n, final int n2, final int n3) {
		switch (n) {
			case 11: {
				System.out.println("Click SendSMS");
				if (this.state == 1) {
					return;
				}
				break;
			}
			case 17: {
				// Back only leaves once a save has been attempted (state 1 or 2).
				if (this.state > 0) {
					changeScreen((short)2);
					break;
				}
				break;
			}
		}
	}
	
	@Override
	public final void onKey(final int key) {
		// Keys go to the name field only while entering and only when there is a score to save;
		// key 19 leaves and key 18 submits.
		if (this.state == 0 && this.resultScore != 0) {
			this.nameField.keyPressed(key);
			this.nameField.focused = true;
		}
		if (this.state == 0) {
			if (key == 19) {
				changeScreen((short)2);
			}
			else if (key == 18) {
				this.saveScore();
			}
		}
		else if (key != 19 || this.state != 1) {
			if (key == 20) {
				changeScreen((short)2);
			}
		}
	}
	
	@Override
	public final void pointerPressed(final int pointer, final int x, final int y) {
		// saveScore hides the menu, so after a submit these touch handlers do nothing.
		if (GameCanvas.touchMode && this.resultScore != 0 && this.menu.isVisible()) {
			this.menu.pressAt(x, y);
		}
	}
	
	@Override
	public final void pointerReleased(final int x, final int y) {
		if (GameCanvas.touchMode && this.resultScore != 0 && this.menu.isVisible()) {
			this.menu.release();
			this.nameField.pointerAt(x, y);
		}
	}
	
	@Override
	public final void update() {
		if (this.slideOffset < 111) {
			// Shift binds looser than the sums, so each tick adds a quarter of the remaining
			// distance plus one: 0 becomes 28, then 49, and the last steps add 1 until 111.
			this.slideOffset += 111 - this.slideOffset + 4 >> 2;
		}
		if (this.shownMoney < this.resultScore) {
			// The shown money climbs by 200 per tick and is clamped to the score, so 450 shows
			// 200, 400, then 450.
			this.shownMoney += 200;
			if (this.shownMoney > this.resultScore) {
				this.shownMoney = this.resultScore;
			}
		}
		if (this.timer > 0) {
			--this.timer;
			// While the timer runs, the exit checks and name field updates below are skipped.
			return;
		}
		if (this.resultScore == 0) {
			changeScreen((short)2);
		}
		// showMessage sets state 2 with a 50-tick timer, so the message stays up for 50 ticks
		// before the screen leaves.
		if (this.state == 2) {
			changeScreen((short)2);
		}
		if (this.resultScore != 0) {
			this.nameField.update();
		}
	}
	
	@Override
	public final void paint(final Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		graphics.drawImage(this.background, ScoreSaveScreen.originX, ScoreSaveScreen.originY, 0);
		// Anchor 24 is RIGHT | TOP in MIDP Graphics, so the image's top-right corner is placed 10
		// px inside the right edge.
		graphics.drawImage(this.resultImage, ScoreSaveScreen.originX + super.width - 10, ScoreSaveScreen.originY + 40, 24);
		if (this.resultScore != 0 && this.state == 0) {
			graphics.drawImage(this.textBoxImage, this.nameField.x + 2, this.nameField.y, 0);
			graphics.drawImage(this.chestImage, this.nameField.x + 6, this.nameField.y - 8, 24);
			this.nameField.paint(graphics);
			// The prompt blinks, shown when timer % 10 is 3 to 9, so it is visible 7 of every 10
			// ticks.
			if (this.nameField.getText().length() == 0 && this.timer % 10 > 2) {
				drawText(graphics, "h\u00e3y nh\u1eadp t\u00ean b\u1ea1n...", this.nameField.x + 10, this.nameField.y + this.nameField.height / 2 - 7, 0, 16777215);
			}
			if (!GameCanvas.touchMode && this.state == 0) {
				drawButton(graphics, "L\u01b0u \u0111i\u1ec3m", GameCanvas.width >> 1, GameCanvas.height - 15, 2, 6238770);
				drawButton(graphics, "X\u00f3a", GameCanvas.width - 5, GameCanvas.height - 15, 1, 6238770);
			}
			if (GameCanvas.touchMode) {
				this.menu.paint(graphics);
			}
		}
		if (this.state == 2 && this.timer % 10 > 2) {
			drawText(graphics, this.message, GameCanvas.width >> 1, this.nameField.y, 2, 16716032);
		}
		if (this.state == 1) {
			drawButton(graphics, "V\u1ec1 Menu", GameCanvas.width - 5, GameCanvas.height - 15, 1, 6238770);
			// The title is drawn twice, one pixel apart in two colours, to give it a shadow.
			drawText(graphics, "L\u01b0u \u0111i\u1ec3m l\u00ean server!", ScoreSaveScreen.originX + 5, ScoreSaveScreen.originY + 3, 0, 10066329);
			drawText(graphics, "L\u01b0u \u0111i\u1ec3m l\u00ean server!", ScoreSaveScreen.originX + 6, ScoreSaveScreen.originY + 3, 0, 16755200);
		}
		else if (!GameCanvas.touchMode) {
			drawButton(graphics, "V\u1ec1 Menu", 5, GameCanvas.height - 15, 0, 6238770);
		}
		drawButton(graphics, "b\u1ea1n c\u00f3 $" + this.shownMoney, ScoreSaveScreen.originX + super.width - 5, ScoreSaveScreen.originY + 5, 1, 0);
	}
	
	/**
	 * Does nothing with a zero score; a name that is empty after trimming restarts the 100-tick
	 * timer and keeps state 0 so the player can type again.
	 */
	private void saveScore() {
		if (this.resultScore == 0) {
			return;
		}
		this.nameField.setText(this.nameField.getText().trim());
		if (this.nameField.getText().length() == 0) {
			this.timer = 100;
			return;
		}
		final PlayerRecord record = (PlayerRecord) GameCanvas.profile.record;
		if (record.pendingSlot > 0) {
			record.save(record.pendingSlot, this.nameField.getText());
		}
		System.out.println("------- 1 Chuyen Luu diem Server");
		record.sync();
		System.out.println("------- 2 Chuyen Luu diem Server");
		// State becomes 1 and the menu is hidden before the shortCode check, so even an immediate
		// failure moves on to the message state.
		this.state = 1;
		this.menu.hide();
		if (ScoreSaveScreen.shortCode.length() == 0) {
			this.showMessage("+ L\u01b0u \u0111i\u1ec3m kh\u00f4ng th\u00e0nh c\u00f4ng!");
			return;
		}
		final long currentTimeMillis = System.currentTimeMillis();
		// payload: time,sequence,score,userId|name|score, encrypted before sending
		final String payload = new StringBuffer().append(currentTimeMillis).append(",").append(ScoreSaveScreen.sequence).append(",").append(this.resultScore).append(",")
				.append(PlayerRecord.userId).append("|").append(this.nameField.getText()).append("|").append(this.resultScore).toString();
		// new String on the result uses the platform's default encoding; the text becomes the
		// third space-separated field of the message.
		final String encrypted = new String(new XorCipher("CHANGE_ME_KEY_16".getBytes()).apply(payload.getBytes()));
		System.out.println(new StringBuffer().append("CUPHAP=").append(ScoreSaveScreen.syntaxPrefix).append(" ").append("HS0016").append(" ").append(encrypted).toString());
		System.out.println(new StringBuffer()
				.append(
						"LEN=" + new StringBuffer().append(ScoreSaveScreen.syntaxPrefix).append(" ").append("HS0016").append(" ").append(encrypted).toString().length())
				.toString());
		// The message goes to shortCode; whichever handler runs sets state 2 through showMessage.
		NetworkClient.send(
				new StringBuffer().append(ScoreSaveScreen.syntaxPrefix).append(" ").append("HS0016").append(" ").append(encrypted).toString(),
				ScoreSaveScreen.shortCode,
				new SaveSuccessHandler(this),
				new SaveFailHandler(this));
	}
	
	/**
	 * A 50-tick timer lets update leave the screen once the message has blinked for that long.
	 */
	private void showMessage(final String message) {
		this.message = message;
		this.timer = 50;
		this.state = 2;
	}
	
	static final class SaveCommand implements Runnable
	{
		private final ScoreSaveScreen screen;
		
		SaveCommand(final ScoreSaveScreen screen) {
			this.screen = screen;
		}
		
		public final void run() {
			this.screen.saveScore();
		}
	}
	
	/**
	 * The screen argument is not kept; running this always switches to screen 2.
	 */
	static final class BackCommand implements Runnable
	{
		BackCommand(final ScoreSaveScreen screen) {
		}
		
		public final void run() {
			changeScreen((short)2);
		}
	}
	
	static final class SaveSuccessHandler implements Runnable
	{
		private final ScoreSaveScreen screen;
		
		SaveSuccessHandler(final ScoreSaveScreen screen) {
			this.screen = screen;
		}
		
		public final void run() {
			this.screen.showMessage("+ L\u01b0u \u0111i\u1ec3m th\u00e0nh c\u00f4ng!");
		}
	}
	
	static final class SaveFailHandler implements Runnable
	{
		private final ScoreSaveScreen screen;
		
		SaveFailHandler(final ScoreSaveScreen screen) {
			this.screen = screen;
		}
		
		public final void run() {
			this.screen.showMessage("+ L\u01b0u \u0111i\u1ec3m kh\u00f4ng th\u00e0nh c\u00f4ng!");
		}
	}
}
