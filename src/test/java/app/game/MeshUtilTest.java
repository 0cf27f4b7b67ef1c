/*
 * Checks the MeshUtil helpers that build and transform meshes held as short arrays of x, y, z
 * triples, and the orthographic projection matrix it builds.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;

import app.game.com.renderedideas.platform.Mesh;
import org.junit.Test;

public class MeshUtilTest
{
  private static final short[] SQUARE = {0, 0, 0, 128, 0, 0, 0, 256, 0, 128, 256, 64};

  @Test
  public void aSubMeshUnrollsItsTrianglesFromTheIndices()
  {
    short[] texCoords = {0, 0, 1, 0, 0, 1, 1, 1};
    // Indices 0,1,2 and 2,1,3 copy vertices and texture pairs in that order, so the result holds
    // six vertices, and its indices hold two entries of 3, one for each unrolled triangle.
    Mesh mesh = MeshUtil.buildSubMesh(SQUARE, texCoords, new int[] {0, 1, 2, 2, 1, 3});
    assertArrayEquals(new short[] {0, 0, 0, 128, 0, 0, 0, 256, 0, 0, 256, 0, 128, 0, 0, 128, 256, 64}, mesh.arrays[0]);
    assertArrayEquals(new short[] {0, 0, 1, 0, 0, 1, 0, 1, 1, 0, 1, 1}, mesh.arrays[1]);
    assertArrayEquals(new int[] {3, 3}, mesh.indices);
  }

  @Test
  public void verticesScaleAndShiftPerAxis()
  {
    short[] vertices = {10, 20, 30, -10, 0, 4};
    assertArrayEquals(new short[] {20, 10, 0, -20, 0, 0}, MeshUtil.scaleVertices(vertices, new float[] {2, 0.5f, 0}));
    // Each bias is multiplied by 255 and then added: x 10 plus 255 gives 265, and z 30 minus 51
    // gives -21.
    assertArrayEquals(new short[] {265, 20, -21, 245, 0, -47}, MeshUtil.biasVertices(vertices, new float[] {1, 0, -0.2f}));
  }

  @Test
  public void extentsAreTheSpanPerAxisIn128ths()
  {
    // The spans 128, 256 and 64, each divided by 128, give 1, 2 and 0.5.
    assertArrayEquals(new float[] {1, 2, 0.5f}, MeshUtil.computeExtents(SQUARE), 0);
  }

  @Test
  public void orthoProjectionMapsUnevenBoundsOntoTheUnitCube()
  {
    float[] m = new float[16];
    MeshUtil.orthoProjection(10, 50, 20, 60, 1, 100).get(m);
    // Row-major layout: x scales by 2/(50-10) = 0.05 with a translation of -(50+10)/40 = -1.5, and
    // y scales by 0.05 with -(60+20)/40 = -2.
    assertArrayEquals(new float[] {0.05f, 0, 0, -1.5f, 0, 0.05f, 0, -2, 0, 0, -1, 0, 0, 0, 0, 1}, m, 1e-6f);
  }
}
