/*
 * Static helpers for whole-degree trigonometry, the angle between two points, string splitting and
 * rotating a point about an anchor. A static block builds lookup tables for 0 to 90 degrees. The
 * private sin and cos fold any angle into that quarter, and offsetX and offsetY use them.
 * angleBetween searches the tangent table instead of computing an arc tangent, so its results are
 * whole degrees.
 */
package game;

import game.com.renderedideas.platform.AnimationFrame;
import game.com.renderedideas.platform.Mesh;

public final class ArrayUtils {
    /**
     * Indexed by whole degree from 0 to 90 inclusive, hence 91 entries, and filled once by the
     * static block.
     */
    private static float[] sinTable;
    private static float[] cosTable;
    private static float[] tanTable;

    static {
        int i = 0;
        sinTable = new float[91];
        cosTable = new float[91];
        tanTable = new float[91];
        while (i <= 90) {
            sinTable[i] = (float) Math.sin(Math.toRadians((double) i));
            cosTable[i] = (float) Math.cos(Math.toRadians((double) i));
            tanTable[i] = (float) Math.tan(Math.toRadians((double) i));
            i++;
        }
    }

    public static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    public static int[][] growIntRows(int[][] existing, int extraRows) {
        int[][] grown = new int[(existing.length + 1)][];
        System.arraycopy(existing, 0, grown, 0, existing.length);
        return grown;
    }

    public static AnimationFrame[][] growFrameRows(AnimationFrame[][] existing, int extraRows) {
        AnimationFrame[][] grown = new AnimationFrame[(existing.length + 1)][];
        System.arraycopy(existing, 0, grown, 0, existing.length);
        return grown;
    }

    /**
     * The angle is first brought into [0, 360). Above 90 the method uses sin(a) = cos(a - 90) and
     * recurses until the value fits the table, and the int index drops any fraction. Example:
     * sin(200) calls cos(110), which returns -sin(20), i.e. -sinTable[20].
     */
    private static float sin(float angle) {
        float normalized = normalizeAngle(angle);
        return ((double) normalized) > 90.0d ? cos(normalized - 90.0f) : sinTable[(int) normalized];
    }

    private static float cos(float angle) {
        float normalized = normalizeAngle(angle);
        return ((double) normalized) > 90.0d ? -sin(normalized - 90.0f) : cosTable[(int) normalized];
    }

    /**
     * Maps an angle into [0, 360) by whole turns. Example: 725 loses two turns to become 5, and
     * -30 gains one turn to become 330. For -360 the formula adds two turns, giving 360, which the
     * inner check returns as 0.
     */
    private static float normalizeAngle(float angle) {
        if (((double) angle) >= 360.0d) {
            angle -= (float) (((int) (angle / 360.0f)) * 360);
        }
        if (((double) angle) < 0.0d) {
            angle += (float) (((int) ((-angle / 360.0f) + 1.0f)) * 360);
            if (((double) angle) == 360.0d) {
                return 0.0f;
            }
        }
        return angle;
    }

    /**
     * Gives the direction of the vector from `to` toward `from` in whole degrees. The vector is
     * normalized, |y/x| is matched to the nearest tanTable entry for a first-quadrant angle, and
     * the signs of x and y then move that angle into its quadrant. Example: from (1, -1) and to
     * (0, 0) give tangent 1, which matches 45, and x > 0, y < 0 turns it into 360 - 45 = 315.
     */
    public static double angleBetween(Vector2 from, Vector2 to) {
        int index;
        Vector2 delta = new Vector2(from.x - to.x, from.y - to.y);
        if (delta.x == 0.0f && delta.y == 0.0f) {
            return 0.0d;
        }
        float d = 1.0f / ((float) Math.sqrt((double) ((delta.x * delta.x) + (delta.y * delta.y))));
        delta.x *= d;
        delta.y *= d;
        if (delta.x != 0.0f) {
            float target = Math.abs(delta.y / delta.x);
            float[] values = tanTable;
            int pos = -1;
            int lo = 0;
            int hi = values.length - 1;
            // binary search for the table entry nearest to the tangent
            while (true) {
                if (lo > hi) {
                    break;
                }
                int mid = (lo + hi) / 2;
                if (target == values[mid]) {
                    pos = mid;
                    break;
                } else if (target > values[mid]) {
                    lo = mid + 1;
                    if (target < values[lo]) {
                        // Once the search steps past the target, the two bracketing entries are
                        // compared and the closer one wins. Example: 0.5 lies between tan 26
                        // (about 0.488) and tan 27 (about 0.510), and 27 is picked because it is
                        // nearer.
                        pos = ((double) (values[lo] - target)) < ((double) (target - values[mid])) ? lo : mid;
                        break;
                    }
                } else if (target < values[mid]) {
                    hi = mid - 1;
                    if (target > values[hi]) {
                        pos = ((double) (target - values[hi])) < ((double) (values[mid] - target)) ? hi : mid;
                        break;
                    }
                }
            }
            index = pos;
        } else {
            index = 90;
        }
        int angle = index;
        if (delta.x < 0.0f && delta.y >= 0.0f) {
            angle = 180 - angle;
        } else if (delta.x <= 0.0f && delta.y < 0.0f) {
            angle += 180;
        } else if (delta.x > 0.0f && delta.y < 0.0f) {
            angle = 360 - angle;
        }
        return (double) angle;
    }

    /**
     * Splits on each literal occurrence of the separator, keeping empty tokens, and always appends
     * what follows the last separator. Example: "1-2,,3" with "," yields "1-2", "" and "3", and a
     * string without the separator yields a single element.
     */
    public static String[] split(String str, String separator) {
        Mesh tokens = new Mesh();
        while (true) {
            int index = str.indexOf(separator);
            if (index != -1) {
                tokens.addElement(str.substring(0, index));
                str = str.substring(separator.length() + index);
            } else {
                tokens.addElement(str);
                String[] out = new String[tokens.size()];
                for (int i = 0; i < tokens.size(); i++) {
                    out[i] = (String) tokens.elementAt(i);
                }
                return out;
            }
        }
    }

    /**
     * Rotates the target's offset from the anchor by angle degrees, scaling the x offset by radius
     * and the y offset by scale. Example: anchor (0, 0), target (10, 0), angle 90, radius and
     * scale 1 give about 0 here and -10 from offsetY.
     */
    public static float offsetX(float anchorX, float anchorY, float targetX, float targetY, float angle, float radius, float scale) {
        return anchorX + (((targetX - anchorX) * radius) * cos(angle)) + (((targetY - anchorY) * scale) * sin(angle));
    }

    public static float offsetY(float anchorX, float anchorY, float targetX, float targetY, float angle, float radius, float scale) {
        return anchorY + (((-(targetX - anchorX)) * radius) * sin(angle)) + (((targetY - anchorY) * scale) * cos(angle));
    }
}
