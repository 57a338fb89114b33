// Stands in for the BungeeCord proxy (net.md_5.bungee.BungeeCord) and its start, on the real bungeecord-api: loads
// the plug-ins in <folder>/plugins with the API's own PluginManager and turns lines of input into the logins, chat,
// server switches and disconnects a real proxy would see. Players, pending connections and servers are
// java.lang.reflect.Proxy objects answering only the members the plug-in calls; every other member, here and there,
// throws UnsupportedOperationException. What a sender receives and every kick is printed as plain text,
// "[<name>] <text>" / "[<name>] kicked: <reason>", every log line as "[<LEVEL>] [<plug-in>] <text>".
//
// Input lines: login <name> <uuid> <address> | chat <name> <text> | console <command line> |
//              connect <name> <server> | disconnect <name> | perm <name> <node>
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public final class StandInProxy extends ProxyServer {
    public static final String CONSOLE = "CONSOLE";
    private static final int PORT = 25565;
    private static final Object UNANSWERED = new Object();

    private final File folder;
    private final List<String> logged = Collections.synchronizedList(new ArrayList<>());
    private final Logger logger = newLogger();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, List<String>> kicks = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pluginMessages = new ConcurrentHashMap<>();
    private final Map<String, Link> online = new ConcurrentHashMap<>();
    private final Map<String, Server> servers = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> permissions = new ConcurrentHashMap<>();
    private final CommandSender console = stand(CommandSender.class, CONSOLE, this::console);
    private final ProxyConfig config = stand(ProxyConfig.class, "config",
            (self, member, args) -> member.equals("isLogCommands") ? (Object) false : UNANSWERED);
    private final Scheduler scheduler = new Scheduler();
    private final PluginManager pluginManager = new PluginManager(this);
    private final ExecutorService pool;

    public StandInProxy(File folder) {
        this.folder = folder;
        AtomicInteger threads = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "Proxy Scheduler Thread - " + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    // args[0]: the proxy's folder, whose plugins/ holds the plug-in's jar. Reads input lines from standard input until
    // its end.
    public static void main(String[] args) throws IOException {
        StandInProxy proxy = new StandInProxy(new File(args[0]));
        proxy.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            try {
                proxy.handle(line);
            } catch (RuntimeException e) {
                proxy.logger.log(Level.WARNING, "Bad input line: " + line, e);
            }
        }
        proxy.stop();
        System.exit(0);
    }

    // Becomes the ProxyServer instance and loads and enables the plug-ins in <folder>/plugins with the API's own
    // PluginManager (which logs, rather than throws, a plug-in's failure).
    public void start() {
        ProxyServer.setInstance(this);
        getPluginsFolder().mkdirs();
        pluginManager.detectPlugins(getPluginsFolder());
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
        scheduler.awaitIdle();
    }

    // Runs one input line on the calling thread and returns once what it caused has run: a login waits until every
    // intent registered on its LoginEvent and PostLoginEvent is completed, and every line waits for the one-shot
    // tasks of the scheduler (repeating tasks and the plug-in's own executors excepted).
    public void handle(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
        case "login" -> {
            String[] a = rest.split(" +");
            login(a[0], UUID.fromString(a[1]), new InetSocketAddress(address(a[2]), PORT));
        }
        case "chat" -> {
            String[] a = rest.split(" ", 2);
            Link link = online(a[0]);
            if (link != null)
                chat(link, a.length > 1 ? a[1] : "");
        }
        case "console" -> {
            if (!pluginManager.dispatchCommand(console, rest))
                console.sendMessage("Unknown command");
        }
        case "connect" -> {
            String[] a = rest.split(" +");
            Link link = online(a[0]);
            if (link != null) {
                ServerInfo info = stand(ServerInfo.class, a[1],
                        (self, member, args) -> member.equals("getName") ? a[1] : UNANSWERED);
                Server server = stand(Server.class, a[1],
                        (self, member, args) -> member.equals("getInfo") ? info : UNANSWERED);
                pluginManager.callEvent(new ServerConnectedEvent(link.player, server));
                servers.put(key(link.name), server);
            }
        }
        case "disconnect" -> {
            Link link = online(rest);
            if (link != null && link.closed.compareAndSet(false, true))
                gone(link);
        }
        case "perm" -> {
            String[] a = rest.split(" +");
            permissions.computeIfAbsent(key(a[0]), k -> ConcurrentHashMap.newKeySet()).add(a[1]);
        }
        case "" -> {
        }
        default -> logger.warning("Unknown input line: " + line);
        }
        scheduler.awaitIdle();
    }

    // Disables the plug-ins in reverse order (onDisable, then their tasks are cancelled), as BungeeCord does, stops
    // the scheduler's threads and gives up the ProxyServer instance.
    @Override
    @SuppressWarnings("deprecation")
    public void stop() {
        List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Exception disabling plugin " + plugin.getDescription().getName(), t);
            }
            scheduler.cancel(plugin);
            plugin.getExecutorService().shutdownNow();
        }
        pool.shutdown();
        try {
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            Field instance = ProxyServer.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // What the sender of that name (CONSOLE for the console) was sent, in order.
    public List<String> messages(String name) {
        return snapshot(received, name);
    }

    // The reasons the player of that name was disconnected or refused at login, in order.
    public List<String> kicks(String name) {
        return snapshot(kicks, name);
    }

    // The plug-in messages sent to that player, each as "<channel> <bytes in hex>".
    public List<String> pluginMessages(String name) {
        return snapshot(pluginMessages, name);
    }

    // Every line logged by the proxy and the plug-ins, as printed ("[<LEVEL>] [<plug-in>] <message>").
    public List<String> logged() {
        synchronized (logged) {
            return List.copyOf(logged);
        }
    }

    // LoginEvent, then (unless cancelled) PostLoginEvent with the player online; each waits for its callback.
    private void login(String name, UUID uuid, InetSocketAddress address) {
        PendingConnection connection = stand(PendingConnection.class, name, (self, member, args) -> switch (member) {
        case "getName" -> name;
        case "getUniqueId" -> uuid;
        case "getAddress", "getSocketAddress" -> address;
        default -> UNANSWERED;
        });
        CompletableFuture<LoginEvent> login = new CompletableFuture<>();
        pluginManager.callEvent(new LoginEvent(connection, (result, error) -> login.complete(result)));
        LoginEvent result = await(login);
        if (result.isCancelled()) {
            kicked(name, text(result.getReason()));
            return;
        }
        Link link = new Link(name, uuid, address);
        online.put(key(name), link);
        CompletableFuture<PostLoginEvent> postLogin = new CompletableFuture<>();
        pluginManager.callEvent(new PostLoginEvent(link.player, null, (done, error) -> postLogin.complete(done)));
        await(postLogin);
    }

    // ChatEvent; a message not cancelled that starts with "/" is a command for the PluginManager.
    private void chat(Link link, String message) {
        ChatEvent event = pluginManager.callEvent(new ChatEvent(link.player, servers.get(key(link.name)), message));
        if (!event.isCancelled() && event.isCommand()
                && !pluginManager.dispatchCommand(link.player, event.getMessage().substring(1)))
            link.player.sendMessage("Unknown command");
    }

    // The player's connection closes: PlayerDisconnectEvent, then the player is offline.
    private void gone(Link link) {
        pluginManager.callEvent(new PlayerDisconnectEvent(link.player));
        online.remove(key(link.name), link);
        servers.remove(key(link.name));
    }

    private static <T> T await(CompletableFuture<T> future) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    private Link online(String name) {
        Link link = online.get(key(name));
        if (link == null)
            logger.warning(name + " is not online");
        return link;
    }

    private Object console(Object self, String member, Object[] args) {
        switch (member) {
        case "getName":
            return CONSOLE;
        case "hasPermission":
            return true;
        case "sendMessage":
            if (args.length != 1)
                return UNANSWERED;
            receive(CONSOLE, text(args[0]));
            return null;
        case "sendMessages":
            for (String message : (String[]) args[0])
                receive(CONSOLE, message);
            return null;
        default:
            return UNANSWERED;
        }
    }

    private void receive(String name, String text) {
        received.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(text);
        System.out.println("[" + name + "] " + text);
    }

    private void kicked(String name, String reason) {
        kicks.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(reason);
        System.out.println("[" + name + "] kicked: " + reason);
    }

    // A message or reason as plain text: a String is legacy text, as BungeeCord reads it; colour codes go.
    private static String text(Object message) {
        if (message instanceof BaseComponent[] components)
            return BaseComponent.toPlainText(components);
        if (message instanceof BaseComponent component)
            return BaseComponent.toPlainText(component);
        return message == null ? "" : BaseComponent.toPlainText(TextComponent.fromLegacyText(message.toString()));
    }

    private static List<String> snapshot(Map<String, List<String>> map, String name) {
        List<String> list = map.getOrDefault(name, List.of());
        synchronized (list) {
            return List.copyOf(list);
        }
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    private static InetAddress address(String text) {
        try {
            return InetAddress.getByName(text);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    // The proxy's logger; a plug-in's PluginLogger has it as parent and puts "[<plug-in>] " before each message.
    private Logger newLogger() {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        SimpleFormatter formatter = new SimpleFormatter();
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String text = "[" + record.getLevel() + "] " + formatter.formatMessage(record);
                logged.add(text);
                System.out.println(text);
                if (record.getThrown() != null)
                    record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return log;
    }

    // What a stand-in object answers for one of its members, or UNANSWERED.
    private interface Answer {
        Object answer(Object self, String member, Object[] args);
    }

    // An object of that interface answering the given members and Object's (identity, text); any other member throws.
    private static <T> T stand(Class<T> type, String text, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            Object[] a = args == null ? new Object[0] : args;
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                case "equals" -> self == a[0];
                case "hashCode" -> System.identityHashCode(self);
                default -> text;
                };
            }
            Object result = answer.answer(self, method.getName(), a);
            if (result == UNANSWERED)
                throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName());
            return result;
        }));
    }

    // An online player: its connection closes once, by a kick (disconnect) or by the player leaving.
    private final class Link {
        final String name;
        final UUID uuid;
        final InetSocketAddress address;
        final AtomicBoolean closed = new AtomicBoolean();
        final ProxiedPlayer player;

        Link(String name, UUID uuid, InetSocketAddress address) {
            this.name = name;
            this.uuid = uuid;
            this.address = address;
            this.player = stand(ProxiedPlayer.class, name, this::answer);
        }

        private Object answer(Object self, String member, Object[] args) {
            switch (member) {
            case "getName":
            case "getDisplayName":
                return name;
            case "getUniqueId":
                return uuid;
            case "getAddress":
            case "getSocketAddress":
                return address;
            case "hasPermission":
                return permissions.getOrDefault(key(name), Set.of()).contains(args[0]);
            case "sendMessage":
                if (args.length != 1)
                    return UNANSWERED;
                if (!closed.get())
                    receive(name, text(args[0]));
                return null;
            case "disconnect":
                if (closed.compareAndSet(false, true)) {
                    kicked(name, text(args[0]));
                    gone(this);
                }
                return null;
            case "sendData":
                if (!closed.get()) {
                    String text = args[0] + " " + HexFormat.of().formatHex((byte[]) args[1]);
                    pluginMessages.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()))
                            .add(text);
                    System.out.println("[" + name + "] plugin message: " + text);
                }
                return null;
            default:
                return UNANSWERED;
            }
        }
    }

    // Runs each task on a pool thread of its own, as BungeeCord's scheduler does: it waits out the delay, runs, and
    // with a period waits and runs again until cancelled.
    private final class Scheduler implements TaskScheduler {
        private final Map<Integer, Task> tasks = new HashMap<>();
        private final AtomicInteger ids = new AtomicInteger();

        @Override
        public void cancel(int id) {
            Task task;
            synchronized (this) {
                task = tasks.get(id);
            }
            if (task != null)
                task.cancel();
        }

        @Override
        public void cancel(ScheduledTask task) {
            task.cancel();
        }

        @Override
        public int cancel(Plugin plugin) {
            List<Task> owned = new ArrayList<>();
            synchronized (this) {
                for (Task task : tasks.values()) {
                    if (task.owner == plugin)
                        owned.add(task);
                }
            }
            owned.forEach(Task::cancel);
            return owned.size();
        }

        @Override
        public ScheduledTask runAsync(Plugin owner, Runnable task) {
            return schedule(owner, task, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
            return schedule(owner, task, delay, 0, unit);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
            if (owner == null || task == null)
                throw new IllegalArgumentException("owner and task are required");
            Task scheduled = new Task(ids.incrementAndGet(), owner, task, unit.toMillis(delay), unit.toMillis(period));
            synchronized (this) {
                tasks.put(scheduled.id, scheduled);
            }
            pool.execute(scheduled);
            return scheduled;
        }

        @Override
        public Unsafe unsafe() {
            throw new UnsupportedOperationException();
        }

        synchronized void done(Task task) {
            tasks.remove(task.id);
            notifyAll();
        }

        // Waits until no one-shot task is waiting or running.
        synchronized void awaitIdle() {
            try {
                while (tasks.values().stream().anyMatch(t -> t.period <= 0))
                    wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    private final class Task implements ScheduledTask, Runnable {
        final int id;
        final Plugin owner;
        final Runnable task;
        final long delay;
        final long period;
        private boolean running = true;

        Task(int id, Plugin owner, Runnable task, long delay, long period) {
            this.id = id;
            this.owner = owner;
            this.task = task;
            this.delay = delay;
            this.period = period;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public Runnable getTask() {
            return task;
        }

        @Override
        public void cancel() {
            synchronized (this) {
                running = false;
                notifyAll();
            }
            scheduler.done(this);
        }

        @Override
        public void run() {
            for (long wait = delay; pause(wait); wait = period) {
                try {
                    task.run();
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Task " + id + " of " + owner.getDescription().getName()
                            + " encountered an exception", t);
                }
                if (period <= 0)
                    break;
            }
            cancel();
        }

        // Waits that long unless cancelled first; tells whether the task still runs.
        private synchronized boolean pause(long millis) {
            long end = System.currentTimeMillis() + millis;
            try {
                for (long left = millis; running && left > 0; left = end - System.currentTimeMillis())
                    wait(left);
            } catch (InterruptedException e) {
                return false;
            }
            return running;
        }
    }

    @Override
    public String getName() {
        return "BungeeCord";
    }

    @Override
    public String getVersion() {
        return "1.21-R0.4";
    }

    // The PluginManager asks for "no_permission" when a sender lacks a command's permission.
    @Override
    public String getTranslation(String name, Object... args) {
        return name.equals("no_permission") ? ChatColor.RED + "You do not have permission to execute this command!"
                : "<translation '" + name + "' missing>";
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return online.values().stream().map(link -> link.player).toList();
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        Link link = online.get(key(name));
        return link == null ? null : link.player;
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        for (Link link : online.values()) {
            if (link.uuid.equals(uuid))
                return link.player;
        }
        return null;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    // No command is disabled.
    @Override
    public Collection<String> getDisabledCommands() {
        return List.of();
    }

    // Answers isLogCommands (false, BungeeCord's default) for the PluginManager.
    @Override
    public ProxyConfig getConfig() {
        return config;
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop(String reason) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterChannel(String channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getChannels() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getGameVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getProtocolVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOnlineCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(String message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent... message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String match) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Title createTitle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Unsafe unsafe() {
        throw new UnsupportedOperationException();
    }
}
