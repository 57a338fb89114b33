package welsara;

// A text table, as lines: the lines of one row, or of the whole table.
interface RowSource {
    String[] getRows(int row);

    String[] getAllRows();
}
