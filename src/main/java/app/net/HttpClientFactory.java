/*
 * Builds Retrofit service interfaces for the app's servers. Each create method pairs one
 * interceptor with a base URL from ServerUrls, obtains an OkHttpClient from
 * getOrCreateDefaultClient or getOrCreateDnsClient, and wraps it with createRetrofit or
 * createRetrofitWithHeaders. Clients are cached under keys from buildClientKey, and the default
 * clients share one connection pool. Https clients get a socket factory and trust manager built
 * from a keystore bundled in the app's assets. The factory also records Rx disposables per holder
 * so they can be cancelled together, and its static helpers turn form fields and files into
 * multipart parts.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.bean.FileInput;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util2.AppContext;
import app.base.main.net.adapter.CallAdapterFactories;
import app.base.main.net.gson.AppGsonConverterFactory;
import app.net.gson.StringBodyGsonConverterFactory;
import app.http.interceptor.ApiRequestInterceptor;
import app.http.interceptor.AuthRetryInterceptor;
import app.http.interceptor.CookieInterceptor;
import app.base.main.net.interceptor.LoggingInterceptor;
import app.http.interceptor.QueryParamSignInterceptor;
import app.http.interceptor.SignatureInterceptor;
import app.http.interceptor.SignatureInterceptor2;
import app.http.interceptor.SignedFormInterceptor;
import app.http.interceptor.TokenHeaderInterceptor;
import app.http.interceptor.VersionHeaderInterceptor;
import app.crm.service.AppApi;
import app.crm.service.BasicDataInvoiceApi;
import app.crm.service.BindApi;
import app.crm.service.ChatApi;
import app.crm.service.CollectApiService;
import app.crm.service.CrmApiService;
import app.crm.service.InvoiceQueryApi;
import app.crm.service.LoginApi;
import app.crm.service.NuoyanAllowApi;
import app.crm.service.OaApi;
import app.crm.service.SecretSwapApi;
import app.crm.service.ServerUrls;
import app.crm.service.ServiceApi;
import app.crm.service.UserCenterApi;
import app.crm.service.VipLoginApi;

import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ConnectionPool;

import retrofit2.Retrofit;

/**
 * 创建Http接口实例的工厂。
 */
public class HttpClientFactory {

    /** 连接池 */
    public final ConnectionPool connectionPool = new ConnectionPool(3, 20L, TimeUnit.SECONDS);
    /** 缓存键的轮换计数，只取低两位 */
    public int counter = 0;
    /**
     * Keys come from buildClientKey; both client getters synchronize on this map while reading and
     * filling it.
     */
    public final Map<String, OkHttpClient> clientCache = new WeakHashMap<>();

    /**
     * 按持有者记录的订阅
     */
    public final WeakHashMap<Object, List<Disposable>> disposables = new WeakHashMap<>();

    /**
     * volatile so that a thread which sees a non-null value outside the lock also sees a fully
     * constructed factory.
     */
    public static volatile HttpClientFactory instance;

    /** 双重检查的延迟单例 */
    public static HttpClientFactory getInstance() {
        // Once the instance exists, callers return here without taking the lock.
        if (instance == null) {
            synchronized (HttpClientFactory.class) {
                // Checked again under the lock so that two threads that both saw null cannot
                // create two factories.
                if (instance == null) {
                    instance = new HttpClientFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Appends to the holder's list, creating it on first use; the same disposable added twice is
     * stored twice.
     */
    public void addDisposable(Object holder, Disposable disposable) {
        synchronized (disposables) {
            List<Disposable> disposableList = disposables.get(holder);
            if (disposableList == null) {
                disposableList = new ArrayList<>();
                disposables.put(holder, disposableList);
            }
            disposableList.add(disposable);
        }
    }

    /**
     * Retrofit rejects a base URL that does not end in "/", hence the appended slash. Optional
     * timeouts are connect then read seconds: (server, 30) gives a 30 s connect and the default 15
     * s read.
     */
    public CrmApiService createCrmService(String server, int... timeout) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignatureInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors, server.contains("https://"),
                timeout);
        return createRetrofit(String.format("%s%s", server, "/"), client, true).create(CrmApiService.class);
    }

    /**
     * The url becomes the base URL unchanged, so it must already end in "/"; calls always use the
     * async adapter.
     */
    public CrmApiService createDownloadService(String url) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignedFormInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors, url.contains("https://"));
        return createRetrofit(url, client, true).create(CrmApiService.class);
    }

