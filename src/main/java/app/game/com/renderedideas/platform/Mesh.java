package app.game.com.renderedideas.platform;

/** Vertex arrays (positions, texture coordinates, ...) and the strip lengths that index them. */
public final class Mesh
{
  public final short[][] arrays;
  public int arrayCount;
  public int[] indices;

  public Mesh(int capacity)
  {
    arrays = new short[capacity][];
  }

  public void addArray(short[] array)
  {
    arrays[arrayCount++] = array;
  }

  public void setIndices(int[] indices)
  {
    this.indices = indices;
  }
}
