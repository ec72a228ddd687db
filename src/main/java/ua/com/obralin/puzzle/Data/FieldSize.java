package ua.com.obralin.puzzle.Data;

/**
 * The size of the puzzle field in parts, carried as a button's tag.
 */
public class FieldSize {

    private final int cols;
    private final int rows;

    /**
     * Columns come first, as on the 4x7 size button: 4 columns, 7 rows.
     */
    public FieldSize(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
    }

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return rows;
    }
}
