/*
 * Stand-in for the game's content host, which is not rebuilt here. On this machine it serves the
 * small pictures under stubs/host/puzzle over FTP on port 21 (a listing of
 * /domains/puzzle-host.example/puzzle/preview and .../img, for the app's account only) and over
 * HTTP on port 80 (/puzzle/preview/NAME and /puzzle/img/NAME). The times in stubs/host/times.txt
 * date the pictures. puzzle-host.example reaches it through the hosts file stubs/host/hosts.
 */
package puzzlehost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystem;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class ContentHost {

    private static final File ROOT = new File("stubs/host");
    private static final String FTP_ROOT = "/domains/puzzle-host.example/puzzle/";

    private final FakeFtpServer ftp = new FakeFtpServer();
    private HttpServer http;

    public ContentHost start() throws IOException, InterruptedException {
        FileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry(FTP_ROOT + "img/aaa_folder"));
        files.add(new DirectoryEntry(FTP_ROOT + "preview"));
        long now = System.currentTimeMillis();
        for (String line : Files.readAllLines(new File(ROOT, "times.txt").toPath())) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] picture = line.split(" ");
            FileEntry entry = new FileEntry(FTP_ROOT + picture[0]);
            entry.setContents(Files.readAllBytes(new File(ROOT, "puzzle/" + picture[0]).toPath()));
            entry.setLastModified(new Date(now - Long.parseLong(picture[1]) * 60000));
            files.add(entry);
        }
        ftp.setFileSystem(files);
        ftp.addUserAccount(new UserAccount("YOUR_FTP_USER", "YOUR_FTP_PASSWORD", "/"));
        ftp.setServerControlPort(21);
        ftp.start();
        while (!ftp.isStarted()) {
            Thread.sleep(10);
        }

        http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/puzzle/", exchange -> {
            File file = new File(ROOT, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        http.start();
        return this;
    }

    public void stop() {
        ftp.stop();
        http.stop(0);
    }
}
