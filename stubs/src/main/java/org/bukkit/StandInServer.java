// Stands in for a Bukkit server (CraftBukkit) and its start: loads the plug-in named by plugin.yml, owns the main
// thread (one tick every 50 ms) and turns lines of input into the logins, joins and typed commands a real server
// would see. What a sender receives and every kick is printed as "[<name>] <text>" / "[<name>] kicked: <reason>".
//
// Input lines: login <name> <uuid> <address> | join <name> | quit <name> | op <name> | authme <name> |
//              console <command line> | player <name> <command line>
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashSet;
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import fr.xephi.authme.events.LoginEvent;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server {
    public static final String CONSOLE = "CONSOLE";
    private static final int PORT = 25565;

    private final File dataFolder;
    private final List<String> logged = Collections.synchronizedList(new ArrayList<>());
    private final Logger logger = newLogger("");
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, List<String>> kicks = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pluginMessages = new ConcurrentHashMap<>();
    private final Map<String, Player> online = new ConcurrentHashMap<>();
    private final Map<UUID, String> known = new ConcurrentHashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private final Map<String, Command> commands = new HashMap<>();
    private final ConsoleCommandSender console = new Console();
    private final Scheduler scheduler = new Scheduler();
    private final PluginManager pluginManager = new Manager();
    private final ExecutorService pool;
    private final Thread mainThread = new Thread(this::tickLoop, "Server thread");
    private volatile boolean running;
    private volatile JavaPlugin plugin;

    public StandInServer(File dataFolder) {
        this.dataFolder = dataFolder;
        AtomicInteger threads = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "Craft Scheduler Thread - " + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        mainThread.setDaemon(true);
    }

    // args[0]: the plug-in's data folder. Reads input lines from standard input until its end.
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args[0]));
        try {
            server.start();
        } catch (RuntimeException | Error e) {
            // already logged; the server keeps running without the plug-in, as Bukkit does
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                server.logger.log(Level.WARNING, "Bad input line: " + line, e);
            }
        }
        server.stop();
        System.exit(0);
    }

    // Starts the main thread, reads plugin.yml through the context class loader, creates its main class, and runs
    // onLoad and onEnable on the main thread. A failure is logged and thrown.
    public void start() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Bukkit.setServer(this);
        running = true;
        mainThread.setContextClassLoader(loader);
        mainThread.start();
        try {
            onMain(() -> {
                PluginDescriptionFile description;
                try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                    if (in == null)
                        throw new FileNotFoundException("plugin.yml is not on the class path");
                    description = new PluginDescriptionFile(in);
                }
                JavaPlugin created = (JavaPlugin) Class.forName(description.getMain(), true, loader)
                        .getDeclaredConstructor().newInstance();
                created.init(this, description, dataFolder, newLogger("[" + description.getName() + "] "));
                plugin = created;
                description.getCommands().forEach((name, values) -> commands.put(name.toLowerCase(Locale.ENGLISH),
                        new Command(name, String.valueOf(values.getOrDefault("usage", "/" + name)))));
                String fullName = description.getName() + " v" + description.getVersion();
                created.getLogger().info("Loading " + fullName);
                created.onLoad();
                created.getLogger().info("Enabling " + fullName);
                created.setEnabled(true);
            });
        } catch (RuntimeException | Error e) {
            logger.log(Level.SEVERE, "Error occurred while loading or enabling the plug-in", e);
            throw e;
        }
        scheduler.awaitIdle();
    }

    // Runs one input line and returns once the work it caused on the server's threads has run (repeating tasks and
    // the plug-in's own executors excepted).
    public void handle(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
        case "login" -> {
            String[] a = rest.split(" +");
            login(a[0], UUID.fromString(a[1]), address(a[2]));
        }
        case "join" -> onMain(() -> {
            Player p = online(rest);
            if (p != null)
                pluginManager.callEvent(new PlayerJoinEvent(p));
        });
        case "quit" -> onMain(() -> online.remove(key(rest)));
        case "op" -> ops.add(key(rest));
        case "authme" -> onMain(() -> {
            Player p = online(rest);
            if (p != null)
                pluginManager.callEvent(new LoginEvent(p));
        });
        case "console" -> onMain(() -> dispatchCommand(console, rest));
        case "player" -> {
            String[] a = rest.split(" ", 2);
            onMain(() -> {
                Player p = online(a[0]);
                if (p != null)
                    dispatchCommand(p, a.length > 1 ? a[1] : "");
            });
        }
        case "" -> {
        }
        default -> logger.warning("Unknown input line: " + line);
        }
        scheduler.awaitIdle();
    }

    // Disables the plug-in on the main thread (onDisable, then its tasks and listeners go), then stops the threads.
    public void stop() {
        JavaPlugin p = plugin;
        if (p != null) {
            onMain(() -> {
                if (p.isEnabled()) {
                    p.getLogger().info("Disabling " + p.getName() + " v" + p.getDescription().getVersion());
                    try {
                        p.setEnabled(false);
                    } catch (RuntimeException | Error e) {
                        logger.log(Level.SEVERE, "Error occurred while disabling " + p.getName(), e);
                    }
                }
                scheduler.cancelTasks(p);
                HandlerList.unregisterAll(p);
            });
        }
        running = false;
        mainThread.interrupt();
        try {
            mainThread.join();
            pool.shutdown();
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // What the sender of that name (CONSOLE for the console) was sent, in order.
    public List<String> messages(String name) {
        return snapshot(received, name);
    }

    // The reasons the player of that name was kicked or refused at login, in order.
    public List<String> kicks(String name) {
        return snapshot(kicks, name);
    }

    // The plug-in messages sent to that player, each as "<channel> <bytes in hex>".
    public List<String> pluginMessages(String name) {
        return snapshot(pluginMessages, name);
    }

    // Every line logged by the server and the plug-in, as printed ("[<LEVEL>] [<plug-in>] <message>").
    public List<String> logged() {
        synchronized (logged) {
            return List.copyOf(logged);
        }
    }

    private void login(String name, UUID uuid, InetAddress address) {
        AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, address, uuid);
        pluginManager.callEvent(pre);
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            kicked(name, pre.getKickMessage());
            return;
        }
        onMain(() -> {
            Player player = new OnlinePlayer(name, uuid, new InetSocketAddress(address, PORT));
            PlayerLoginEvent event = new PlayerLoginEvent(player, address);
            pluginManager.callEvent(event);
            if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
                kicked(name, event.getKickMessage());
                return;
            }
            known.put(uuid, name);
            online.put(key(name), player);
        });
    }

    private Player online(String name) {
        Player p = online.get(key(name));
        if (p == null)
            logger.warning(name + " is not online");
        return p;
    }

    private void receive(String name, String text) {
        received.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(text);
        System.out.println("[" + name + "] " + text);
    }

    private void kicked(String name, String reason) {
        kicks.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(reason);
        System.out.println("[" + name + "] kicked: " + reason);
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

    private Logger newLogger(String prefix) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        SimpleFormatter formatter = new SimpleFormatter();
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String text = "[" + record.getLevel() + "] " + prefix + formatter.formatMessage(record);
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

    private interface Action {
        void run() throws Exception;
    }

    // Runs the action on the main thread at its next tick and waits for it; its failure is thrown here.
    private void onMain(Action action) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        scheduler.add(null, () -> {
            try {
                action.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        }, false, 0, 0);
        try {
            done.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r)
                throw r;
            if (cause instanceof Error r)
                throw r;
            throw new IllegalStateException(cause);
        }
    }

    private void tickLoop() {
        long next = System.nanoTime();
        while (running) {
            scheduler.heartbeat();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player p : online.values()) {
            if (p.getUniqueId().equals(id))
                return p;
        }
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Looks the command up in plugin.yml and hands it to the plug-in's onCommand; main thread only, as in Spigot.
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (!isPrimaryThread())
            throw new IllegalStateException("Asynchronous command dispatch!");
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase(Locale.ENGLISH);
        Command command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(parts, 1, parts.length))
                    && !command.getUsage().isEmpty()) {
                for (String usage : command.getUsage().replace("<command>", label).split("\n"))
                    sender.sendMessage(usage);
            }
        } catch (RuntimeException | Error e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin "
                    + plugin.getName(), e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public boolean getOnlineMode() {
        return true;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = online.get(key(name));
        if (p != null)
            return p;
        for (Map.Entry<UUID, String> e : known.entrySet()) {
            if (e.getValue().equalsIgnoreCase(name))
                return new Offline(e.getValue(), e.getKey());
        }
        return new Offline(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        return p != null ? p : new Offline(known.get(id), id);
    }

    @Override
    public int getPort() {
        return PORT;
    }

    @Override
    public Messenger getMessenger() {
        return new Messenger() {
            @Override
            public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
                return channels.contains(plugin.getName() + " " + channel);
            }

            @Override
            public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
                channels.add(plugin.getName() + " " + channel);
            }
        };
    }

    @Override
    public List<World> getWorlds() {
        return List.of(() -> "world");
    }

    // No other plug-in runs on the stand-in, so no service has a provider.
    @Override
    public ServicesManager getServicesManager() {
        return new ServicesManager() {
            @Override
            public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
                return null;
            }
        };
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    private record Offline(String name, UUID uuid) implements OfflinePlayer {
        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public String getName() {
            return CONSOLE;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            receive(CONSOLE, message);
        }
    }

    private final class OnlinePlayer implements Player {
        private final String name;
        private final UUID uuid;
        private final InetSocketAddress address;

        OnlinePlayer(String name, UUID uuid, InetSocketAddress address) {
            this.name = name;
            this.uuid = uuid;
            this.address = address;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public InetSocketAddress getAddress() {
            return address;
        }

        @Override
        public boolean isOnline() {
            return online.get(key(name)) == this;
        }

        // No permission nodes are registered, so each defaults to op, as in Bukkit.
        @Override
        public boolean hasPermission(String permission) {
            return ops.contains(key(name));
        }

        @Override
        public void sendMessage(String message) {
            if (isOnline())
                receive(name, message);
        }

        @Override
        public void kickPlayer(String message) {
            if (!isPrimaryThread())
                throw new IllegalStateException("Asynchronous player kick!");
            if (online.remove(key(name), this))
                kicked(name, message);
        }

        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            if (!getMessenger().isOutgoingChannelRegistered(source, channel))
                throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `"
                        + channel + "'.");
            if (!isOnline())
                return;
            String text = channel + " " + HexFormat.of().formatHex(message);
            pluginMessages.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>())).add(text);
            System.out.println("[" + name + "] plugin message: " + text);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final class Manager implements PluginManager {
        // Registers each @EventHandler method taking one Event; only an enabled plug-in may register.
        @Override
        public void registerEvents(Listener listener, Plugin plugin) {
            if (!plugin.isEnabled())
                throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
            Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
            methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
            for (Method m : methods) {
                EventHandler handler = m.getAnnotation(EventHandler.class);
                if (handler == null || m.isBridge() || m.isSynthetic())
                    continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    logger.severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \""
                            + m.toGenericString() + "\" in " + listener.getClass());
                    continue;
                }
                m.setAccessible(true);
                HandlerList.register(new RegisteredListener(listener, m, handler.priority(), plugin,
                        handler.ignoreCancelled()));
            }
        }

        // Calls the handlers of enabled plug-ins by priority; a handler's failure is logged, as in Bukkit.
        @Override
        public void callEvent(Event event) {
            for (RegisteredListener handler : HandlerList.getRegisteredListeners()) {
                if (!handler.getPlugin().isEnabled())
                    continue;
                try {
                    handler.callEvent(event);
                } catch (InvocationTargetException e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                            + handler.getPlugin().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                            + handler.getPlugin().getName(), e);
                }
            }
        }

        @Override
        public Plugin getPlugin(String name) {
            JavaPlugin p = plugin;
            return p != null && p.getName().equals(name) ? p : null;
        }
    }

    private static final class Task {
        final Plugin plugin;
        final Runnable runnable;
        final boolean async;
        final long period;
        long next;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, boolean async, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.async = async;
            this.next = next;
            this.period = period;
        }
    }

    // Tasks wait for their tick; at each tick the main thread runs the due sync tasks and hands the due async ones
    // to the pool. "busy" counts one-shot tasks taken for running and not yet finished.
    private final class Scheduler implements BukkitScheduler {
        private final List<Task> tasks = new ArrayList<>();
        private long tick;
        private int busy;

        @Override
        public void runTask(Plugin plugin, Runnable task) {
            add(plugin, task, false, 0, 0);
        }

        @Override
        public void runTaskLater(Plugin plugin, Runnable task, long delay) {
            add(plugin, task, false, delay, 0);
        }

        @Override
        public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
            add(plugin, task, false, delay, Math.max(1, period));
        }

        @Override
        public void runTaskAsynchronously(Plugin plugin, Runnable task) {
            add(plugin, task, true, 0, 0);
        }

        @Override
        public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
            add(plugin, task, true, delay, 0);
        }

        @Override
        public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
            add(plugin, task, true, delay, Math.max(1, period));
        }

        @Override
        public synchronized void cancelTasks(Plugin plugin) {
            for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
                Task t = it.next();
                if (t.plugin == plugin) {
                    t.cancelled = true;
                    it.remove();
                }
            }
            notifyAll();
        }

        void add(Plugin plugin, Runnable task, boolean async, long delay, long period) {
            if (plugin != null && !plugin.isEnabled())
                throw new IllegalStateException("Plugin attempted to register task while disabled");
            synchronized (this) {
                tasks.add(new Task(plugin, task, async, tick + Math.max(0, delay), period));
            }
        }

        void heartbeat() {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                tick++;
                for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
                    Task t = it.next();
                    if (t.next > tick)
                        continue;
                    due.add(t);
                    if (t.period > 0) {
                        t.next = tick + t.period;
                    } else {
                        it.remove();
                        busy++;
                    }
                }
            }
            for (Task t : due) {
                if (t.async)
                    pool.execute(() -> run(t));
                else
                    run(t);
            }
        }

        private void run(Task t) {
            try {
                if (!t.cancelled)
                    t.runnable.run();
            } catch (Throwable e) {
                logger.log(Level.WARNING, (t.plugin == null ? "The server" : "Plugin " + t.plugin.getName())
                        + " generated an exception while executing task", e);
            } finally {
                if (t.period == 0) {
                    synchronized (this) {
                        busy--;
                        notifyAll();
                    }
                }
            }
        }

        synchronized void awaitIdle() {
            try {
                while (busy > 0 || tasks.stream().anyMatch(t -> t.period == 0))
                    wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }
}