    public UserCenterApi createTokenUserCenterService(boolean isAsync, int... timeout) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new TokenHeaderInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.userCenterUrl.contains("https://"),
                timeout);
        return createRetrofit(ServerUrls.userCenterUrl, client, isAsync)
                .create(UserCenterApi.class);
    }

    /**
     * A call with no timeout argument picks this fixed-arity overload, which signs with
     * SignedFormInterceptor against nuoyanUrl. Passing any timeout selects the next overload,
     * which targets accountUrl with ApiRequestInterceptor instead.
     */
    public AppApi createAppService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignedFormInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.nuoyanUrl.contains("https://"));
        return createRetrofit(ServerUrls.nuoyanUrl, client, isAsync).create(AppApi.class);
    }

    public AppApi createAppService(boolean isAsync, int... timeout) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.accountUrl.contains("https://"),
                timeout);
        return createRetrofit(ServerUrls.accountUrl, client, isAsync).create(AppApi.class);
    }

    public InvoiceQueryApi createInvoiceQueryService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.jskpUrl.contains("https://"));
        return createRetrofit(ServerUrls.jskpUrl, client, isAsync).create(InvoiceQueryApi.class);
    }

    public BasicDataInvoiceApi createJcxxService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.basicDataUrl.contains("https://"));
        return createRetrofit(ServerUrls.basicDataUrl, client, isAsync)
                .create(BasicDataInvoiceApi.class);
    }

    /**
     * 获取或创建默认客户端，按拦截器、https与超时缓存。
     *
     * @param interceptors 连接过滤器
     * @param https        是否https连接
     * @return 客户端
     */
    public final OkHttpClient getOrCreateDefaultClient(
            List<Interceptor> interceptors, boolean https, int... timeout) {
        // counter & 3 cycles 0,1,2,3 and stays in that range even after the int overflows, so
        // repeated requests for one configuration rotate over up to four cache keys. The fifth
        // call reuses the first call's key. Incrementing inside the lock keeps that rotation
        // consistent across threads.
        synchronized (clientCache) {
            String key = buildClientKey("def_" + ((counter++) & 3), interceptors,
                    https, timeout);
            OkHttpClient client = clientCache.get(key);
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // OkHttp requires HTTP/1.1 in this list; HTTP/2 is used when the server negotiates
                // it.
                builder.protocols(Collections.unmodifiableList(
                        Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)));
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
                // The logger is added after the caller's interceptors, so it would see the request
                // as they leave it; at level NONE it writes nothing.
                LoggingInterceptor logger = new LoggingInterceptor();
                logger.setLevel(LoggingInterceptor.Level.NONE);
                builder.addInterceptor(logger);
                // timeout[0] sets the connect time and timeout[1] the read time, each defaulting
                // to 15 s; extra values change only the cache key.
                builder.connectTimeout(timeout.length > 0 ? timeout[0] : 15,
                        TimeUnit.SECONDS);
                builder.readTimeout(timeout.length > 1 ? timeout[1] : 15,
                        TimeUnit.SECONDS);
                builder.writeTimeout(15, TimeUnit.SECONDS);
                // Redirect responses reach the caller as they are instead of being followed.
                builder.followRedirects(false);
                // The shared pool keeps at most 3 idle connections, each for 20 s, across every
                // default client.
                builder.connectionPool(connectionPool);
                if (https) {
                    // Each https client reopens the keystore asset twice. If either helper returns
                    // null, OkHttp's builder throws a NullPointerException here.
                    builder.sslSocketFactory(createSslSocketFactory(), createTrustManager());
                    // PeerHostVerifier defers to the platform's default hostname check.
                    builder.hostnameVerifier(new PeerHostVerifier(this));
                }
                client = builder.build();
                clientCache.put(key, client);
            }
            return client;
        }
    }

    /**
     * 获取使用自定义dns解析的客户端
     */
    public final OkHttpClient getOrCreateDnsClient(
            List<Interceptor> interceptors, boolean https,
            int... timeout) {
        // The "dns" prefix keeps these keys apart from "def_" keys. This client sets no protocol
        // list and no shared pool, so OkHttp's defaults apply; it uses SecurePeerHostVerifier and
        // resolves hosts through MsdkDnsLookup.
        synchronized (clientCache) {
            String key = buildClientKey("dns" + ((counter++) & 3), interceptors,
                    https, timeout);
            OkHttpClient client = clientCache.get(key);
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
                LoggingInterceptor logger = new LoggingInterceptor();
                logger.setLevel(LoggingInterceptor.Level.NONE);
                builder.addInterceptor(logger);
                builder.connectTimeout(timeout.length > 0 ? timeout[0] : 15,
                        TimeUnit.SECONDS);
                builder.readTimeout(timeout.length > 1 ? timeout[1] : 15,
                        TimeUnit.SECONDS);
                builder.writeTimeout(15, TimeUnit.SECONDS);
                builder.followRedirects(false);
                if (https) {
                    builder.sslSocketFactory(createSslSocketFactory(), createTrustManager());
                    builder.hostnameVerifier(new SecurePeerHostVerifier(this));
                }
                builder.dns(new MsdkDnsLookup(this));
                client = builder.build();
                clientCache.put(key, client);
            }
            return client;
        }
    }

    /**
     * createDefaultService is this method with isAsync set to true.
     */
    public CollectApiService createCollectService(boolean isAsync, int... timeout) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new CookieInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.fenvoRixUrl.contains("https://"),
                timeout);
        return createRetrofit(ServerUrls.fenvoRixUrl, client, isAsync)
                .create(CollectApiService.class);
    }

    public CollectApiService createDefaultService(int... timeout) {
        return createCollectService(true, timeout);
    }

    /**
     * Cache keys record only the interceptor's class, so the returned client may hold a
     * SignatureInterceptor2 created by an earlier call, not the one built here. The context is
     * therefore set on the client's first interceptor, which is where this list's single entry
     * sits.
     */
    public OaApi createOaService(boolean isAsync, Context application) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignatureInterceptor2(application));
        OkHttpClient client = getOrCreateDnsClient(interceptors,
                ServerUrls.oaServerUrl.startsWith("https://"));
        Interceptor interceptor = client.interceptors().get(0);
        if (interceptor instanceof SignatureInterceptor2) {
            SignatureInterceptor2 si = (SignatureInterceptor2) interceptor;
            si.setContext(application);
        }
        return createRetrofit(ServerUrls.oaServerUrl, client, isAsync).create(OaApi.class);
    }

    /**
     * The same cached client can be handed out by both overloads, so this one clears the context
     * that the Context overload may have left on the shared interceptor.
     */
    public OaApi createOaService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignatureInterceptor2());
        OkHttpClient client = getOrCreateDnsClient(interceptors,
                ServerUrls.oaServerUrl.startsWith("https://"));
        Interceptor interceptor = client.interceptors().get(0);
        if (interceptor instanceof SignatureInterceptor2) {
            SignatureInterceptor2 si = (SignatureInterceptor2) interceptor;
            si.setContext(null);
        }
        return createRetrofit(ServerUrls.oaServerUrl, client, isAsync).create(OaApi.class);
    }

    public ServiceApi createServiceApi(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.commonServerUrl.startsWith("https://"));
        return createRetrofit(ServerUrls.commonServerUrl, client, isAsync).create(ServiceApi.class);
    }

    /**
     * It uses the same interceptor class and URL as createAppService(boolean), so for a given
     * https flag both resolve to the same set of cached clients. AppStatsReporter.post sends its
     * report through this service.
     */
    public LoginApi createLoginService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignedFormInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.nuoyanUrl.contains("https://"));
        return createRetrofit(
                ServerUrls.nuoyanUrl, client, isAsync).create(LoginApi.class);
    }

    /**
     * The cache key ignores url, so the returned client may carry a QueryParamSignInterceptor
     * built from a previous url; calls always use the sync adapter.
     */
    public UserCenterApi createQuerySignService(String url) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new QueryParamSignInterceptor(url));
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.userCenterUrl.contains("https://"));
        return createRetrofit(
                ServerUrls.userCenterUrl, client, false
        ).create(UserCenterApi.class);
    }

    public UserCenterApi createUserCenterService(boolean isAsync, int... timeoutSec) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.userCenterUrl.contains("https://"),
                timeoutSec);
        return createRetrofit(ServerUrls.userCenterUrl, client, isAsync)
                .create(UserCenterApi.class);
    }

    public NuoyanAllowApi createFriendService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.friendUrl.contains("https://"));
        return createRetrofit(ServerUrls.friendUrl, client, isAsync)
                .create(NuoyanAllowApi.class);
    }

    public BindApi createBindService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new AuthRetryInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.activityUrl.startsWith("https://"));
        return createRetrofit(ServerUrls.activityUrl, client, isAsync).create(BindApi.class);
    }

    public ChatApi createChatService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.aiUrl.contains("https://"));
        return createRetrofit(ServerUrls.aiUrl, client, isAsync).create(ChatApi.class);
    }

    /**
     * This is the one builder in the factory that uses createRetrofitWithHeaders.
     */
    public SecretSwapApi createSecretSwapService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new VersionHeaderInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.secretUrl.startsWith("https://"));
        return createRetrofitWithHeaders(ServerUrls.secretUrl, client, isAsync)
                .create(SecretSwapApi.class);
    }

    public VipLoginApi createVipLoginService(boolean isAsync) {
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        interceptors.add(new ApiRequestInterceptor());
        OkHttpClient client = getOrCreateDefaultClient(interceptors,
                ServerUrls.vipUrl.startsWith("https://"));
        return createRetrofit(ServerUrls.vipUrl, client, isAsync).create(VipLoginApi.class);
    }

    /**
     * Removing the holder's list before disposing means a second call for the same holder finds
     * nothing; a null holder or one with no list is ignored.
     */
    public void disposeAll(Object holder) {
        synchronized (disposables) {
            if (holder == null) return;
            List<Disposable> disposableList = disposables.remove(holder);
            if (disposableList == null) return;
            for (Disposable disposable : disposableList) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * It matches createRetrofit except that it uses StringBodyGsonConverterFactory instead of
     * AppGsonConverterFactory.
     */
    public final Retrofit createRetrofitWithHeaders(String baseUrl,
                                             OkHttpClient client, boolean runOnMainThread) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(StringBodyGsonConverterFactory.create(createGson()));
        builder.baseUrl(baseUrl);
        builder.addCallAdapterFactory(runOnMainThread ? CallAdapterFactories.createAsync()
                : CallAdapterFactories.createSync());
        builder.client(client);
        return builder.build();
    }

    /**
     * runOnMainThread chooses between CallAdapterFactories.createAsync() and createSync(); the
     * create methods pass their isAsync flag here.
     */
    public final Retrofit createRetrofit(String baseUrl,
                                  OkHttpClient client, boolean runOnMainThread) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(AppGsonConverterFactory.create(createGson()));
        builder.baseUrl(baseUrl);
        builder.addCallAdapterFactory(runOnMainThread ? CallAdapterFactories.createAsync() :
                CallAdapterFactories.createSync());
        builder.client(client);
        return builder.build();
    }

    /**
     * The key is made of the prefix, each interceptor's class, the https flag, then each timeout
     * followed by a comma. For example ("def_1", [SignatureInterceptor], true, 30, 60) gives
     * "def_1class app.http.interceptor.SignatureInterceptor,true30,60,". Interceptor instances of
     * one class therefore share a key.
     */
    public final String buildClientKey(String prefix, List<Interceptor> interceptors, boolean https,
                                       int... timeout) {
        StringBuilder builder = new StringBuilder(prefix);
        for (Interceptor interceptor : interceptors) {
            builder.append(interceptor.getClass());
            builder.append(',');
        }
        builder.append(https);
        for (int t : timeout) {
            builder.append(t);
            builder.append(',');
        }
        return builder.toString();
    }

    /**
     * A new Gson is made for each Retrofit; Date fields read and write as "yyyy-MM-dd HH:mm:ss".
     */
    public final Gson createGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }

    /**
     * 取消验证，信任所有服务器
     */
    public class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) { }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) { }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /** 获取由应用证书库构建的X509证书校验器 */
    private X509TrustManager createTrustManager() {
        // Returns the first X509TrustManager built from the bundled keystore, or null when the
        // asset cannot be opened or loaded, or no such manager is produced.
        try {
            KeyStore ks = KeyStore.getInstance("BKS");
            InputStream ksIn = AppContext.getContext().getAssets().open("nuoof1.bks");
            ks.load(ksIn, "KEYSTORE_PASSWORD".toCharArray());
            ksIn.close();

            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(ks);
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /** 获取安全连接协议ssl */
    public final SSLSocketFactory createSslSocketFactory() {
        // Any exception while loading the keystore or creating the context leaves the result null.
        SSLSocketFactory sslSocketFactory = null;
        try {
            String type = "BKS";
            KeyStore ks = KeyStore.getInstance(type);
            InputStream ksIn = AppContext.getContext().getAssets().open("nuoof1.bks");
            ks.load(ksIn, "KEYSTORE_PASSWORD".toCharArray());
            ksIn.close();

            SSLContext context = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(ks);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // No key managers are given, so no client certificate is offered; server trust comes
            // from the keystore's certificates.
            context.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = context.getSocketFactory();

        } catch (Exception e) {

        }
        return sslSocketFactory;
    }

    private static final String FORMAT_PNG = "image/png";
    private static final String FORMAT_PDF = "multipart/form-data";

    /**
     * Every parameter is added with no null check, unlike buildImageParts; files must not be null,
     * and each file is sent with the FORMAT_PDF media type.
     */
    public static List<MultipartBody.Part> buildFileParts(Map<String, String> params, List<FileInput> files) {
        List<MultipartBody.Part> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            parts.add(MultipartBody.Part.createFormData(key,
                    params.get(key)));
        }
        // 添加文件
        for (FileInput input : files) {
            parts.add(MultipartBody.Part.createFormData(
                            input.key,
                            input.filename,
                            RequestBody.create(MediaType.parse(FORMAT_PDF), input.file)
                    )
            );
        }
        return parts;
    }

    /**
     * Null parameter values are skipped and a null file list is allowed; files use the FORMAT_PNG
     * media type.
     */
    public static List<MultipartBody.Part> buildImageParts(Map<String, String> params,
                                              List<FileInput> files) {
        List<MultipartBody.Part> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                parts.add(MultipartBody.Part.createFormData(key,
                        params.get(key)));
            }
        }
        if (files != null) {
            for (FileInput input : files) {
                parts.add(MultipartBody.Part.createFormData(
                                input.key,
                                input.filename,
                                RequestBody.create(MediaType.parse(FORMAT_PNG), input.file)
                        )
                );
            }
        }

        return parts;
    }

    /**
     * Form fields are added only when weburl starts with ServerUrls.oaServerUrl; for any other
     * url, only the files are sent. params, files and weburl must be non-null.
     */
    public static List<MultipartBody.Part> buildContentParts(Map<String, String> params,
                                                List<FileInput> files, String weburl) {
        List<MultipartBody.Part> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            // 进行编码
            if (weburl.startsWith(ServerUrls.oaServerUrl)) {
                String result = "";
                if (params.get(key) != null) {
                    try {
                        result = params.get(key);
                        if (!TextUtils.equals("content", key)) {
                            // Every key except "content" is rewritten before encoding: "a+b 50%"
                            // becomes "a＋b 50％", then URLEncoder gives "a%EF%BC%8Bb+50%EF%BC%85".
                            result = result.replace("%", "％")
                                    .replace("+", "＋");
                            result = URLEncoder.encode(result, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    parts.add(MultipartBody.Part.createFormData(key, result));
                }
            }
        }

        // 添加文件
        for (FileInput input : files) {
            String filename = input.filename;
            // The check is case-sensitive: "Scan.PDF" becomes "Scan.pdf", while "Scan.Pdf" stays
            // as it is.
            if (filename.endsWith(".PDF")) {
                filename = filename.substring(0, input.filename.lastIndexOf("."))
                        + ".pdf";
            }
            parts.add(MultipartBody.Part.createFormData(
                            input.key,
                            filename,
                            RequestBody.create(MediaType.parse(FORMAT_PDF), input.file)
                    )
            );
        }
        return parts;
    }

    /**
     * Same as buildContentParts, except that the key left unencoded is "tempAttachmentList", files
     * keep their names and files are sent as FORMAT_PNG.
     */
    public static List<MultipartBody.Part> buildMultipartParts(Map<String, String> params,
                                                  List<FileInput> files, String weburl) {

        List<MultipartBody.Part> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            // 进行编码
            if (weburl.startsWith(ServerUrls.oaServerUrl)) {
                String result = "";
                if (params.get(key) != null) {
                    try {
                        result = params.get(key);
                        if (!TextUtils.equals("tempAttachmentList", key)) {
                            result = result.replace("%", "％")
                                    .replace("+", "＋");
                            result = URLEncoder.encode(result, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    parts.add(MultipartBody.Part.createFormData(key, result));
                }
            }
        }
        // 添加文件
        for (FileInput input : files) {
            parts.add(MultipartBody.Part.createFormData(
                            input.key,
                            input.filename,
                            RequestBody.create(MediaType.parse(FORMAT_PNG), input.file)
                    )
            );
        }
        return parts;
    }

}
