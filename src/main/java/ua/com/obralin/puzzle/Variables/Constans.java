/*
 * Static final fields give callers one shared set of identifiers, a log tag, a folder name, the
 * two key strings "rows" and "cols", three integer codes and default grid dimensions.
 */
package ua.com.obralin.puzzle.Variables;

public class Constans {
    public static final String AppID = "YOUR_APP_ID";
    public static final String DeveloperID = "YOUR_DEVELOPER_ID";
    public static final String PACKAGE = "ua.com.obralin.puzzle";
    public static final String LOG_TAG = "Debug";
    public static final String SAVE_FOLDER = "Puzzle";

    public static final String ROWS = "rows";
    public static final String COLS = "cols";

    /**
     * The codes 1001, 2001 and 3001 are distinct, so a caller can tell them apart when matching.
     */
    public static final int LOAD_IMAGES_URLS = 1001;
    public static final int PUZZLE_REQUEST = 2001;
    public static final int REQUEST_CODE_CROP_IMAGE = 3001;

    public static final int DEFAULT_ROWS = 1;
    public static final int DEFAULT_COLS = 1;
}
