package media.rtc.config;

import app.crm.service.ServerUrls;

/**
 * 设置服务器地址
 */
public class ServerConfig {
    /**
     * The trailing carriage return is part of the string, so anything built by appending a path to
     * this value carries it.
     */
    public static String serverUrl = "http://media.example:8701\r";
    public static String defaultServer = ServerUrls.imHost;
}
