package welsara;

import java.util.List;

// A source of configuration values.
interface DataStore {
    boolean isSet(String path);

    List getStringList(String path);
}
