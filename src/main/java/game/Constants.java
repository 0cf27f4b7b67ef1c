/*
 * Shared values: integer state codes, difficulty levels, two-entry tuning arrays and boxed Integer
 * keys. The int fields are public and not final, so any code can reassign them.
 */
package game;

public final class Constants {
    public static int STATE_MAIN_MENU = 201;
    public static int STATE_GAME = 203;
    public static int STATE_PAUSE = 204;
    public static int STATE_OPTIONS = 205;
    public static int STATE_HELP = 206;
    public static int STATE_LEVEL_SELECT = 211;
    public static int STATE_LOAD = 212;
    public static int STATE_WIN = 213;
    public static int FIRST_LEVEL = 1;
    public static int STATE_LOSE = 218;
    public static int STATE_CREDITS = 219;
    public static int STATE_OVER = 210;
    public static int GUN_SHOP = 220;
    public static int DIFFICULTY_EASY = 2;
    public static int DIFFICULTY_NORMAL = 3;
    public static int DIFFICULTY_HARD = 4;
    /**
     * Each of these arrays holds two entries. final fixes only the reference, so the elements can
     * still be changed.
     */
    public static final float[] gunFireRates = new float[]{2.5f, 7.0f};
    public static final float[] gunDamages = new float[]{20.0f, 35.0f};
    public static final int[] gunCapacities = new int[]{12, 30};
    public static final float[] gunCriticals = new float[]{2.5f, 2.5f};
    /**
     * Boxed keys passed to sound calls. The enemies play and stop SOUND_ZOMBIE_DEATH through AdPanel.
     */
    public static final Integer SOUND_FIRE = new Integer(100);
    public static final Integer SOUND_ZOMBIE_DEATH = new Integer(103);
    public static final Integer SOUND_ZOMBIE_ATTACK = new Integer(104);
    public static final Integer SOUND_WIN = new Integer(107);
    public static final Integer SOUND_DEFEAT = new Integer(108);
    public static final Integer SOUND_WALK_1 = new Integer(109);
    public static final Integer SOUND_WALK_2 = new Integer(110);
    public static final Integer SOUND_WALK_3 = new Integer(111);
    public static final Integer SOUND_WALK_4 = new Integer(112);
    public static boolean enabled = true;
}
