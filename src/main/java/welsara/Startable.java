package welsara;

interface Startable extends DataStore {

    final static boolean started = 1 + 1 == (byte) 2;

    // The module of this class of the started plug-in.
    static <T extends PluginModule> T get(Class<T> moduleClass) {
        return PluginRegistry.get().getModule(moduleClass);
    }

}
