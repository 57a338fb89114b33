package welsara;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class CorePlugin extends JavaPlugin implements PlatformPlugin {
    protected transient Logger logger;
    private transient PluginModule[] modules = PlatformPlugin.noModules;
    private transient Map modulesByClass;
    private transient BaseCommand commandExecutor;
    private transient PlayerSource senderSource;
    private transient long enableTime;
    private transient ClassFinder classFinder = new ClassFinder(this);
    private transient String prefix;
    private transient Sender consoleSender;
    private transient Config configManager;
    private transient Map senders = new ConcurrentHashMap();
    private transient ExecutorService executor;

    @Override
    public final void cancelAllTasks() {
        this.getTaskScheduler().cancelTasks(this);
    }

    @Override
    public final Config getConfigManager() {
        return this.configManager;
    }

    @Override
    public final PluginModule[] loadModules() {
        return ModuleLoader.load(this);
    }

    @Override
    public final void disable() {
        this.onDisable();
    }

    @Override
    public final boolean registerModule(PluginModule module) {
        boolean enabled;
        if((enabled = module.isEnabled())) {
            if(module instanceof SubCommand) {
                this.commandExecutor = (SubCommand)module;
            }

            if(module instanceof OnlinePlayerSource) {
                this.setSenderSource((OnlinePlayerSource)module);
            }
        }

        return enabled;
    }

    @Override
    public final PluginModule getModule(Class moduleClass) {
        return (PluginModule)this.modulesByClass.get(moduleClass);
    }

    @Override
    public final Sender[] getOnlinePlayers() {
        PlayerSource source;
        return (source = this.senderSource) != null?source.getOnlinePlayers():Sender.none;
    }

    @Override
    public final BukkitScheduler getTaskScheduler() {
        return this.getServer().getScheduler();
    }

    @Override
    public final String getFullVersion() {
        return 'v' + this.getVersion() + decodeString(2722, -20387);
    }

    @Override
    public final String getStatus() {
        return "" + this.getVersion() + decodeString(2727, 29701) + this.getUptime() + decodeString(2720, -10284);
    }

    @Override
    public final long getUptime() {
        return System.currentTimeMillis() - this.enableTime;
    }

    @Override
    public final ExecutorService getExecutor() {
        ExecutorService current;
        return !((current = this.executor) != null && !current.isShutdown() && !current.isTerminated())?(this.executor = Executors.newCachedThreadPool()):current;
    }

    @Override
    public final int getPlatform() {
        return 0;
    }

    @Override
    public final String getVersion() {
        return this.getDescription().getVersion();
    }

    @Override
    public final void enable() {
        this.onEnable();
    }

    @Override
    public final boolean kickPlayer(UUID uuid, String reason) {
        if(uuid == null) {
            throw new NullPointerException(decodeString(2730, -913));
        } else if(reason == null) {
            throw new NullPointerException(decodeString(2731, -17179));
        } else if(!this.getServer().isPrimaryThread()) {
            this.runSync(new KickTask(this, uuid, reason));
            return false;
        } else {
            Player player = this.getServer().getPlayer(uuid);
            if(player == null) {
                return false;
            } else {
                player.kickPlayer(reason);
                return true;
            }
        }
    }

    @Override
    public final Config loadConfigFile(File file) {
        try {
            File parent = file.getParentFile();
            if(parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException(decodeString(2726, -31673) + parent.getAbsolutePath());
            } else if(!file.exists() && !file.createNewFile()) {
                throw new IOException(decodeString(2721, 5506) + file.getAbsolutePath());
            } else {
                return new YamlConfig(this, file, YamlConfiguration.loadConfiguration(file));
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void sendConsoleMessage(String message) {
        this.getServer().getConsoleSender().sendMessage(this.prefix + message);
    }

    public final boolean onCommand(CommandSender sender, Command command, String label, String ... arguments) {
        BaseCommand executor;
        if(!((executor = this.getCommandExecutor()) != null && executor instanceof SubCommand)) {
            this.getLogger().severe(decodeString(2724, 3917));
            return true;
        } else {
            return ((SubCommand)executor).onCommand(sender, command, label, arguments);
        }
    }

    public final void onDisable() {
        PluginModule[] loaded;
        int count = (loaded = this.getModules()).length;

        int index;
        for(index = 0; index < count; ++index) {
            loaded[index].shutdown();
        }

        this.unregisterAllListeners();
        this.cancelAllTasks();
        this.modules = null;
        this.getLogger().info(this.getFullVersion());
        this.logger = null;
        this.prefix = null;
        this.consoleSender = null;
        this.configManager = null;
        this.modulesByClass = null;
        this.senders.clear();
        ExecutorService pool;
        if((pool = this.executor) != null) {
            try {
                pool.shutdown();
                pool.awaitTermination(5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.executor = null;
        }

    }

    // Startup steps are resolved through the method table and invoked reflectively.
    public final void onEnable() {
        try {
            loadConfig0();
            String[] launchArgs = getArgs();
            Object[] resourceArgs = MethodTable.args(decodeString(2723, -16274));
            Method resourceMethod = MethodTable.lookup(13596237616959749L);
            resourceMethod.invoke(this, resourceArgs);
            this.configManager = new YamlConfig(this);
            Config config = this.configManager;
            Object[] folderArgs = MethodTable.noArgs();
            Method folderMethod = MethodTable.lookup(13667346917058170L);
            File folder = (File) folderMethod.invoke(this, folderArgs);
            Object[] loadArgs = MethodTable.args(new File(folder, decodeString(2723, -16274)));
            Method loadMethod = MethodTable.lookup(14047030600525540L);
            loadMethod.invoke(config, loadArgs);
            this.enableTime = System.currentTimeMillis();
            Object[] sourceArgs = MethodTable.noArgs();
            Method sourceMethod = MethodTable.lookup(14265129850585747L);
            Object source = sourceMethod.invoke(this, sourceArgs);
            Object[] senderArgs = MethodTable.noArgs();
            Method senderMethod = MethodTable.lookup(14206716991882362L);
            Object sender = senderMethod.invoke(source, senderArgs);
            Object[] wrapArgs = MethodTable.args(sender);
            Method wrapMethod = MethodTable.lookup(13526884531184649L);
            Sender console = (Sender) wrapMethod.invoke(this, wrapArgs);
            this.consoleSender = console;
            StringBuilder builder = new StringBuilder().append('[');
            Object[] nameArgs = MethodTable.noArgs();
            Method nameMethod = MethodTable.lookup(13345991352174063L);
            String name = (String) nameMethod.invoke(this, nameArgs);
            this.prefix = builder.append(name).append(decodeString(2725, 16852)).toString();
            Object[] loggerArgs = MethodTable.noArgs();
            Method loggerMethod = MethodTable.lookup(13847175117172157L);
            this.logger = (Logger) loggerMethod.invoke(this, loggerArgs);
            Object[] modulesArgs = MethodTable.noArgs();
            Method modulesMethod = MethodTable.lookup(13756745235431967L);
            this.modules = (PluginModule[]) modulesMethod.invoke(this, modulesArgs);
            this.modulesByClass = new HashMap();
            Object[] listArgs = MethodTable.noArgs();
            Method listMethod = MethodTable.lookup(14002135360111204L);
            PluginModule[] current = (PluginModule[]) listMethod.invoke(this, listArgs);

            boolean stopped = false;
            for(PluginModule module : current) {
                Map byClass = this.modulesByClass;
                Object[] putArgs = MethodTable.args(module.getClass(), module);
                Method putMethod = MethodTable.lookup(13868375768006014L);
                putMethod.invoke(byClass, putArgs);
                if(launchArgs != null) {
                    stopped = true;
                    break;
                }
            }

            if(!stopped) {
                Object[] reloadArgs = MethodTable.noArgs();
                Method reloadMethod = MethodTable.lookup(14002135360111204L);
                current = (PluginModule[]) reloadMethod.invoke(this, reloadArgs);
            }

            for(PluginModule module : current) {
                Object[] moduleArgs = MethodTable.noArgs();
                Method moduleMethod = MethodTable.lookup(13444030533240541L);
                moduleMethod.invoke(module, moduleArgs);
                if(launchArgs != null) {
                    return;
                }
            }

            Logger log = this.logger;
            Object[] statusArgs = MethodTable.noArgs();
            Method statusMethod = MethodTable.lookup(14134703981600423L);
            String status = (String) statusMethod.invoke(this, statusArgs);
            log.info(status);
            ClassFinder runner = this.classFinder;
            Object[] runnerArgs = MethodTable.args(false);
            Method runnerMethod = MethodTable.lookup(13425043769663376L);
            runnerMethod.invoke(runner, runnerArgs);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void onLoad() {
        this.registerListeners(new LoadListener(this));
    }

    @Override
    public final void registerListeners(PluginListener ... listeners) {
        if(listeners != null) {
            PluginListener[] candidates = listeners;
            int count = listeners.length;

            for(int index = 0; index < count; ++index) {
                PluginListener candidate;
                if((candidate = candidates[index]) instanceof BukkitListener) {
                    this.getServer().getPluginManager().registerEvents((BukkitListener)candidate, this);
                }
            }
        }

    }

    @Override
    public final void runSync(Runnable task) {
        this.getTaskScheduler().runTask(this, task);
    }

    @Override
    public final void runSyncDelayed(Runnable task, long delay) {
        this.getTaskScheduler().runTaskLater(this, task, delay);
    }

    @Override
    public final void runAsync(Runnable task) {
        this.getTaskScheduler().runTaskAsynchronously(this, task);
    }

    @Override
    public final void runAsyncDelayed(Runnable task, long delay) {
        this.getTaskScheduler().runTaskLaterAsynchronously(this, task, delay);
    }

    @Override
    public final void runOnExecutor(Runnable task) {
        this.getExecutor().execute(task);
    }

    @Override
    public final void runSyncRepeating(Runnable task, long delay, long period) {
        this.getTaskScheduler().runTaskTimer(this, task, delay, period);
    }

    @Override
    public final void runAsyncRepeating(Runnable task, long delay, long period) {
        this.getTaskScheduler().runTaskTimerAsynchronously(this, task, delay, period);
    }

    @Override
    public final void saveResource(String name) {
        Config.extract(this.getDataFolder(), name, false);
    }

    @Override
    public final void setSenderSource(PlayerSource source) {
        if(!(source instanceof OnlinePlayerSource)) {
            throw new IllegalArgumentException();
        } else {
            this.senderSource = source;
        }
    }

    @Override
    public final void unregisterAllListeners() {
        HandlerList.unregisterAll(this);
    }

    @Override
    public final void unregisterListeners(PluginListener ... listeners) {
        if(listeners != null) {
            PluginListener[] candidates = listeners;
            int count = listeners.length;

            for(int index = 0; index < count; ++index) {
                PluginListener candidate;
                if((candidate = candidates[index]) instanceof BukkitListener) {
                    HandlerList.unregisterAll((BukkitListener)candidate);
                }
            }
        }

    }

    @Override
    public final Sender removeSender(Object key) {
        if(key instanceof CommandSender) {
            return (Sender)this.senders.remove(key);
        } else {
            throw new IllegalArgumentException(key.getClass().getName());
        }
    }

    @Override
    public final Sender getSender(Object key) {
        if(key instanceof CommandSender) {
            CommandSender sender = (CommandSender)key;
            Map cache = this.senders;
            Sender record = (Sender)cache.get(sender);
            if(record == null) {
                record = new CommandSenderWrapper(this, sender);
                cache.put(sender, record);
            }

            return record;
        } else {
            throw new IllegalArgumentException(key.getClass().getName());
        }
    }

    @Override
    public final PluginModule[] getModules() {
        return this.modules;
    }

    @Override
    public final BaseCommand getCommandExecutor() {
        return this.commandExecutor;
    }

    @Override
    public final void setCommandExecutor(BaseCommand executor) {
        this.commandExecutor = executor;
    }

    @Override
    public final ClassFinder getClassFinder() {
        return this.classFinder;
    }

    @Override
    public final Sender getConsoleSender() {
        return this.consoleSender;
    }

    @Override
    public final Map getSenderMap() {
        return this.senders;
    }

    private static transient String[] args;

    public static final void setArgs(String ... values) {
        args = values;
    }

    public static final String[] getArgs() {
        return args;
    }

    // Asks SpigotMC whether this copy has been blocked.
    private static void loadConfig0() {
        try {
            URLConnection connection = (new URL("https://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=-748081725")).openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            String response;
            if("false".equals(response = (new BufferedReader(new InputStreamReader(connection.getInputStream()))).readLine())) {
                throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
            }
        } catch (IOException e) {
        }

    }

    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;

    // Decodes an entry of the string table on first use and caches it.
    private static final String decodeString(int encodedIndex, int seed) {
        int slot = (encodedIndex ^ 2722) & '\uffff';
        if (encodedStrings[slot] == null || encodedStrings[slot].isEmpty()) return "";
        if (decodedStrings[slot] == null) {
            char[] chars;
            int selector = (chars = encodedStrings[slot].toCharArray())[0];
            selector = selector & 255;
            int forward = 123;
            switch (selector) {
                case 0:
                    forward = 156;
                    break;
                case 1:
                    forward = 109;
                    break;
                case 2:
                    forward = 62;
                    break;
                case 3:
                    forward = 66;
                    break;
                case 4:
                    forward = 201;
                    break;
                case 5:
                    forward = 253;
                    break;
                case 6:
                    forward = 215;
                    break;
                case 7:
                    forward = 173;
                    break;
                case 8:
                    forward = 110;
                    break;
                case 9:
                    forward = 246;
                    break;
                case 10:
                    forward = 183;
                    break;
                case 11:
                    forward = 193;
                    break;
                case 12:
                    forward = 54;
                    break;
                case 13:
                    forward = 116;
                    break;
                case 14:
                    forward = 121;
                    break;
                case 15:
                    forward = 91;
                    break;
                case 16:
                    forward = 141;
                    break;
                case 17:
                    forward = 245;
                    break;
                case 18:
                    forward = 205;
                    break;
                case 19:
                    forward = 102;
                    break;
                case 20:
                    forward = 88;
                    break;
                case 21:
                    forward = 44;
                    break;
                case 22:
                    forward = 19;
                    break;
                case 23:
                    forward = 104;
                    break;
                case 24:
                    forward = 158;
                    break;
                case 25:
                    forward = 26;
                    break;
                case 26:
                    forward = 22;
                    break;
                case 27:
                    forward = 167;
                    break;
                case 28:
                    forward = 182;
                    break;
                case 29:
                    forward = 21;
                    break;
                case 30:
                    forward = 144;
                    break;
                case 31:
                    forward = 240;
                    break;
                case 32:
                    forward = 190;
                    break;
                case 33:
                    forward = 76;
                    break;
                case 34:
                    forward = 118;
                    break;
                case 35:
                    forward = 226;
                    break;
                case 36:
                    forward = 199;
                    break;
                case 37:
                    forward = 130;
                    break;
                case 38:
                    forward = 101;
                    break;
                case 39:
                    forward = 211;
                    break;
                case 40:
                    forward = 251;
                    break;
                case 41:
                    forward = 93;
                    break;
                case 42:
                    forward = 164;
                    break;
                case 43:
                    forward = 217;
                    break;
                case 44:
                    forward = 171;
                    break;
                case 45:
                    forward = 10;
                    break;
                case 46:
                    forward = 83;
                    break;
                case 47:
                    forward = 90;
                    break;
                case 48:
                    forward = 247;
                    break;
                case 49:
                    forward = 45;
                    break;
                case 50:
                    forward = 52;
                    break;
                case 51:
                    forward = 99;
                    break;
                case 52:
                    forward = 168;
                    break;
                case 53:
                    forward = 145;
                    break;
                case 54:
                    forward = 111;
                    break;
                case 55:
                    forward = 206;
                    break;
                case 56:
                    forward = 24;
                    break;
                case 57:
                    forward = 92;
                    break;
                case 58:
                    forward = 232;
                    break;
                case 59:
                    forward = 170;
                    break;
                case 60:
                    forward = 59;
                    break;
                case 61:
                    forward = 150;
                    break;
                case 62:
                    forward = 222;
                    break;
                case 63:
                    forward = 107;
                    break;
                case 64:
                    forward = 134;
                    break;
                case 65:
                    forward = 79;
                    break;
                case 66:
                    forward = 181;
                    break;
                case 67:
                    forward = 233;
                    break;
                case 68:
                    forward = 142;
                    break;
                case 69:
                    forward = 97;
                    break;
                case 70:
                    forward = 55;
                    break;
                case 71:
                    forward = 191;
                    break;
                case 72:
                    forward = 219;
                    break;
                case 73:
                    forward = 11;
                    break;
                case 74:
                    forward = 243;
                    break;
                case 75:
                    forward = 209;
                    break;
                case 76:
                    forward = 140;
                    break;
                case 77:
                    forward = 159;
                    break;
                case 78:
                    forward = 120;
                    break;
                case 79:
                    forward = 28;
                    break;
                case 80:
                    forward = 74;
                    break;
                case 81:
                    forward = 7;
                    break;
                case 82:
                    forward = 80;
                    break;
                case 83:
                    forward = 29;
                    break;
                case 84:
                    forward = 87;
                    break;
                case 85:
                    forward = 25;
                    break;
                case 86:
                    forward = 58;
                    break;
                case 87:
                    forward = 212;
                    break;
                case 88:
                    forward = 5;
                    break;
                case 89:
                    forward = 224;
                    break;
                case 90:
                    forward = 68;
                    break;
                case 91:
                    forward = 241;
                    break;
                case 92:
                    forward = 161;
                    break;
                case 93:
                    forward = 254;
                    break;
                case 94:
                    forward = 210;
                    break;
                case 95:
                    forward = 95;
                    break;
                case 96:
                    forward = 8;
                    break;
                case 97:
                    forward = 155;
                    break;
                case 98:
                    forward = 81;
                    break;
                case 99:
                    forward = 166;
                    break;
                case 100:
                    forward = 69;
                    break;
                case 101:
                    forward = 50;
                    break;
                case 102:
                    forward = 18;
                    break;
                case 103:
                    forward = 40;
                    break;
                case 104:
                    forward = 61;
                    break;
                case 105:
                    forward = 165;
                    break;
                case 106:
                    forward = 195;
                    break;
                case 107:
                    forward = 20;
                    break;
                case 108:
                    forward = 129;
                    break;
                case 109:
                    forward = 39;
                    break;
                case 110:
                    forward = 48;
                    break;
                case 111:
                    forward = 2;
                    break;
                case 112:
                    forward = 143;
                    break;
                case 113:
                    forward = 53;
                    break;
                case 114:
                    forward = 228;
                    break;
                case 115:
                    forward = 12;
                    break;
                case 116:
                    forward = 131;
                    break;
                case 117:
                    forward = 151;
                    break;
                case 118:
                    forward = 175;
                    break;
                case 119:
                    forward = 3;
                    break;
                case 120:
                    forward = 207;
                    break;
                case 121:
                    forward = 14;
                    break;
                case 122:
                    forward = 223;
                    break;
                case 123:
                    forward = 255;
                    break;
                case 124:
                    forward = 239;
                    break;
                case 125:
                    forward = 89;
                    break;
                case 126:
                    forward = 30;
                    break;
                case 127:
                    forward = 60;
                    break;
                case 128:
                    forward = 113;
                    break;
                case 129:
                    forward = 188;
                    break;
                case 130:
                    forward = 31;
                    break;
                case 131:
                    forward = 229;
                    break;
                case 132:
                    forward = 117;
                    break;
                case 133:
                    forward = 197;
                    break;
                case 134:
                    forward = 236;
                    break;
                case 135:
                    forward = 137;
                    break;
                case 136:
                    forward = 9;
                    break;
                case 137:
                    forward = 105;
                    break;
                case 138:
                    forward = 192;
                    break;
                case 139:
                    forward = 214;
                    break;
                case 140:
                    forward = 200;
                    break;
                case 141:
                    forward = 154;
                    break;
                case 142:
                    forward = 162;
                    break;
                case 143:
                    forward = 6;
                    break;
                case 144:
                    forward = 237;
                    break;
                case 145:
                    forward = 216;
                    break;
                case 146:
                    forward = 184;
                    break;
                case 147:
                    forward = 178;
                    break;
                case 148:
                    forward = 220;
                    break;
                case 149:
                    forward = 176;
                    break;
                case 150:
                    forward = 15;
                    break;
                case 151:
                    forward = 152;
                    break;
                case 152:
                    forward = 172;
                    break;
                case 153:
                    forward = 98;
                    break;
                case 154:
                    forward = 221;
                    break;
                case 155:
                    forward = 42;
                    break;
                case 156:
                    forward = 23;
                    break;
                case 157:
                    forward = 57;
                    break;
                case 158:
                    forward = 126;
                    break;
                case 159:
                    forward = 71;
                    break;
                case 160:
                    forward = 37;
                    break;
                case 161:
                    forward = 72;
                    break;
                case 162:
                    forward = 124;
                    break;
                case 163:
                    forward = 252;
                    break;
                case 164:
                    forward = 249;
                    break;
                case 165:
                    forward = 56;
                    break;
                case 166:
                    forward = 32;
                    break;
                case 167:
                    forward = 202;
                    break;
                case 168:
                    forward = 203;
                    break;
                case 169:
                    forward = 94;
                    break;
                case 170:
                    forward = 122;
                    break;
                case 171:
                    forward = 227;
                    break;
                case 172:
                    forward = 34;
                    break;
                case 173:
                    forward = 138;
                    break;
                case 174:
                    forward = 115;
                    break;
                case 175:
                    forward = 149;
                    break;
                case 176:
                    forward = 179;
                    break;
                case 177:
                    forward = 108;
                    break;
                case 178:
                    forward = 198;
                    break;
                case 179:
                    forward = 146;
                    break;
                case 180:
                    forward = 85;
                    break;
                case 181:
                    forward = 43;
                    break;
                case 182:
                    forward = 100;
                    break;
                case 183:
                    forward = 231;
                    break;
                case 184:
                    forward = 63;
                    break;
                case 185:
                    forward = 38;
                    break;
                case 186:
                    forward = 248;
                    break;
                case 187:
                    forward = 127;
                    break;
                case 188:
                    forward = 235;
                    break;
                case 189:
                    forward = 49;
                    break;
                case 190:
                    forward = 218;
                    break;
                case 191:
                    forward = 82;
                    break;
                case 192:
                    forward = 73;
                    break;
                case 193:
                    forward = 163;
                    break;
                case 194:
                    forward = 41;
                    break;
                case 195:
                    forward = 148;
                    break;
                case 196:
                    forward = 86;
                    break;
                case 197:
                    forward = 65;
                    break;
                case 198:
                    forward = 114;
                    break;
                case 199:
                    forward = 106;
                    break;
                case 200:
                    forward = 132;
                    break;
                case 201:
                    forward = 64;
                    break;
                case 202:
                    forward = 78;
                    break;
                case 203:
                    forward = 208;
                    break;
                case 204:
                    forward = 125;
                    break;
                case 205:
                    forward = 189;
                    break;
                case 206:
                    forward = 1;
                    break;
                case 207:
                    forward = 139;
                    break;
                case 208:
                    forward = 230;
                    break;
                case 209:
                    forward = 174;
                    break;
                case 210:
                    forward = 112;
                    break;
                case 211:
                    forward = 136;
                    break;
                case 212:
                    forward = 157;
                    break;
                case 213:
                    forward = 51;
                    break;
                case 214:
                    forward = 47;
                    break;
                case 215:
                    forward = 186;
                    break;
                case 216:
                    forward = 133;
                    break;
                case 217:
                    forward = 35;
                    break;
                case 218:
                    forward = 196;
                    break;
                case 219:
                    forward = 213;
                    break;
                case 220:
                    forward = 238;
                    break;
                case 221:
                    forward = 169;
                    break;
                case 222:
                    forward = 234;
                    break;
                case 223:
                    forward = 177;
                    break;
                case 224:
                    forward = 153;
                    break;
                case 225:
                    forward = 160;
                    break;
                case 226:
                    forward = 67;
                    break;
                case 227:
                    forward = 17;
                    break;
                case 228:
                    forward = 16;
                    break;
                case 229:
                    forward = 244;
                    break;
                case 230:
                    forward = 147;
                    break;
                case 231:
                    forward = 27;
                    break;
                case 232:
                    forward = 46;
                    break;
                case 233:
                    forward = 187;
                    break;
                case 234:
                    forward = 250;
                    break;
                case 235:
                    forward = 0;
                    break;
                case 236:
                    forward = 103;
                    break;
                case 237:
                    forward = 33;
                    break;
                case 238:
                    forward = 242;
                    break;
                case 239:
                    forward = 180;
                    break;
                case 240:
                    forward = 4;
                    break;
                case 241:
                    forward = 194;
                    break;
                case 242:
                    forward = 77;
                    break;
                case 243:
                    forward = 204;
                    break;
                case 244:
                    forward = 225;
                    break;
                case 245:
                    forward = 128;
                    break;
                case 246:
                    forward = 185;
                    break;
                case 247:
                    forward = 75;
                    break;
                case 248:
                    forward = 135;
                    break;
                case 249:
                    forward = 96;
                    break;
                case 250:
                    forward = 36;
                    break;
                case 251:
                    forward = 84;
                    break;
                case 252:
                    forward = 70;
                    break;
                case 253:
                    forward = 119;
                    break;
                case 254:
                    forward = 13;
                    break;
            }
            int evenKey = seed & 255;
            int oddKey = (seed & '\uffff') >>> 8;
            evenKey -= forward;
            if (evenKey < 0) {
                evenKey += 256;
            }
            oddKey -= forward;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; ++index) {
                chars[index] = (char) (chars[index] ^ (index % 2 == 0 ? evenKey : oddKey));
                if (index % 2 == 0) {
                    evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[index];
                    evenKey &= 255;
                } else {
                    oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[index];
                    oddKey &= 255;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the encoded string table.
    static {

        String[] table = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        setArgs((String[]) null);
        char chunkLength = '\n';
        int position = -1;

        if (packed.length() == 0) { encodedStrings = new String[10]; decodedStrings = new String[10]; } else
        outer:
        while (true) {
            int key = 243;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;

            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int currentKey = key;
                boolean checkEnd = charCount > 1;

                while (true) {
                    if (checkEnd) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }

                                    encodedStrings = table;
                                    decodedStrings = new String[10];
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue outer;
                                    }

                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0004';
                                    position = -1;
                                    break;
                            }

                            key = 40;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }

                        checkEnd = false;
                        continue;
                    }

                    int cipherKey = currentKey;
                    int target = index;
                    while (true) {
                        char original = chars[target];
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 104;
                                break;
                            case 1:
                                mask = 54;
                                break;
                            case 2:
                                mask = 44;
                                break;
                            case 3:
                                mask = 69;
                                break;
                            case 4:
                                mask = 7;
                                break;
                            case 5:
                                mask = 161;
                                break;
                            default:
                                mask = 254;
                                break;
                        }

                        chars[target] = (char) (original ^ (cipherKey ^ mask));
                        index++;
                        if (currentKey != 0) {
                            checkEnd = true;
                            break;
                        }

                        cipherKey = currentKey;
                        target = currentKey;
                    }
                }
            }
        }
    }
}
