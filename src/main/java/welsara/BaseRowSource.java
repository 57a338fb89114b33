package welsara;

import java.util.ArrayList;
import java.util.List;

// The cells of a text table, filled row by row (newRow, nextCell().setText); a cell's text may span several lines.
// Every value of a column is padded with spaces to the column's width.
abstract class BaseRowSource implements RowSource {
    private final List<List<Cell>> rows = new ArrayList<List<Cell>>();

    static final class Cell {
        private String[] lines = {""};

        void setText(String text) {
            lines = text.split("\n", -1);
        }
    }

    final void newRow() {
        rows.add(new ArrayList<Cell>());
    }

    final Cell nextCell() {
        Cell cell = new Cell();
        rows.get(rows.size() - 1).add(cell);
        return cell;
    }

    final String[] build() {
        return getAllRows();
    }

    final int getRowCount() {
        return rows.size();
    }

    // The number of lines of a row: that of its tallest cell.
    final int getLineCount(int row) {
        int count = 1;
        for (Cell cell : rows.get(row)) {
            count = Math.max(count, cell.lines.length);
        }
        return count;
    }

    // The number of columns: the cells of the longest row.
    final int getColumnCount() {
        int count = 0;
        for (List<Cell> row : rows) {
            count = Math.max(count, row.size());
        }
        return count;
    }

    final int getWidth(int column) {
        int width = 0;
        for (List<Cell> row : rows) {
            if (column < row.size()) {
                for (String line : row.get(column).lines) {
                    width = Math.max(width, line.length());
                }
            }
        }
        return width;
    }

    // One padded value per line of the row; a missing cell or line is blank.
    final String[] getRowValues(int row, int column) {
        List<Cell> cells = rows.get(row);
        String[] lines = column < cells.size() ? cells.get(column).lines : new String[0];
        String[] values = new String[getLineCount(row)];
        int width = getWidth(column);
        for (int i = 0; i < values.length; i++) {
            StringBuilder value = new StringBuilder(i < lines.length ? lines[i] : "");
            while (value.length() < width) {
                value.append(' ');
            }
            values[i] = value.toString();
        }
        return values;
    }

    // Called by RowBuilder's debug guard; it keeps nothing.
    static void logRows(String[] rows) {
    }
}
