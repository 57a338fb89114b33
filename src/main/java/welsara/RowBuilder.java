/*
 * Renders the row source's cells as text lines and can frame them as an ASCII table. getRows turns
 * one logical row into several lines by appending each column's per-line values. getAllRows calls
 * getRows for every row and, when prefixed, adds separator lines built from the column widths.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RowBuilder extends BaseRowSource implements RowSource
{
	/**
	 * When true, cells get '|' borders and getAllRows adds separator lines. It is false when the
	 * no-argument constructor is used.
	 */
	private transient boolean prefixed;

    public RowBuilder()
    {
    }

    public RowBuilder(boolean prefixed)
    {
        this();
		this.prefixed = prefixed;
    }

	
	@Override
    public final String[] getRows(int start)
    {
        // Any index outside 0 to getRowCount()-1 is rejected, so on an empty source every call
        // throws.
        if (start < 0 || start >= getRowCount())
        {
            throw new IllegalArgumentException();
        }

        int count = getLineCount(start);
        List<StringBuilder> rows = new ArrayList<StringBuilder>(count);

        int index = 0;

        while (index < count)
        {
            StringBuilder sb = new StringBuilder();

            if (prefixed)
            {
                sb.append('|');
            }

            rows.add(sb);
            index++;
        }

        if (rows.size() != count)
        {
            throw new IllegalStateException();
        }

        index = 0;
        int columns = getColumnCount();

        while (index < columns)
        {
            // These are column index's values for row start, one per line. A count mismatch would
            // misalign the lines, so it throws.
            String[] row = getRowValues(start, index);

            if (row.length != count)
            {
                throw new IllegalStateException();
            }

            int rowIndex = 0;

            while (rowIndex < count)
            {
                StringBuilder rowBuilder = rows.get(rowIndex);

                // The leading '|' was added when each builder was created, so only later columns
                // need a divider. Values "ab" and "cd" on one line become "|ab|cd" here.
                if (index > 0 && prefixed)
                {
                    rowBuilder.append('|');
                }

                rowBuilder.append(row[rowIndex]);
                rowIndex++;
            }

            index++;
        }

        // Closes each line, turning "|ab|cd" into "|ab|cd|".
        if (prefixed)
        {
            int rowIndex = 0;

            while (rowIndex < count)
            {
                rows.get(rowIndex).append('|');
                rowIndex++;
            }
        }

        if (rows.size() != count)
        {
            throw new IllegalStateException();
        }

        List<String> rowStrings = new ArrayList<String>(count);

        index = 0;

        while (index < count)
        {
            StringBuilder sb = rows.get(index);
            rowStrings.add(sb.toString());
            index++;
        }

        if (rowStrings.size() != count)
        {
            throw new IllegalStateException();
        }

        String[] lines = rowStrings.toArray(new String[rowStrings.size()]);

        // The lines go to logRows only while PluginModule reports itself active. The returned
        // array is the same either way.
        if (PluginModule.isActive())
        {
            BaseRowSource.logRows(lines);
        }

        return lines;
    }

    @Override
    public final String[] getAllRows()
    {
        // When prefixed, the order is: top separator, row lines, a separator between rows, then a
        // bottom separator.
        List<String> rows = new ArrayList<String>();
        String separator = null;

        if (prefixed)
        {
            separator = buildSeparator();
            rows.add(separator);
        }

        int index = 0;
        // With zero rows getRows is never called, so prefixed output is just two separator lines
        // and unprefixed output is empty.
        int count = getRowCount();
		
        while (index < count)
        {
            if (index > 0 && prefixed)
            {
                rows.add(separator);
            }

            String[] originalRows = getRows(index);
            Collections.addAll(rows, originalRows);
            index++;
        }

        if (prefixed)
        {
            rows.add(separator);
        }

        return rows.toArray(new String[rows.size()]);
    }
	
    /**
     * Each column adds getWidth(index) dashes, with '+' at both ends and between columns. Widths 2
     * and 3 give "+--+---+".
     */
    private final String buildSeparator()
    {
        StringBuilder builder = new StringBuilder();

        builder.append('+');

        int index = 0;
        int cellCount = getColumnCount();
        
        while (index < cellCount)
        {
            if (index > 0)
            {
                builder.append('+');
            }

            int dashIndex = 0;

            while (dashIndex < getWidth(index))
            {
                builder.append('-');
                dashIndex++;
            }

            index++;
        }

        builder.append('+');
        return builder.toString();
    }
}
