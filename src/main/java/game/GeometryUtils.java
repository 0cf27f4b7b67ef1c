/*
 * Helpers for short vertex arrays laid out as x, y, z triples. They build small vectors, scale and
 * shift every vertex, measure the extent of each axis, unroll indexed geometry into a platform
 * Mesh, and build an orthographic M3G Transform. Each array method returns a new array and leaves
 * its input untouched.
 */
package game;

import game.com.renderedideas.platform.Mesh;
import javax.microedition.m3g.Transform;

public final class GeometryUtils
{
    public static float[] makeVector(float x, float y, float z)
    {
        return new float[] {x, y, z};
    }

    /**
     * Only z is kept; x and y of the result are always 0.
     */
    public static float[] makeZAxisVector(float x, float y, float z)
    {
        return new float[] {0, 0, z};
    }

    public static short[] scaleVertices(short[] vertices, float[] scale)
    {
        short[] scaled = new short[vertices.length];
        // The loop steps by 3 and writes i+1 and i+2, so vertices.length must be a multiple of 3.
        // Products are truncated to short.
        for(int i = 0; i < vertices.length; i += 3)
        {
            scaled[i] = (short) (vertices[i] * scale[0]);
            scaled[i + 1] = (short) (vertices[i + 1] * scale[1]);
            scaled[i + 2] = (short) (vertices[i + 2] * scale[2]);

        }
        return scaled;
    }

    public static short[] offsetVertices(short[] vertices, float[] offset)
    {
        short[] offsetted = new short[vertices.length];
        for(int i = 0; i < vertices.length; i += 3)
        {
            // Each offset component is scaled by 255 before it is added, e.g. vertex 10 with
            // offset 0.5 gives 137.5, which is cast to 137.
            offsetted[i] = (short) (vertices[i] + (offset[0] * 255));
            offsetted[i + 1] = (short) (vertices[i + 1] + (offset[1] * 255));
            offsetted[i + 2] = (short) (vertices[i + 2] + (offset[2] * 255));
        }
        return offsetted;
    }

    public static float[] computeExtents(short[] vertices)
    {
        float[] extents = new float[3];

        // Needs at least one full vertex. Each axis is scanned from its first component in steps
        // of 3.
        short max = vertices[0];
        for(int i = 3; i < vertices.length; i += 3)
        {
            if (vertices[i] > max)
                max = vertices[i];
        }
        short min = vertices[0];
        for(int i = 3; i < vertices.length; i += 3)
        {
            if (vertices[i] < min)
                min = vertices[i];
        }
        // The axis range is divided by 128, e.g. x values from -64 to 192 give 256 / 128 = 2.0.
        extents[0] = (max - min) / 128.0f;


        max = vertices[1];
        for(int i = 4; i < vertices.length; i += 3)
        {
            if (vertices[i] > max)
                max = vertices[i];
        }
        min = vertices[1];
        for(int i = 4; i < vertices.length; i += 3)
        {
            if (vertices[i] < min)
                min = vertices[i];
        }
        extents[1] = (max - min) / 128.0f;


        max = vertices[2];
        for(int i = 5; i < vertices.length; i += 3)
        {
            if (vertices[i] > max)
                max = vertices[i];
        }
        min = vertices[2];
        for(int i = 5; i < vertices.length; i += 3)
        {
            if (vertices[i] < min)
                min = vertices[i];
        }
        extents[2] = (max - min) / 128.0f;
        return extents;
    }

    /*
		Builds an orthographic projection from the given left, right, bottom and top bounds.
		The near and far values are not used; the Z scale is fixed at -1.
	 */
    public static Transform orthoProjection(float left, float right, float bottom, float top, float near, float far)
    {
        // E.g. left 0 and right 240 give sx = 2/240 and tx = -1, which map 0 to -1 and 240 to 1.
        float sx = 2.0f / (right - left);
        float sy = 2.0f / (top - bottom);
        float tx = -(right + left) / (right - left);
        float ty = -(top + bottom) / (top - bottom);
        // Transform.set reads the 16 values row by row, so the translations sit at the end of the
        // first two rows.
        float[] matrix = new float[16];
        matrix[0] = sx; matrix[1] = 0; matrix[2] = 0; matrix[3] = tx;
        matrix[4] = 0; matrix[5] = sy; matrix[6] = 0; matrix[7] = ty;
        matrix[8] = 0; matrix[9] = 0; matrix[10] = -1; matrix[11] = 0;
        matrix[12] = 0; matrix[13] = 0; matrix[14] = 0; matrix[15] = 1;

        Transform trans = new Transform();
        trans.set(matrix);
        return trans;
    }

    public static Mesh extractSubMesh(short[] vertices, short[] texCoords, int[] indices)
    {
        // Every index gets its own copy of its position and texture coordinate, so shared vertices
        // are duplicated and the result needs no index lookup.
        short[] subVertices = new short[indices.length * 3];
        short[] subTexCoords = new short[indices.length * 2];
        // Holds one entry of 3 for each whole group of three indices; a trailing partial group
        // gets no entry.
        int[] subIndices = new int[indices.length / 3];
        int vertexPos = 0, texPos = 0;
        for(int j = 0; j < indices.length; j++)
        {
            subVertices[vertexPos++] = vertices[indices[j] * 3];
            subVertices[vertexPos++] = vertices[indices[j] * 3 + 1];
            subVertices[vertexPos++] = vertices[indices[j] * 3 + 2];
            subTexCoords[texPos++] = texCoords[indices[j] * 2];
            subTexCoords[texPos++] = texCoords[indices[j] * 2 + 1];
        }
        for(int j = 0; j < subIndices.length; j++)
        {
            subIndices[j] = 3;
        }
        Mesh mesh = new Mesh(3);
        mesh.addVertexArray(subVertices);
        mesh.addVertexArray(subTexCoords);
        mesh.setIndices(subIndices);
        return mesh;
    }
}
