/*
 * Loads a level's point list from a text map and keeps per-level star records in persistent
 * storage. loadLevel must run before parseLevelPoints, which reads the lines it split.
 * loadStarRecords must run before saveStars or starsOf. Records hold one character per level,
 * stored as four slices under keys s0 to s3 and joined in memory.
 */
package game;

import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.Log;
import game.com.renderedideas.platform.ResourceReader;
import game.com.renderedideas.platform.DataStore;

public final class GameState {
    /**
     * Indexed by level: characters 0 to 9 come from s0, 10 to 19 from s1, 20 to 29 from s2 and 30
     * from s3.
     */
    private static StringBuffer levelStars;
    public static int currentLevel;
    private static String levelText;
    private static String[] levelLines;
    private static String[] levelParts;
    private static Dialog[] levelPoints;
    public static int[] levelBackgrounds = new int[]{1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 1, 2, 3, 4, 5, 1, 2, 3, 4, 5, 1, 2, 3, 4, 5, 1, 2, 3, 4, 5};
    public static int[] starThresholds = new int[]{1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 4, 4, 4, 4, 4};

    GameState() {
    }

    public static void loadLevel() {
        String mapPath;
        if (currentLevel == Constants.FIRST_LEVEL) {
            Log.print("its level " + currentLevel);
            mapPath = "maps/map1.txt";
        } else {
            mapPath = "maps/map" + currentLevel + ".txt";
        }
        levelText = ResourceReader.readText(mapPath);
        levelLines = ArrayUtils.split(levelText, ",");
    }

    public static Dialog[] parseLevelPoints() {
        levelParts = new String[(levelLines.length * 2)];
        levelPoints = new Dialog[levelLines.length];
        for (int i = 0; i < levelLines.length; i++) {
            // Each entry must be two integers joined by "-", e.g. "120-45" gives Dialog(120, 45).
            // An entry without "-" throws ArrayIndexOutOfBoundsException, and non-digits throw
            // NumberFormatException.
            levelParts = ArrayUtils.split(levelLines[i], "-");
            levelPoints[i] = new Dialog(Integer.parseInt(levelParts[0]), Integer.parseInt(levelParts[1]));
        }
        return levelPoints;
    }

    public static void saveStars(int newNoOfStars) {
        Log.print("changeAndSaveLevelData -- newNoOfStars: " + newNoOfStars);
        int previousStars = Integer.parseInt(levelStars.charAt(currentLevel) + "");
        // zero stars is stored as 5
        int storedStars = newNoOfStars;
        if (newNoOfStars == 0) {
            storedStars = 5;
        }
        // The count is replaced when the old value is 4 or 5 or lower than the new one, and is
        // written as its ASCII digit. Example: old 3 with new 0 keeps 3, and old 5 with new 1
        // stores 1.
        if (previousStars == 4 || previousStars == 5 || previousStars < newNoOfStars) {
            levelStars.setCharAt(currentLevel, (char) (storedStars + 48));
        }
        // The next two levels are unlocked whatever the result, and each is saved under its own
        // key only when it lies in another slice. Example: finishing level 9 saves s1 here and s0
        // on the next line.
        markLevelUnlocked(currentLevel + 1);
        markLevelUnlocked(currentLevel + 2);
        DataStore.setValue("s" + (currentLevel / 10), starsRecord(currentLevel));
    }

    private static String starsRecord(int level) {
        if (level >= 0 && level <= 9) {
            return levelStars.toString().substring(0, 10);
        }
        if (level >= 10 && level <= 19) {
            return levelStars.toString().substring(10, 20);
        }
        if (level >= 20 && level <= 29) {
            return levelStars.toString().substring(20, 30);
        }
        if (level >= 30) {
            return levelStars.toString().substring(30, 31);
        }
        return "";
    }

    private static void markLevelUnlocked(int level) {
        if (level <= 30 && levelStars.charAt(level) == '0') {
            levelStars.setCharAt(level, '4');
            if (currentLevel / 10 != level / 10) {
                DataStore.setValue("s" + (level / 10), starsRecord(level));
            }
        }
    }

    public static void loadStarRecords() {
        if (DataStore.getValue("s0") == null) {
            // The default has a blank at index 0 and '4', the mark markLevelUnlocked writes, at
            // index 1, so level 1 starts unlocked.
            DataStore.setValue("s0", " 400000000");
        }
        if (DataStore.getValue("s1") == null) {
            DataStore.setValue("s1", "0000000000");
        }
        if (DataStore.getValue("s2") == null) {
            DataStore.setValue("s2", "0000000000");
        }
        if (DataStore.getValue("s3") == null) {
            DataStore.setValue("s3", "0");
        }
        String starData = DataStore.getValue("s0") + DataStore.getValue("s1") + DataStore.getValue("s2") + DataStore.getValue("s3");
        Log.print("Fetching level data: " + starData);
        levelStars = new StringBuffer(starData);
    }

    public static byte starsOf(byte level) {
        return Byte.parseByte(levelStars.charAt(level) + "");
    }
}
