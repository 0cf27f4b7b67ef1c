package game.com.renderedideas.platform;

import java.util.Vector;

// A list of elements; for geometry, its elements are the vertex arrays, with the strip lengths in indices.
public final class Mesh extends Vector
{
    public int[] indices;

    public Mesh()
    {
    }

    public Mesh(int arrays)
    {
        super(arrays);
    }

    public void addVertexArray(short[] values)
    {
        addElement(values);
    }

    public void setIndices(int[] indices)
    {
        this.indices = indices;
    }
}
