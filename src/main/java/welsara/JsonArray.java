package welsara;

import java.util.ArrayList;
import java.util.List;

// A JSON array: the list JsonParser reads from "[...]", written back by formatList.
final class JsonArray extends ArrayList {
    private static final long serialVersionUID = 1L;

    static String formatList(List list) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(JsonUtil.toJsonString(list.get(i)));
        }
        return sb.append(']').toString();
    }
}
