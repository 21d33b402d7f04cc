/*
 * Reads the server base URL and media path from system properties once, when the class is first
 * initialised; both fields are public and non-final, so other code can reassign them afterwards.
 */
package defpackage;

/**
 * The app's media and call server. Its address is a setting: the system property
 * "vidcall.server" (default http://localhost:8080); the call videos sit under basePath on it
 * (system property "vidcall.server.path", default /media).
 */
public final class ServerConfig {
    public static String baseUrl = System.getProperty("vidcall.server", "http://localhost:8080");
    public static String basePath = System.getProperty("vidcall.server.path", "/media");

    private ServerConfig() {
    }
}
