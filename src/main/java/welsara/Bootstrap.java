package welsara;

interface Bootstrap
{
    boolean READY = check();
    
    static boolean check() {
        return true;
    }
}
