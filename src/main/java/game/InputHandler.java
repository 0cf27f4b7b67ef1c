/*
 * Keeps a static cursor that held direction keys move: onKeyPressed and onKeyReleased set and
 * clear four direction flags. Each updateCursor call steps the cursor by pixelStep for every held
 * direction and clamps it to the screen. initCursor shows the cursor and starts it at the
 * centre; on a touch screen nothing calls it, so the cursor stays unseen at the top-left corner
 * with a step of 0, and keys that press at it hit nothing there.
 */
package game;

import javax.microedition.lcdui.Graphics;
import game.com.renderedideas.platform.Image;

public final class InputHandler
{

	private static Image selectorSprite;
	public static Vector2 cursorPos = new Vector2();
	private static boolean moveLeft;
	private static boolean moveRight;
	private static boolean moveUp;
	private static boolean moveDown;
	private static int pixelStep;

	public static void initCursor()
	{
		// The step is 1% of the display width, truncated: a width of 240 gives 2, and widths under
		// 100 give 0, which leaves the cursor still.
		pixelStep = (int) (Display.width * .01f);
		selectorSprite = new Image("selector.png");

		cursorPos = new Vector2(Display.width / 2, Display.height / 2);
	}

	public static void drawCursor(Graphics g)
	{
		if (selectorSprite != null && cursorPos != null)
			Image.draw(g, selectorSprite, (int) cursorPos.x, (int) cursorPos.y);

	}

	public static void updateCursor()
	{
		if (cursorPos != null)
		{
			// Opposite directions held together cancel out.
			if (moveRight)
				cursorPos.x += pixelStep;
			if (moveUp)
				cursorPos.y -= pixelStep;
			if (moveLeft)
				cursorPos.x -= pixelStep;
			if (moveDown)
				cursorPos.y += pixelStep;
			cursorPos.x = ArrayUtils.clamp(cursorPos.x, 0, Display.width);
			cursorPos.y = ArrayUtils.clamp(cursorPos.y, 0, Display.height);
		}
	}

	// Two sets of key codes move the cursor in the same four directions
	public static void onKeyPressed(int keyCode)
	{
		switch (keyCode)
		{
			case 105:
			{
				moveUp = true;
				break;
			}
			case 107:
			{
				moveLeft = true;
				break;
			}
			case 109:
			{
				moveRight = true;
				break;
			}
			case 111:
			{
				moveDown = true;
				break;
			}
			case 114:
			{
				moveUp = true;
				break;
			}
			case 115:
			{
				moveDown = true;
				break;
			}
			case 116:
			{
				moveLeft = true;
				break;
			}
			case 117:
			{
				moveRight = true;
				break;
			}
		}
	}

	public static void onKeyReleased(int keyCode)
	{
		// Releasing either code for a direction clears that direction, even if the other code is
		// still held.
		switch (keyCode)
		{
			case 105:
			{
				moveUp = false;
				break;
			}
			case 107:
			{
				moveLeft = false;
				break;
			}
			case 109:
			{
				moveRight = false;
				break;
			}
			case 111:
			{
				moveDown = false;
				break;
			}
			case 114:
			{
				moveUp = false;
				break;
			}
			case 115:
			{
				moveDown = false;
				break;
			}
			case 116:
			{
				moveLeft = false;
				break;
			}
			case 117:
			{
				moveRight = false;
				break;
			}
		}
	}

}
