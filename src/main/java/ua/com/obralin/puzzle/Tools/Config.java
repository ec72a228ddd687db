/*
 * Reads all six values from the private preferences file named config when the shared instance is
 * first built, and from then on works only on those fields. Setters change memory alone;
 * saveConfig writes every value back in one editor with apply(), so a value that is set but never
 * saved is gone when the process ends.
 */
package ua.com.obralin.puzzle.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's progress and the rate prompt's answers, kept in the app's SharedPreferences. One
 * instance serves the whole app; its changes are stored by saveConfig().
 */
public class Config {

    /**
     * Built lazily by getConfig and kept for the life of the process; the tests set it back to
     * null by reflection to force a fresh read from preferences.
     */
    private static Config config;

    private final SharedPreferences preferences;
    private int levelComplete;
    private int puzzleComplete;
    private int countFinish;
    private long lastTimestamp;
    private boolean rate;
    private boolean moreApps;

    private Config(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // levelComplete defaults to 1, so on a first run one level counts as open; the counters
        // start at 0 and both prompt flags at false.
        levelComplete = preferences.getInt("levelComplete", 1);
        puzzleComplete = preferences.getInt("puzzleComplete", 0);
        countFinish = preferences.getInt("countFinish", 0);
        lastTimestamp = preferences.getLong("lastTimestamp", 0);
        rate = preferences.getBoolean("rate", false);
        moreApps = preferences.getBoolean("moreApps", false);
    }

    public static Config getConfig(Context context) {
        if (config == null) {
            // Keeping the application context means the shared instance holds no reference to the
            // activity that first asked for it.
            config = new Config(context.getApplicationContext());
        }
        return config;
    }

    public void saveConfig() {
        preferences.edit()
                .putInt("levelComplete", levelComplete)
                .putInt("puzzleComplete", puzzleComplete)
                .putInt("countFinish", countFinish)
                .putLong("lastTimestamp", lastTimestamp)
                .putBoolean("rate", rate)
                .putBoolean("moreApps", moreApps)
                .apply();
    }

    public int getLevelComplete() {
        return levelComplete;
    }

    public void setLevelComplete(int levelComplete) {
        this.levelComplete = levelComplete;
    }

    public int getPuzzleComplete() {
        return puzzleComplete;
    }

    public void setPuzzleComplete(int puzzleComplete) {
        this.puzzleComplete = puzzleComplete;
    }

    public int getCountFinish() {
        return countFinish;
    }

    public void setCountFinish(int countFinish) {
        this.countFinish = countFinish;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public boolean isRate() {
        return rate;
    }

    public void setRate(boolean rate) {
        this.rate = rate;
    }

    public boolean isMoreApps() {
        return moreApps;
    }

    public void setMoreApps(boolean moreApps) {
        this.moreApps = moreApps;
    }
}
