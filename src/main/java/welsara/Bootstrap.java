package welsara;

interface Bootstrap
{
    boolean READY = check();
    
    static boolean check() {
        while (Bootstrap.class.getSimpleName().length() != 2) {}
        while (Bootstrap.class.getName().length() + 823 != 834) {}
        return true;
    }
}
