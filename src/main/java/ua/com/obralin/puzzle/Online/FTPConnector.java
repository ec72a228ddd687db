/*
 * Fetches one folder's listing with Apache Commons Net. SendRequest starts a new thread that
 * connects, logs in with the stored credentials, lists the container's URL and hands the result to
 * container.setResponse. Each request opens and closes its own connection, and the response is set
 * on that worker thread, not on the caller's.
 */
package ua.com.obralin.puzzle.Online;

import android.util.Log;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.IOException;

import ua.com.obralin.puzzle.Data.FTPContainer;
import ua.com.obralin.puzzle.Variables.Constans;

/**
 * Lists a folder of the content host over FTP on a thread of its own and hands the FTPFile[] on
 * through the container; a failure hands on an empty listing.
 */
public class FTPConnector {

    private final String host;
    private final String user;
    private final String password;

    public FTPConnector(String host, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
    }

    public void SendRequest(final FTPContainer container) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                container.setResponse(listFiles(container.getURL()));
            }
        }).start();
    }

    private FTPFile[] listFiles(String url) {
        FTPClient client = new FTPClient();
        try {
            client.connect(host);
            // A refused login becomes an IOException, so it takes the same logged, empty-result
            // path as a failed connection.
            if (!client.login(user, password)) {
                throw new IOException("login refused: " + client.getReplyString());
            }
            client.enterLocalPassiveMode();
            return client.listFiles(url);
        } catch (IOException e) {
            Log.e(Constans.LOG_TAG, "FTP listing of " + url + " failed", e);
            return new FTPFile[0];
        } finally {
            // Disconnecting runs whether the listing worked or not, and its own failure is logged
            // without changing the returned array.
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
            } catch (IOException e) {
                Log.e(Constans.LOG_TAG, "FTP disconnect failed", e);
            }
        }
    }
}
