package game.com.renderedideas.platform;

// One frame of an animation; load reads the numbered frames base1.png, base2.png, ... until one is missing.
public final class AnimationFrame extends Image
{
    public int width;
    public int height;

    public AnimationFrame(String path)
    {
        super(path);
        width = getWidth();
        height = getHeight();
    }

    public static AnimationFrame[] load(String base)
    {
        int count = 0;
        while (AnimationFrame.class.getResource(resourcePath(base + (count + 1) + ".png")) != null)
            count++;
        AnimationFrame[] frames = new AnimationFrame[count];
        for (int i = 0; i < count; i++)
            frames[i] = new AnimationFrame(base + (i + 1) + ".png");
        return frames;
    }
}
