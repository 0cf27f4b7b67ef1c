/*
 * Axis-aligned rectangle around an animated object's position, sized from its current frame and
 * shrunk by padding percentages; Enemy rebuilds it every frame.
 */
package game;

public final class BoundsRect
{

	public float left;
	public float right;
	public float top;
	public float bottom = -1;

	public BoundsRect(AnimationListener parent, float pX, float pY)
	{
		left = right = top = bottom = -1;
		updateBounds(parent, pX, pY);
	}

	public final void updateBounds(AnimationListener anim, float pX, float pY)
	{
		int fW = anim.animator.getFrameWidth();
		int fH = anim.animator.getFrameHeight();

		int l = (int) anim.position.x - fW / 2;
		int r = (int) anim.position.x + fW / 2;
		int t = (int) anim.position.y - fH / 2;
		int b = (int) anim.position.y + fH / 2;
		left = l;
		right = r;
		top = t;
		bottom = b;

		// Example: a frame 40 wide with pX 50 moves left and right 10 each toward the centre,
		// while negative padding widens the box.
		float w = (right - left);
		float h = (bottom - top);

		// Shrink the rectangle by the padding percentages, half on each side
		left += (w * pX / 2) / 100;
		right -= (w * pX / 2) / 100;

		top += (h * pY / 2) / 100;
		bottom -= (h * pY / 2) / 100;

	}

	public final String toString()
	{
		return new StringBuffer().append("Rect: ").append(left).append(",").append(right).append(",").append(top).append(",").append(bottom).toString();
	}

}
