package ua.com.obralin.puzzle.Listeners;

import ua.com.obralin.puzzle.Data.FTPContainer;

/**
 * Told when an FTPContainer gets its response.
 */
public interface FTPResponseListener {

    /**
     * Gets the container whose response has been set.
     */
    void Response(FTPContainer response);
}
