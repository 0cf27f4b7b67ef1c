/*
 * Small static helpers for building M3G data. Vertex arrays are flat x,y,z triplets of shorts,
 * with texture coordinates as u,v pairs. The helpers scale, shift and measure those arrays, build
 * an orthographic Transform and expand indexed triangles into a Mesh.
 */
package app.game;

import app.game.com.renderedideas.platform.Mesh;
import javax.microedition.m3g.Transform;

/**
 * Grab bag of various functions to make working with the api a little nicer
 * 
 */
public final class MeshUtil
{

  public static float[] makeVector3(float x, float y, float z)
  {
    return new float[]
    {
        x, y, z
    };
  }

/**
 * Length must be a multiple of 3, or the y or z write goes out of bounds. Results are cast to
 * short, so a scale of 1.5 turns 100 into 150, and values past the short range wrap.
 */
public static short[]     scaleVertices(short[] vertices, float[] scale)
  {
    short[] scaledParts = new short[vertices.length];
    
    for(int vIndex = 0; vIndex < vertices.length; vIndex += 3)
    {
      scaledParts[vIndex    ] = (short)(scale[0] * vertices[vIndex    ]);
      scaledParts[vIndex + 1] = (short)(scale[1] * vertices[vIndex + 1]);
      scaledParts[vIndex + 2] = (short)(scale[2] * vertices[vIndex + 2]);
    }
    
    return scaledParts;
  }
  
      /**
       * Each translation unit is 255 vertex units. Example: 10 plus 0.5 gives 137.5, which is
       * truncated to 137.
       */
      public static short[] biasVertices(short[] vertices, float[] translation)
  {
    short[] translatedParts = new short[vertices.length];
    
    for(int vIndex = 0; vIndex < vertices.length; vIndex += 3)
    {
      translatedParts[vIndex    ] = (short)(vertices[vIndex    ] + (translation[0] * 255f));
      translatedParts[vIndex + 1] = (short)(vertices[vIndex + 1] + (translation[1] * 255f));
      translatedParts[vIndex + 2] = (short)(vertices[vIndex + 2] + (translation[2] * 255f));
      
    }
    
    return translatedParts;
  }  
      
      
  /**
   * Per axis, the span between the largest and smallest coordinate divided by 128; for example, x
   * values from -64 to 64 give 1.0. Needs at least one full triplet, since it reads indices 0 to 2
   * directly.
   */
  public static float[] computeExtents(short[] vertices)
  {
    float[] extents = new float[3];
    
    short minimum, maximum;
    
    maximum = vertices[0];
    
    for(int vIndex = 3 ; vIndex < vertices.length; vIndex+=3)
    {
      if(vertices[vIndex] > maximum) maximum = vertices[vIndex];
    }
    
    minimum = vertices[0];
    
    for(int vIndex = 3 ; vIndex < vertices.length; vIndex+=3)
    {
      if(vertices[vIndex] < minimum) minimum = vertices[vIndex];
    }
    
    extents[0] = ((float)maximum - minimum) / 128;
 
    
    maximum = vertices[1];
    
    for(int vIndex = 4 ; vIndex < vertices.length; vIndex+=3)
    {
      if(vertices[vIndex] > maximum) maximum = vertices[vIndex];
    }

    minimum = vertices[1];
    
    for(int vIndex = 4 ; vIndex < vertices.length; vIndex+=3)
    {
      if(vertices[vIndex] < minimum) minimum = vertices[vIndex];
    }
    
    extents[1] = ((float)maximum - minimum) / 128;

    
    maximum = vertices[2];
    
    for(int vIndex = 5 ; vIndex < vertices.length; vIndex+=3)
    {
      if(vertices[vIndex] > maximum) maximum = vertices[vIndex];
    }

    minimum = vertices[2];
    
    for(int vIndex = 5 ; vIndex < vertices.length; vIndex+=3)
    {
      if(vertices[vIndex] < minimum) minimum = vertices[vIndex];
    }
    
    extents[2] = ((float)maximum - minimum) / 128;    
    
    return extents;
  }

  /**
   * Returns (0, 0, distance), a translation along z only.
   */
  public static float[] makeDepthVector(float positionX, float positionY, float distance)
  {
    return new float[]
    {
        0.0f, 0.0f, distance
    };
  }

  /**
   * Maps left..right and bottom..top to -1..1, and the z row only negates. Example: left 0 and
   * right 240 give scaleX 1/120 and offsetX -1, so x 0 maps to -1 and x 240 maps to 1.
   * Transform.set reads the 16 values in row-major order.
   */
  public static Transform orthoProjection(float left, float right, float bottom, float top, float zNear, float zFar)
  {
    float scaleX = 2.0f / (right - left);
    float scaleY = 2.0f / (top - bottom);
    float offsetX = -(right + left) / (right - left);
    float offsetY = -(top + bottom) / (top - bottom);
    float scaleZ = -1.0f;
    float zero = 0.0f;
    float one = 1.0f;

    float[] m = new float[]
    {
        scaleX, zero, zero, offsetX, zero, scaleY, zero, offsetY, zero, zero, scaleZ, zero, zero, zero, zero, one
    };

    Transform transform = new Transform();
    transform.set(m);
    return transform;
  }

  /**
   * Expands indexed triangles into unshared vertices: each index copies its xyz and uv. Every
   * strip length is 3, so each triangle stands alone. Example: indices {0,1,2,2,1,3} give 18
   * vertex shorts, 12 texture shorts and two strips. indices.length should be a multiple of 3.
   */
  public static Mesh buildSubMesh(short[] vertices, short[] texCoords, int[] indices)
  {

    short[] templateVertices, templateTexCoords;
    int[]   templateIndices;

    templateVertices =   new short[indices.length * 3];
    templateTexCoords =  new short[(indices.length << 1)];
    templateIndices =    new int[indices.length / 3];
    
    int vIndex, tIndex;
    vIndex = tIndex = 0;

    for(int index=0; index < indices.length; index++)
    {
      templateVertices[vIndex++] = vertices[indices[index] * 3];
      templateVertices[vIndex++] = vertices[indices[index] * 3 + 1];
      templateVertices[vIndex++] = vertices[indices[index] * 3 + 2];

      templateTexCoords[tIndex++] = texCoords[indices[index] << 1];
      templateTexCoords[tIndex++] = texCoords[(indices[index] << 1) + 1];
    }

    for (int index=0; index < templateIndices.length; index++)
      templateIndices[index] = 3;

    Mesh mesh = new Mesh(3);
    mesh.addArray(templateVertices);
    mesh.addArray(templateTexCoords);
    mesh.setIndices(templateIndices);
    
    return mesh;
  }
}
