package media.rtc.config;

import app.crm.service.ServerUrls;

/**
 * 设置服务器地址
 */
public class ServerConfig {
    /**
     * Base server address; request URLs are built by appending a path to
     * this value.
     */
    public static String serverUrl = "http://media.example:8701";
    public static String defaultServer = ServerUrls.imHost;
}
