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

import h.a.a.b_2;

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

import k.C;
import k.D;
import k.E;
import k.F;
import k.G;
import k.M;
import k.m_2;

import p.x;

/**
 * 创建Http接口实例的工厂。
 */
public class HttpClientFactory {

    /** 连接池 */
    public final m_2 connectionPool = new m_2(3, 20L, TimeUnit.SECONDS);
    /** 缓存键的轮换计数，只取低两位 */
    public int counter = 0;
    /**
     * Caches clients by the string from buildClientKey. Keys are held weakly, so a client may be
     * rebuilt after its key is collected.
     */
    public final Map<String, F> clientCache = new WeakHashMap<>();

    /**
     * 按持有者记录的订阅
     */
    public final WeakHashMap<Object, List<b_2>> disposables = new WeakHashMap<>();

    public static HttpClientFactory instance;

    /** 双重检查的延迟单例 */
    public static HttpClientFactory getInstance() {
        // Lazy singleton, created on first use under the class lock.
        if (instance == null) {
            synchronized (HttpClientFactory.class) {
                if (instance == null) {
                    instance = new HttpClientFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each holder's list is created on first use. Holders are held weakly, so a collected holder's
     * list is dropped without being disposed.
     */
    public void addDisposable(Object holder, b_2 disposable) {
        synchronized (disposables) {
            List<b_2> disposableList = disposables.get(holder);
            if (disposableList == null) {
                disposableList = new ArrayList<>();
                disposables.put(holder, disposableList);
            }
            disposableList.add(disposable);
        }
    }

    public CrmApiService createCrmService(String server, int... timeout) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new SignatureInterceptor());
        // The optional timeout holds seconds: [0] for the first timeout setter and [1] for the
        // second. Each defaults to 15.
        F client = getOrCreateDefaultClient(interceptors, server.contains("https://"),
                timeout);
        // A "/" is appended to the server to form the base URL.
        return createRetrofit(String.format("%s%s", server, "/"), client, true).a(CrmApiService.class);
    }

    public CrmApiService createDownloadService(String url) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new SignedFormInterceptor());
        F client = getOrCreateDefaultClient(interceptors, url.contains("https://"));
        return createRetrofit(url, client, true).a(CrmApiService.class);
    }

