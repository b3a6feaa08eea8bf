package app.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.mail.MailServiceImpl;

/**
 * Finds the service that implements a plugin interface: the mail plugin (PluginEntry) and the
 * host's services the mail screens use. get answers null for an interface nobody implements.
 */
public class PluginRegistry {
    public static final PluginRegistry INSTANCE = new PluginRegistry();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private PluginRegistry() {
        register(PluginEntry.class, new MailServiceImpl());
        HostPlugins host = new HostPlugins();
        register(IntentProvider.class, host);
        register(PluginIntentProvider.class, host);
        register(MailBindProvider.class, host);
        register(CameraPlugin.class, host);
        register(ContactProvider.class, host);
        register(ImContactAdapter.class, host);
    }

    /** Makes service the one get answers for type, in place of any earlier one. */
    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
