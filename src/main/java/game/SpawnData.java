package game;

// How an enemy starts: its point in background coordinates, base size, starting scale, growth speed and walking speed.
public final class SpawnData
{
    public Vector2 position;
    public Vector2 size;
    public Vector2 scale;
    public float speed;
    public float scaleFactor;
}
