package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;

import javax.xml.rpc.JAXRPCException;

/**
 * STAND-IN for the engine's ad, registration and update web service, an outside server that
 * cannot be had here. It is not the real service: it answers every call from the data file
 * stubs/adservice.txt (or the file named by the system property adservice.data), encoded in
 * Base64 as ResponseDecoder expects; serves the ad images named there from the data file's folder
 * over HTTP on this machine ({server} in the file stands for that address); and counts the clicks
 * and registrations it receives. When the data file is missing it cannot answer and throws
 * JAXRPCException, as the client of an unreachable server does.
 */
public class AdService {

    public int clicks;
    public int registrations;

    private static ServerSocket server;

    public String getFirstAds(String appId, String appKey, String width, String height, String clientType,
            String version, String model, String platform, String adCount, String secure) {
        return answer("first");
    }

    public String getSecondAds(String appId, String appKey, String width, String height, String clientType,
            String version, String model, String platform, String adCount, String secure) {
        return answer("second");
    }

    public String getThirdAds(String appId, String appKey, String width, String height, String clientType,
            String version, String model, String platform, String adCount, String secure) {
        return answer("third");
    }

    public String getFourthAds(String appId, String appKey, String width, String height, String clientType,
            String version, String model, String platform, String adCount, String secure) {
        return answer("fourth");
    }

    /** The Free Apps label and link. */
    public String getFreeApps(String appId, String appKey, String secure) {
        return answer("freeapps");
    }

    /** The newest version and its download link. */
    public String getVersion(String appId, String appKey, String version, String secure) {
        return answer("version");
    }

    public void reportClick(String code, String appKey, String appId, String secure) {
        data();
        clicks++;
        System.out.println("AdService stand-in: click on " + code + " from " + appId + ", " + clicks + " clicks");
    }

    /** "1" when the app is known (its id and secret given) and the phone is registered, else "0". */
    public String register(String email, String appId, String secret, String imei, String vendor, String flag) {
        data();
        boolean known = appId != null && appId.length() > 0 && secret != null && secret.length() > 0;
        if (known) {
            registrations++;
            System.out.println("AdService stand-in: registered " + appId + " (IMEI " + imei + "), " + registrations
                    + " registrations");
        }
        return encode(known ? "1" : "0");
    }

    private static File data() {
        String path = System.getProperty("adservice.data");
        File file = new File(path != null ? path : "stubs/adservice.txt");
        if (!file.isFile()) {
            throw new JAXRPCException("Ad service unreachable: no " + file);
        }
        return file;
    }

    /** The value of key in the data file, encoded. */
    private static String answer(String key) {
        File file = data();
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith(key + "=")) {
                    String value = line.substring(key.length() + 1);
                    if (value.indexOf("{server}") != -1) {
                        value = value.replace("{server}", "localhost:" + serve(file.getAbsoluteFile().getParentFile()));
                    }
                    return encode(value);
                }
            }
            return encode("");
        } catch (IOException ex) {
            throw new JAXRPCException(ex);
        }
    }

    private static String encode(String text) {
        try {
            return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
        } catch (IOException ex) {
            throw new JAXRPCException(ex);
        }
    }

    /** Starts, once, the HTTP server of the files in folder; answers its port. */
    private static synchronized int serve(final File folder) throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
            Thread thread = new Thread() {
                public void run() {
                    while (true) {
                        try (Socket socket = server.accept()) {
                            sendFile(socket, folder);
                        } catch (IOException ex) {
                            System.out.println("AdService stand-in: " + ex);
                        }
                    }
                }
            };
            thread.setDaemon(true);
            thread.start();
        }
        return server.getLocalPort();
    }

    private static void sendFile(Socket socket, File folder) throws IOException {
        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
        String[] words = String.valueOf(request.readLine()).split(" ");
        while (request.readLine().length() > 0) {
            // the request's headers are not needed
        }
        File file = new File(folder, words.length > 1 ? words[1].substring(1) : "");
        OutputStream out = socket.getOutputStream();
        if (!file.isFile() || !file.getParentFile().equals(folder)) {
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
        } else {
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + file.length() + "\r\n\r\n")
                    .getBytes("US-ASCII"));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        }
        out.flush();
    }
}