    public UserCenterApi createTokenUserCenterService(boolean isAsync, int... timeout) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new TokenHeaderInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.userCenterUrl.contains("https://"),
                timeout);
        return createRetrofit(ServerUrls.userCenterUrl, client, isAsync)
                .a(UserCenterApi.class);
    }

    public AppApi createAppService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new SignedFormInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.nuoyanUrl.contains("https://"));
        return createRetrofit(ServerUrls.nuoyanUrl, client, isAsync).a(AppApi.class);
    }

    public AppApi createAppService(boolean isAsync, int... timeout) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.accountUrl.contains("https://"),
                timeout);
        return createRetrofit(ServerUrls.accountUrl, client, isAsync).a(AppApi.class);
    }

    public InvoiceQueryApi createInvoiceQueryService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.jskpUrl.contains("https://"));
        return createRetrofit(ServerUrls.jskpUrl, client, isAsync).a(InvoiceQueryApi.class);
    }

    public BasicDataInvoiceApi createJcxxService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors, true);
        return createRetrofit("https://basicdata.example/", client, isAsync)
                .a(BasicDataInvoiceApi.class);
    }

    /**
     * 获取或创建默认客户端，按拦截器、https与超时缓存。
     *
     * @param interceptors 连接过滤器
     * @param https        是否https连接
     * @return 客户端
     */
    public final F getOrCreateDefaultClient(
            List<C> interceptors, boolean https, int... timeout) {
        synchronized (clientCache) {
            // counter & 3 cycles through 0..3, so each configuration gets up to four cached
            // clients and calls rotate between them. For example, counter 5 gives the prefix
            // "def_1". The counter only changes under this lock.
            String key = buildClientKey("def_" + ((counter++) & 3), interceptors,
                    https, timeout);
            F client = clientCache.get(key);
            if (client == null) {
                F.a_2 builder = new F.a_2();
                // Only HTTP/1.1 and HTTP/2 are offered.
                builder.a(Collections.unmodifiableList(
                        Arrays.asList(G.HTTP_1_1, G.HTTP_2)));
                for (C interceptor : interceptors) {
                    builder.a(interceptor);
                }
                LoggingInterceptor logger = new LoggingInterceptor();
                logger.setLevel(LoggingInterceptor.Level.NONE);
                builder.a(logger);
                // Falls back to 15 s when no timeout is given. The third timeout is fixed at 15 s.
                builder.a(timeout.length > 0 ? timeout[0] : 15,
                        TimeUnit.SECONDS);
                builder.b(timeout.length > 1 ? timeout[1] : 15,
                        TimeUnit.SECONDS);
                builder.c(15, TimeUnit.SECONDS);
                builder.a(false);
                builder.a(connectionPool);
                // HTTPS clients get the socket factory and trust manager built from the app
                // keystore, plus the peer-host verifier.
                if (https) {
                    builder.a(createSslSocketFactory(), createTrustManager());
                    builder.a(new PeerHostVerifier(this));
                }
                client = builder.a();
                clientCache.put(key, client);
            }
            return client;
        }
    }

    /**
     * 获取使用自定义dns解析的客户端
     */
    public final F getOrCreateDnsClient(
            List<C> interceptors, boolean https,
            int... timeout) {
        synchronized (clientCache) {
            // The "dns" prefix keeps these clients apart from the default ones in the same cache.
            String key = buildClientKey("dns" + ((counter++) & 3), interceptors,
                    https, timeout);
            F client = clientCache.get(key);
            if (client == null) {
                F.a_2 builder = new F.a_2();

                for (C interceptor : interceptors) {
                    builder.a(interceptor);
                }
                LoggingInterceptor logger = new LoggingInterceptor();
                logger.setLevel(LoggingInterceptor.Level.NONE);
                builder.a(logger);
                builder.a(timeout.length > 0 ? timeout[0] : 15,
                        TimeUnit.SECONDS);
                builder.b(timeout.length > 1 ? timeout[1] : 15,
                        TimeUnit.SECONDS);
                builder.c(15, TimeUnit.SECONDS);
                builder.a(false);
                if (https) {
                    builder.a(createSslSocketFactory(), createTrustManager());
                    builder.a(new SecurePeerHostVerifier(this));
                }
                // Host names resolve through MsdkDnsLookup. Unlike the default client, no
                // connection pool or protocol list is set here.
                builder.a(new MsdkDnsLookup(this));
                client = builder.a();
                clientCache.put(key, client);
            }
            return client;
        }
    }

    public CollectApiService createCollectService(boolean isAsync, int... timeout) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new CookieInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.fenvoRixUrl.contains("https://"),
                timeout);
        return createRetrofit(ServerUrls.fenvoRixUrl, client, isAsync)
                .a(CollectApiService.class);
    }

    public CollectApiService createDefaultService(int... timeout) {
        return createCollectService(true, timeout);
    }

    public OaApi createOaService(boolean isAsync, Context application) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new SignatureInterceptor2(application));
        F client = getOrCreateDnsClient(interceptors,
                ServerUrls.oaServerUrl.startsWith("https://"));
        // The cache may return a client built by an earlier call, so the context is set on that
        // client's first interceptor rather than on the one just created.
        C interceptor = client.q().get(0);
        if (interceptor instanceof SignatureInterceptor2) {
            SignatureInterceptor2 si = (SignatureInterceptor2) interceptor;
            si.setContext(application);
        }
        return createRetrofit(ServerUrls.oaServerUrl, client, isAsync).a(OaApi.class);
    }

    public OaApi createOaService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new SignatureInterceptor2());
        F client = getOrCreateDnsClient(interceptors,
                ServerUrls.oaServerUrl.startsWith("https://"));
        C interceptor = client.q().get(0);
        if (interceptor instanceof SignatureInterceptor2) {
            SignatureInterceptor2 si = (SignatureInterceptor2) interceptor;
            // Clears any context left on a cached interceptor by the other overload.
            si.setContext(null);
        }
        return createRetrofit(ServerUrls.oaServerUrl, client, isAsync).a(OaApi.class);
    }

    public ServiceApi createServiceApi(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.commonServerUrl.startsWith("https://"));
        return createRetrofit(ServerUrls.commonServerUrl, client, isAsync).a(ServiceApi.class);
    }

    public LoginApi createLoginService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new SignedFormInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.nuoyanUrl.contains("https://"));
        return createRetrofit(
                ServerUrls.nuoyanUrl, client, isAsync).a(LoginApi.class);
    }

    public UserCenterApi createQuerySignService(String url) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new QueryParamSignInterceptor(url));
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.userCenterUrl.contains("https://"));
        return createRetrofit(
                ServerUrls.userCenterUrl, client, false
        ).a(UserCenterApi.class);
    }

    public UserCenterApi createUserCenterService(boolean isAsync, int... timeoutSec) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.userCenterUrl.contains("https://"),
                timeoutSec);
        return createRetrofit(ServerUrls.userCenterUrl, client, isAsync)
                .a(UserCenterApi.class);
    }

    public NuoyanAllowApi createFriendService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.friendUrl.contains("https://"));
        return createRetrofit(ServerUrls.friendUrl, client, isAsync)
                .a(NuoyanAllowApi.class);
    }

    public BindApi createBindService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new AuthRetryInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.activityUrl.startsWith("https://"));
        return createRetrofit(ServerUrls.activityUrl, client, isAsync).a(BindApi.class);
    }

    public ChatApi createChatService(boolean isAsync) {
        List<C> interceptors = new ArrayList<C>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.aiUrl.contains("https://"));
        return createRetrofit(ServerUrls.aiUrl, client, isAsync).a(ChatApi.class);
    }

    public SecretSwapApi createSecretSwapService(boolean isAsync) {
        List<C> interceptors = new ArrayList<>();
        interceptors.add(new VersionHeaderInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.secretUrl.startsWith("https://"));
        // Uses the string-body converter instead of the default Gson converter.
        return createRetrofitWithHeaders(ServerUrls.secretUrl, client, isAsync)
                .a(SecretSwapApi.class);
    }

    public VipLoginApi createVipLoginService(boolean isAsync) {
        List<C> interceptors = new ArrayList<C>();
        interceptors.add(new ApiRequestInterceptor());
        F client = getOrCreateDefaultClient(interceptors,
                ServerUrls.vipUrl.startsWith("https://"));
        return createRetrofit(ServerUrls.vipUrl, client, isAsync).a(VipLoginApi.class);
    }

    public void disposeAll(Object holder) {
        synchronized (disposables) {
            // A null holder is ignored. The list is removed before disposing, so a repeated call
            // does nothing.
            if (holder == null) return;
            List<b_2> disposableList = disposables.remove(holder);
            if (disposableList == null) return;
            for (b_2 disposable : disposableList) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    public final x createRetrofitWithHeaders(String baseUrl,
                                             F client, boolean runOnMainThread) {
        x.a_2 builder = new x.a_2();
        builder.a(StringBodyGsonConverterFactory.create(createGson()));
        builder.a(baseUrl);
        // true selects the async call adapter and false the sync one.
        builder.a(runOnMainThread ? CallAdapterFactories.createAsync()
                : CallAdapterFactories.createSync());
        builder.a(client);
        return builder.a();
    }

    public final x createRetrofit(String baseUrl,
                                  F client, boolean runOnMainThread) {
        x.a_2 builder = new x.a_2();
        builder.a(AppGsonConverterFactory.create(createGson()));
        builder.a(baseUrl);
        builder.a(runOnMainThread ? CallAdapterFactories.createAsync() :
                CallAdapterFactories.createSync());
        builder.a(client);
        return builder.a();
    }

    /**
     * Example key: "def_2" + interceptor classes + "true" + "30,60,". Different interceptor order,
     * scheme or timeouts give different clients. Two instances of the same interceptor class share
     * one key.
     */
    public final String buildClientKey(String prefix, List<C> interceptors, boolean https,
                                       int... timeout) {
        StringBuilder builder = new StringBuilder(prefix);
        for (C interceptor : interceptors) {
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
     * Dates are parsed and written as "yyyy-MM-dd HH:mm:ss".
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
        // Loads the same keystore asset as createSslSocketFactory. Any failure, or no X509 manager
        // being found, gives null.
        try {
            KeyStore ks = KeyStore.getInstance("BKS");
            InputStream ksIn = AppContext.getInstance().getAssets().open("nuoof1.bks");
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
        // Stays null if loading the keystore or initialising TLS throws.
        SSLSocketFactory sslSocketFactory = null;
        try {
            String type = "BKS";
            KeyStore ks = KeyStore.getInstance(type);
            InputStream ksIn = AppContext.getInstance().getAssets().open("nuoof1.bks");
            ks.load(ksIn, "KEYSTORE_PASSWORD".toCharArray());
            ksIn.close();

            SSLContext context = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init(ks);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            context.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = context.getSocketFactory();

        } catch (Exception e) {

        }
        return sslSocketFactory;
    }

    private static final String FORMAT_PNG = "image/png";
    private static final String FORMAT_PDF = "multipart/form-data";

    /**
     * Every file is sent as multipart/form-data. Parameters are added in the map's iteration
     * order, before the files.
     */
    public static List<E.c_2> buildFileParts(Map<String, String> params, List<FileInput> files) {
        List<E.c_2> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            parts.add(E.c_2.a(key,
                    params.get(key)));
        }
        // 添加文件
        for (FileInput input : files) {
            parts.add(E.c_2.a(
                            input.key,
                            input.filename,
                            M.create(D.b(FORMAT_PDF), input.file)
                    )
            );
        }
        return parts;
    }

    public static List<E.c_2> buildImageParts(Map<String, String> params,
                                              List<FileInput> files) {
        List<E.c_2> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            // Null parameter values are skipped, and a null file list is allowed.
            if (params.get(key) != null) {
                parts.add(E.c_2.a(key,
                        params.get(key)));
            }
        }
        if (files != null) {
            for (FileInput input : files) {
                parts.add(E.c_2.a(
                                input.key,
                                input.filename,
                                M.create(D.b(FORMAT_PNG), input.file)
                        )
                );
            }
        }

        return parts;
    }

    public static List<E.c_2> buildContentParts(Map<String, String> params,
                                                List<FileInput> files, String weburl) {
        List<E.c_2> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            // 进行编码
            if (weburl.startsWith(ServerUrls.oaServerUrl)) {
                String result = "";
                if (params.get(key) != null) {
                    try {
                        result = params.get(key);
                        if (!TextUtils.equals("content", key)) {
                            // '%' and '+' are swapped for full-width forms before UTF-8
                            // URL-encoding. For example, "a+b" becomes "a＋b" and is then encoded.
                            // "content" is sent unencoded.
                            result = result.replace("%", "％")
                                    .replace("+", "＋");
                            result = URLEncoder.encode(result, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    parts.add(E.c_2.a(key, result));
                }
            }
        }

        // 添加文件
        for (FileInput input : files) {
            String filename = input.filename;
            // Only an upper-case ".PDF" suffix is lowered. For example, "x.PDF" becomes "x.pdf",
            // while "x.Pdf" is left as is.
            if (filename.endsWith(".PDF")) {
                filename = filename.substring(0, input.filename.lastIndexOf("."))
                        + ".pdf";
            }
            parts.add(E.c_2.a(
                            input.key,
                            filename,
                            M.create(D.b(FORMAT_PDF), input.file)
                    )
            );
        }
        return parts;
    }

    public static List<E.c_2> buildMultipartParts(Map<String, String> params,
                                                  List<FileInput> files, String weburl) {

        List<E.c_2> parts = new LinkedList<>();
        for (String key : params.keySet()) {
            // 进行编码
            if (weburl.startsWith(ServerUrls.oaServerUrl)) {
                String result = "";
                if (params.get(key) != null) {
                    try {
                        result = params.get(key);
                        // "tempAttachmentList" is sent unencoded. All other values are converted
                        // as in buildContentParts.
                        if (!TextUtils.equals("tempAttachmentList", key)) {
                            result = result.replace("%", "％")
                                    .replace("+", "＋");
                            result = URLEncoder.encode(result, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    parts.add(E.c_2.a(key, result));
                }
            }
        }
        // 添加文件
        for (FileInput input : files) {
            parts.add(E.c_2.a(
                            input.key,
                            input.filename,
                            M.create(D.b(FORMAT_PNG), input.file)
                    )
            );
        }
        return parts;
    }

}
