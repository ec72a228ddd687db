/*
 * Holds one picture from the content host. Its link, name, size and timestamp are fixed at
 * construction, while the id, the lock, complete and save flags, the time and the moves are filled
 * in later through setters.
 */
package ua.com.obralin.puzzle.Data;

import java.util.Calendar;

/**
 * One picture of the content host: a level's preview or a puzzle, with its stored result.
 */
public class Image {

    private final String link;
    private final String name;
    private final long size;
    private final Calendar timestamp;
    private int id;
    /**
     * Starts at 1 while the other int fields start at Java's default 0, so a new Image reads as
     * locked until setIs_lock changes it; the level test expects the second level's lock icon to
     * show.
     */
    private int is_lock = 1;
    private int is_complete;
    private int is_save;
    private int time;
    private int moves;

    public Image(String link, String name, long size, Calendar timestamp) {
        this.link = link;
        this.name = name;
        this.size = size;
        this.timestamp = timestamp;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public void setIs_save(int is_save) {
        this.is_save = is_save;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }
}
