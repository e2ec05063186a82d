/*
 * Keeps up to 32 tap rectangles indexed by id. press calls onCommand on the current screen for
 * each rectangle holding the point, lowest id first, and an id of 32 or more throws in setKey.
 */
package Core;

public final class SoftKeys
{
	private static final int[][] keys = new int[32][];
	
	public static void setKey(final int id, final int x, final int y, final int w, final int h) {
		SoftKeys.keys[id] = new int[] { x, y, w, h };
	}
	
	static void press(final int x, final int y) {
		for (int i = 0; i < SoftKeys.keys.length; ++i) {
			final int[] k = SoftKeys.keys[i];
			if (k != null && x >= k[0] && y >= k[1] && x < k[0] + k[2] && y < k[1] + k[3]) {
				GameCanvas.screen.onCommand(i, x, y);
			}
		}
	}
}
