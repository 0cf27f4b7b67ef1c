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

	public BoundsRect(AnimationListener parent, float paddingX, float paddingY)
	{
		left = right = top = bottom = -1;
		updateBounds(parent, paddingX, paddingY);
	}

	public final void updateBounds(AnimationListener anim, float paddingX, float paddingY)
	{
		int frameWidth = anim.animator.getFrameWidth();
		int frameHeight = anim.animator.getFrameHeight();

		int l = (int) anim.position.x - frameWidth / 2;
		int r = (int) anim.position.x + frameWidth / 2;
		int t = (int) anim.position.y - frameHeight / 2;
		int b = (int) anim.position.y + frameHeight / 2;
		left = l;
		right = r;
		top = t;
		bottom = b;

		// Example: a frame 40 wide with paddingX 50 moves left and right 10 each toward the centre,
		// while negative padding widens the box.
		float w = (right - left);
		float h = (bottom - top);

		// Shrink the rectangle by the padding percentages, half on each side
		left += (w * paddingX / 2) / 100;
		right -= (w * paddingX / 2) / 100;

		top += (h * paddingY / 2) / 100;
		bottom -= (h * paddingY / 2) / 100;

	}

	public final String toString()
	{
		return new StringBuffer().append("Rect: ").append(left).append(",").append(right).append(",").append(top).append(",").append(bottom).toString();
	}

}
