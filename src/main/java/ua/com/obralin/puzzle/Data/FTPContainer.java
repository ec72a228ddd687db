/*
 * Carries one request, made of a URL and a request type, together with its response. getFiles
 * builds a container for a file listing. When setResponse stores the result, it calls the
 * registered listener at once on the same thread, passing the container itself.
 */
package ua.com.obralin.puzzle.Data;

import ua.com.obralin.puzzle.Listeners.FTPResponseListener;

public class FTPContainer {

    public enum RequestType {

        getFiles

    }
    private RequestType requestType;
    private Object response;
    private String URL;
    private FTPResponseListener respListener;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setResponseListener(FTPResponseListener rl) {

        this.respListener = rl;

    }

    public void setResponse(Object resp) {

        this.response = resp;

        // With no listener set yet, the response is still stored for getResponse but nobody is
        // notified.
        if (this.respListener != null) {

            this.respListener.Response(this);
        }
    }

    public void setType(RequestType type) {

        this.requestType = type;
    }

    public RequestType getType() {

        return this.requestType;
    }

    public Object getResponse() {

        return this.response;
    }

    public static FTPContainer getFiles(String url) {

        FTPContainer container = new FTPContainer();
        container.setURL(url);
        container.setType(RequestType.getFiles);

        return container;
    }
}
