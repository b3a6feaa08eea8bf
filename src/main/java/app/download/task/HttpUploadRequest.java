/*
 * Sends one blocking HTTP POST and passes the response text to subclass callbacks. The constructor
 * builds and signs the parameters once. doWork then runs initSsl, openConnection, writeData and
 * readData in that order, and they share state through the connection, stream, reader and response
 * fields. With files set the body is multipart form data built from formParams and files;
 * otherwise it is the url-encoded params string. With securityKey set, a reply shaped
 * signature##a##b is checked by isValidResult before it reaches onSuccess.
 */
package app.download.task;

import android.annotation.SuppressLint;

import app.crm.service.ServerUrls;
import app.task.CancelableWork;
import app.util2.HashUtils;

import com.jalverix.quarolor.bean.FileInput;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import logging.Logger;

/**
 * Http请求异步任务
 *
 */
public abstract class HttpUploadRequest extends CancelableWork {

    /**
     * Multipart boundary: writeData writes it after two hyphens before each part and closes the
     * body with two hyphens on both sides; openConnection also puts it in the Content-Type header.
     */
    public static String boundary = "BOUNDARY-EXAMPLE-FORM-20160726";
    public static String lineEnd = "\r\n";
    public static String twoHyphens = "--";
    /**
     * Built once when the class loads, from the device model, OS version and locale that HashUtils
     * reports.
     */
    public static final String userAgent = String.format("Android SampleApp/%s(%s;%s;%s)",
            "4.1.0", HashUtils.getDeviceModel(), HashUtils.getOsVersion(), HashUtils.getLocale());

    /**
     * openConnection uses this for both the connect timeout and the read timeout.
     */
    public static int timeoutMillis = 9500;

    public Logger logger = Logger.getDefault();
    public URL url = null;
    public HttpURLConnection connection = null;
    public DataOutputStream outputStream = null;
    public OutputStreamWriter writer = null;
    /**
     * The url-encoded body: every pair is prefixed with &, so the text starts with & and has no
     * leading key.
     */
    public StringBuilder params = null;
    /**
     * When non-null, openConnection picks the multipart Content-Type and writeData sends
     * multipart; it is not assigned in this class.
     */
    public Map<String, File> files = null;
    public List<FileInput> fileInputs = null;
    /**
     * The caller's own map, not a copy, so the signature fields that buildParams adds also appear
     * in the caller's map.
     */
    public Map<String, String> formParams = null;
    public String response = null;
    public BufferedReader reader = null;

    //加密
    public String securityKey = null;

    /**
     * new URL throws MalformedURLException, an IOException, for a bad url before any parameters
     * are built.
     */
    public HttpUploadRequest(String url, Map<String, String> params) throws IOException {
        this.url = new URL(url);
        buildParams(params, url);
    }

