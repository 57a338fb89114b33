package welsara;

interface PluginListener
{
    boolean READY = check();
    
    static boolean check() {
        return true;
    }
}
