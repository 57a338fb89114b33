package welsara;

interface Startable extends DataStore {

    final static boolean started = 1 + 1 == (byte) 2;

}