    /**
     * Keys are always URL-encoded. For urls under ServerUrls.oaServerUrl, a non-null value has %
     * and + replaced by full-width ％ and ＋ before encoding, so a+b is sent as a＋b, encoded. A null
     * value takes the else branch for any url and is sent as the text null.
     */
    public void buildParams(Map<String, String> params, String url) throws IOException {
        this.params = new StringBuilder("");
        if (params != null) {
            for (String param : params.keySet()) {
                this.params.append("&");
                this.params.append(URLEncoder.encode(param, "UTF-8"));
                this.params.append("=");
                if (url.startsWith(ServerUrls.oaServerUrl) && params.get(param) != null) {
                    // Stays empty if encoding throws, so the pair is then sent with no value.
                    String utf8Str ="";
                    try {
                        utf8Str = java.net.URLEncoder.encode(params.get(param).replace("%","％").replace("+","＋"), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    this.params.append(utf8Str);
                } else {
                    this.params.append(URLEncoder.encode(String.valueOf(params.get(param)), "UTF-8"));
                }
            }
        }
        // time is the current epoch milliseconds. random is an integer from 0 to 99999 followed by
        // one letter from a to z (97 is 'a'). result hashes the concatenation with a fixed salt
        // string: time 123 and random 4821k hash 1234821k followed by the salt.
        String time = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf((int) (Math.random() * 100000)) + (char) (new Random().nextInt(26) + 97);
        String resultStr = time + random + "SIGN_SALT_PLACEHOLDER";
        String result = HashUtils.hash(resultStr);
        // The three signature values are appended after the caller's pairs and are not passed
        // through URLEncoder.
        this.params.append("&").append(URLEncoder.encode("times", "UTF-8")).append("=").append(time);
        this.params.append("&").append(URLEncoder.encode("random", "UTF-8")).append("=").append(random);
        this.params.append("&").append(URLEncoder.encode("result", "UTF-8")).append("=").append(result);
        logger.debug("initParams %s", this.params.toString());
        this.formParams = params;
        // Multipart requests send formParams instead of params, so the signature fields are copied
        // into the map as well.
        if (null != formParams) {
            this.formParams.put("times", time);
            this.formParams.put("random", random);
            this.formParams.put("result", result);
        }
    }

    /**
     * Sets up the POST without connecting; writeData's call to getOutputStream makes the
     * connection. securityKey, when set, goes into a custom header. The Content-Type chosen here
     * from files must match the body format that writeData picks by the same test.
     */
    public void openConnection() throws Exception {
        logger.debug("openConnection %s", url.toString());

        connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");

        connection.setRequestProperty("User-Agent", userAgent);
        if (securityKey != null) connection.setRequestProperty("X-Quarolor-no", securityKey);
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setReadTimeout(timeoutMillis);
        connection.setConnectTimeout(timeoutMillis);
        if (files != null) {
            connection.setRequestProperty("Content-Type", "multipart/form-data; charset=utf-8; boundary=" + boundary);
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        }
        logger.debug("openConnection END");
    }

    /**
     * getInputStream throws for error status codes; for example, a 404 gives
     * FileNotFoundException, which doWork passes to onError. The body is read as UTF-8, and a
     * newline is added after each line including the last, so a one-line body abc becomes abc
     * followed by a newline.
     */
    public void readData() throws Exception {
        logger.debug("readData");
        int responseCode = connection.getResponseCode();
        logger.debug("readData --> responseCode %d", responseCode);
        reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
        logger.debug("readData --> getInputStream");
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            builder.append(line).append("\n"); // 保留换行符
        }
        logger.debug("readData --> responseSize %d", builder.length());
        response = builder.toString();

        // Logs the whole parameter string and response at debug level.
        logger.debug("\nSending 'POST' request to URL : %s" +
                        "\nPost parameters :%s" +
                        "\nResponse Code : %d" +
                        "\nResponse Size: %d" +
                        "\nData: %s",
                url, params, responseCode, builder.length(), response);
    }

    /**
     * Multipart order: one part per formParams entry, then one part per file, then the closing
     * delimiter. Every part has its own Content-Length. Without files, params is written as UTF-8
     * text. With both files and params null, nothing is written.
     */
    @SuppressLint("DefaultLocale")
    public void writeData() throws Exception {
        logger.debug("writeData %s", url.toString());
        if (this.files != null) {

            outputStream = new DataOutputStream(connection.getOutputStream());

            if (this.formParams != null) {
                for (String key : formParams.keySet()) {

                    outputStream.writeBytes(twoHyphens);
                    outputStream.writeBytes(boundary);
                    outputStream.writeBytes(lineEnd);

                    outputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"", key));
                    outputStream.writeBytes(lineEnd);

                    // A null value in formParams throws NullPointerException here, which doWork
                    // passes to onError.
                    byte[] valueBytes = formParams.get(key).getBytes("UTF-8");
                    // The length counts UTF-8 bytes, not characters: the value 中 is 3 bytes.
                    outputStream.writeBytes(String.format("Content-Length: %d", valueBytes.length));
                    outputStream.writeBytes(lineEnd);
                    outputStream.writeBytes(lineEnd);

                    outputStream.write(valueBytes);
                    outputStream.writeBytes(lineEnd);

                }
            }

            int index = 0;
            for (String fieldName : files.keySet()) {
                File file = files.get(fieldName);
                String fileName = file.getName();

                outputStream.writeBytes(twoHyphens);
                outputStream.writeBytes(boundary);
                outputStream.writeBytes(lineEnd);

                // A single file keeps its field name. With several files each name gets a 1-based
                // index in map iteration order, so fields a and b become a1 and b2.
                if (files.size() == 1) {
                    outputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", fieldName, fileName));
                } else {
                    outputStream.writeBytes(String.format("Content-Disposition: form-data; name=\"%s%d\"; filename=\"%s\"", fieldName, index + 1, fileName));
                }

                outputStream.writeBytes(lineEnd);

                // The subtype is the text after the last dot, so photo.jpg gives image/jpg and
                // photo. gives an empty subtype; a name with no dot gets image/png.
                int commaIndex = fileName.lastIndexOf('.');
                if (commaIndex > -1 && commaIndex < fileName.length()) {
                    outputStream.writeBytes(String.format("Content-Type: image/%s", fileName.substring(commaIndex + 1, fileName.length())));
                } else {
                    outputStream.writeBytes("Content-Type: image/png");
                }
                outputStream.writeBytes(lineEnd);

                long fileSize = file.length();
                outputStream.writeBytes(String.format("Content-Length: %d", fileSize));
                outputStream.writeBytes(lineEnd);
                outputStream.writeBytes(lineEnd);

                // The file is copied in 1024-byte chunks, and finally closes the input even if a
                // write fails. A missing file throws after its part headers have already been
                // written.
                FileInputStream fs = new FileInputStream(file);
                try {
                    int readBytes = 0;
                    byte[] buffer = new byte[1024];
                    while ((readBytes = fs.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, readBytes);
                    }
                    outputStream.writeBytes(lineEnd);
                } finally {
                    fs.close();
                }
                index++;
            }
            outputStream.writeBytes(twoHyphens);
            outputStream.writeBytes(boundary);
            outputStream.writeBytes(twoHyphens);
            outputStream.writeBytes(lineEnd);
            outputStream.flush();
        } else if (this.params != null) {
            // The writer encodes the params text as UTF-8, matching the charset in the
            // Content-Type header.
            writer = new OutputStreamWriter(connection.getOutputStream(), "utf-8");
            writer.write(this.params.toString());
            writer.flush();
        }
        logger.debug("writeData END");
    }

    /**
     * Exceptions from any step, and from onSuccess itself, are logged and passed to onError unless
     * isCancel is set. An exception thrown by onError there is dropped.
     */
    @Override
    public void doWork() throws Exception {
        try {
            initSsl();
            openConnection();
            writeData();
            readData();

            // Split on ##: part 0 is the signature and part 2 the signed data. Parts 1 and 2 are
            // delivered as part1##part2, so s##ok##data is checked against data and delivers
            // ok##data. Part 2 is trimmed only for the check, so the delivered text keeps
            // readData's trailing newline. A reply with only one ## has no part 2, and the
            // resulting ArrayIndexOutOfBoundsException goes to onError. A reply without ##, or one
            // starting with false, goes to onSuccess unchanged.
            if (securityKey != null && response.contains("##") && !response.startsWith("false")) {
                String[] splitResponse = response.split("##");
                if (isValidResult(splitResponse[0], splitResponse[2].trim())) {
                    onSuccess(String.format("%s##%s", splitResponse[1], splitResponse[2]));
                } else {
                    onError(new BusinessException("不合法的数据"));
                }
            } else {
                onSuccess(response);
            }

        } catch (Exception e) {
            logger.error(e.toString());
            if (!isCancel) {
                try {
                    onError(e);
                } catch (Exception ignored) {
                }
            }
        }

        // Streams are closed only after the callbacks have run. An exception from reader.close is
        // not caught and leaves doWork.
        if (outputStream != null) try {
            outputStream.close();
        } catch (Exception ignored) {
        }
        if (writer != null) try {
            writer.close();
        } catch (Exception ignored) {
        }
        if (reader != null) reader.close();
    }

    /**
     * Called from doWork on whatever thread runs it, with the raw response or the rebuilt
     * part1##part2 text.
     */
    public abstract void onSuccess(String res) throws Exception;

    public abstract void onError(Exception e) throws Exception;


    /**
     * For https urls, this replaces the process-wide default SSL socket factory, used by every
     * later HttpsURLConnection. The new factory comes from a TLS context that uses the platform's
     * default key and trust managers.
     */
    public void initSsl() throws Exception {
        //ssl
        if (url.toString().contains("https://")) {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

            HostnameVerifier whv = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(whv);
        }
    }

    public class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(
                X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(
                X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    /**
     * Recomputes the signature by hashing securityKey, the fixed salt string and the trimmed data,
     * in that order. It accepts only an exact, case-sensitive match with result: compareTo
     * returning 0 means the strings are equal.
     */
    public final boolean isValidResult(String result, String data) {
        StringBuilder sb = new StringBuilder();
        String validParm = sb.append(securityKey).append("SIGN_SALT_PLACEHOLDER")
                .append(data.trim()).toString();

        return HashUtils.hash(validParm).compareTo(result) == 0;
    }
}
