package belretix.client;

import java.sql.ResultSet;
import java.sql.Types;

/*******************************************************************************
*
*  Class:         OdxCLJDataResultSet
*
*  Description:
*
*  Data result set that caches blocks of rows fetched from the native
*  result. Updateable resultsets are made available by doing simulated
*  updates using SQL statements.
*
*  For scrollable cursors each fetched block is saved in an array list
*  together with its starting row and row count, so that positioning
*  commands such as RELATIVE and ABSOLUTE can reuse a block that was
*  already fetched instead of fetching it again.
*
*******************************************************************************/
public final class OdxCLJDataResultSet
       extends OdxCLJResultSet
{
// Private variables
private int m_rowSize;                  // Row size buffered
private java.util.ArrayList m_rowset;   // Temporary rowsets
private int m_rowsetIndex;              // Row set index
private byte[] m_fetchBuffer;           // Current fetched data
private byte[] m_nullIndBuffer;         // Current null indicators
private int m_bufferRowCount;           // Buffer row count
private int m_bufferSizeDefault = 48000;// Default buffer size
private int m_fetchRowRequest;          // Rows requested by driver
private int m_minRowsToFetch = 32;      // Minimum rows to fetch
private int m_fetchRowCount;            // Actual rows fetched
private int m_fetchStartRow;            // Starting row fetched
private int m_totalRowCount;            // Total rows, 0 while unknown
private boolean m_lastFetched;          // Last block has been fetched
private String[] m_updateBuffer;        // Buffered update values
private boolean[] m_updateFlags;        // Buffered update flags
private byte[] m_oaResult;              // Generic output data
private int m_endian;                   // Endian where data is composed

private OdxCLJStatus m_status;          // Status information
private OdxCLJStatement m_statement;    // Statement object

protected OdxCLJDataResultSet(OdxCLJStatement stat,
    OdxCLJStatus status, byte[] oaResult, int endian)
{
    m_statement = stat;         // OdxCLJStatement instance
    m_status = status;          // Status info
    m_endian = endian;          // Byte ordering is for data
    m_oaResult = oaResult;      // Store native result address
}

/*----------------------------------------------------------------------------*
*
*  initialize
*
*  Initialize the object information.
*
*----------------------------------------------------------------------------*/
protected void initialize()
    throws OdxCLJException
{
    int i, n;

// Get the column count

    n = m_status.getStatusColumnCount();
    if (n == 0)
        throw new OdxCLJException(25501);
    setColumnCount(n);

// Set concurrency mode to read only if update mode
// requested but update was not available

    if (getConcurrency() == ResultSet.CONCUR_UPDATABLE)
        if (m_status.getStatusUpdateFlag() == 0)
            setConcurrency(ResultSet.CONCUR_READ_ONLY);

// Compute the row size

    m_rowSize = m_status.getStatusBufferLength();

// Get the metadata for each column

    for (i = 1; i <= n; i ++)
    {
        setColumnInfo(i,
            OdxCLJNative.getResultSetInfoString(m_oaResult, 7, i),
            OdxCLJNative.getResultSetInfoInt(m_oaResult, 9, i),
            OdxCLJNative.getResultSetInfoInt(m_oaResult, 10, i),
            OdxCLJNative.getResultSetInfoInt(m_oaResult, 12, i),
            OdxCLJNative.getResultSetInfoInt(m_oaResult, 13, i));
    }

// Compute fetch buffer size and offsets

    m_fetchRowRequest = calcRowsRequested();
    m_fetchStartRow = 1;

// Set total row count if limit was set

    if (getMaxRows() != 0)
        m_totalRowCount = getMaxRows();
}

/*----------------------------------------------------------------------------*
*
*  ResultSet Info
*
*----------------------------------------------------------------------------*/
private int getResultSetInfoInt(int col, int code) throws OdxCLJException
{
    checkResultSet();
    checkColumnNumber(col);
    return (OdxCLJNative.getResultSetInfoInt(m_oaResult, code, col));
}
private String getResultSetInfoString(int col, int code) throws OdxCLJException
{
    checkResultSet();
    checkColumnNumber(col);
    return (OdxCLJNative.getResultSetInfoString(m_oaResult, code, col));
}

/*----------------------------------------------------------------------------*
*
*  getValueXxx
*
*  Return value for the current row and column from the appropriate
*  fetch buffer or update buffer if in INSERT or UPDATE state.
*  Depending on which is active at the moment.
*
*----------------------------------------------------------------------------*/
protected String getValueString(int col)
{
    return (getValueString(col, false));
}
protected String getValueString(int col, boolean trim)
{
    String v = null;

    if (isQueryMode())
    {
        v = OdxCLJNative.getColumnValueString(m_fetchBuffer, m_oaResult,
            getRow() - m_fetchStartRow + 1, col, m_rowSize);
        if (trim && v != null) v = v.trim();
    }
    else if (m_updateBuffer != null)
        v = m_updateBuffer[col];
    return (v);
}

protected boolean getValueBoolean(int col)
{
    boolean v = false;

    if (isQueryMode())
        v = OdxCLJNative.getColumnValueBoolean(
            m_fetchBuffer, m_oaResult,
            getRow() - m_fetchStartRow + 1, col, m_rowSize);
    else if (m_updateBuffer != null && m_updateBuffer[col] != null)
        v = Boolean.valueOf(m_updateBuffer[col]).booleanValue();
    return (v);
}

protected String getValueBigInt(int col)
{
    String v = null;

    if (isQueryMode())
        v = OdxCLJNative.getColumnValueBigInt(
            m_fetchBuffer, m_oaResult, getRow() - m_fetchStartRow + 1,
            col, m_rowSize, m_endian);
    else if (m_updateBuffer != null)
        v = m_updateBuffer[col];
    return (v);
}

protected int getValueInt(int col)
{
    int v = 0;

    if (isQueryMode())
        v = OdxCLJNative.getColumnValueInt(m_fetchBuffer, m_oaResult,
            getRow() - m_fetchStartRow + 1, col, m_rowSize, m_endian);
    else if (m_updateBuffer != null && m_updateBuffer[col] != null)
        v = Integer.valueOf(m_updateBuffer[col]).intValue();
    return (v);
}

protected double getValueDouble(int col)
{
    double v = 0;

    if (isQueryMode())
        v = OdxCLJNative.getColumnValueDouble(m_fetchBuffer, m_oaResult,
            getRow() - m_fetchStartRow + 1, col, m_rowSize, m_endian);
    else if (m_updateBuffer != null && m_updateBuffer[col] != null)
        v = Double.valueOf(m_updateBuffer[col]).doubleValue();
    return (v);
}

protected long getValueTimestamp(int col)
{
    java.util.Calendar cal;
    java.util.Date date;
    int[] vv;

    if (isQueryMode())
    {
    // Decode timestamp into array
    
        vv = OdxCLJNative.getColumnValueTimestamp(m_fetchBuffer, m_oaResult,
            getRow() - m_fetchStartRow + 1, col, m_rowSize, m_endian);
        if (vv == null)
            return (0);
        if ((vv[0] + vv[1] + vv[2] + vv[3] + vv[4] + vv[5] + vv[6]) == 0)
            return (0);

    // Set time into a date

        cal = java.util.Calendar.getInstance();
        cal.set(vv[0], vv[1] - 1, vv[2], vv[3], vv[4], vv[5]);
        cal.set(java.util.Calendar.MILLISECOND, vv[6]);
        return (cal.getTime().getTime());
    }
    else if (m_updateBuffer == null || m_updateBuffer[col] == null)
        return (0);

// Buffered text has the form that getColumnValueString gives: a date in the
// locale's date format, a time or timestamp in its JDBC escape form

    try
    {
        switch (getColumnDatatype(col))
        {
        case Types.TIME:
            return (java.sql.Time.valueOf(m_updateBuffer[col]).getTime());
        case Types.TIMESTAMP:
            return (java.sql.Timestamp.valueOf(m_updateBuffer[col]).getTime());
        }
        date = java.text.DateFormat.getDateInstance().parse(m_updateBuffer[col]);
    }
    catch (Exception ee)
    {
        return (0);
    }
    return (date.getTime());
}

protected boolean getNullFlag(int col)
{
    if (!isQueryMode())
        return (false);
    return (OdxCLJNative.getColumnNullFlag(m_nullIndBuffer,
        getRow() - m_fetchStartRow + 1, col, getColumnCount()));
}

/*----------------------------------------------------------------------------*
*
*  calcRowsRequested
*
*  Compute the number of rows to request for "bufferable" operations
*  such as forward only cursors. Return the value to the caller.
*
*----------------------------------------------------------------------------*/
private int calcRowsRequested()
{
    int n;

// Check for a set fetch size

    n = getFetchSize();
    if (n > 0)
        return (n);

// Compute rows from the default buffer size

    n = m_bufferSizeDefault / m_rowSize;
    if (n < m_minRowsToFetch)
        n = m_minRowsToFetch;
    return (n);
}

/*----------------------------------------------------------------------------*
*
*  saveRowset
*
*  Save the current rowset to the array list and make it the
*  current rowset index.
*
*----------------------------------------------------------------------------*/
private void saveRowset()
{
    if (m_rowset == null)
        m_rowset = new java.util.ArrayList();
    m_rowset.add(new Object[] { m_fetchBuffer, m_nullIndBuffer,
        new Integer(m_fetchStartRow), new Integer(m_fetchRowCount)});
    m_rowsetIndex = m_rowset.size() - 1;
}

/*----------------------------------------------------------------------------*
*
*  setRowset
*
*  Set the fetch start row, count and buffers from the array list rowset.
*  If the index does not exist in the array list, set the rowset to the
*  last one fetched, then set the current row to its last row and fetch
*  the next rows until the index exists or no more rows are available.
*
*----------------------------------------------------------------------------*/
private void setRowset(int idx)
    throws OdxCLJException
{
    Object[] oa;

// Check if need to fetch some more rows

    if (idx >= m_rowset.size())
    {
        setRowset(m_rowset.size() - 1);
        while (idx >= m_rowset.size())
        {
            setRow(m_fetchStartRow + m_fetchRowCount - 1);
            if (next() == false)
                return;
        }
    }

// Set the row data

    if (idx != m_rowsetIndex)
    {
        oa = (Object[])m_rowset.get(idx);
        m_fetchBuffer = (byte[])oa[0];
        m_nullIndBuffer = (byte[])oa[1];
        m_fetchStartRow = ((Integer)oa[2]).intValue();
        m_fetchRowCount = ((Integer)oa[3]).intValue();
        m_rowsetIndex = idx;
    }
}

/*----------------------------------------------------------------------------*
*
*  traceInfo
*
*  Print trace information re: the row set information.
*
*----------------------------------------------------------------------------*/
private void traceInfo(String label)
{
    OdxCLJTrace.print(label + getRow() + "," + m_fetchStartRow + ","
        + m_fetchRowCount + "," + m_rowsetIndex + "," + m_totalRowCount);
}

/*----------------------------------------------------------------------------*
*
*  fixString
*
*  Return a string formatted for SQL statements.
*  Escapes quotes and backslashes within the string with a backslash
*  and encloses it in quotes.
*
*----------------------------------------------------------------------------*/
private static String fixString(String v)
{
    StringBuffer sb = new StringBuffer();
    char cc;
    int i;

    sb.append("'");
    if (v.indexOf("'") != -1 || v.indexOf("\\") != -1)
    {
        for (i = 0; i < v.length(); i ++)
        {
            cc = v.charAt(i);
            if (cc == '\'' || cc == '\\')
                sb.append('\\');
            sb.append(cc);
        }
    }
    else
        sb.append(v);
    sb.append("'");
    return (sb.toString());
}

/*----------------------------------------------------------------------------*
*
*  assembleWhere
*
*  Assemble the where clause from the current values of the row.
*
*----------------------------------------------------------------------------*/
private String assembleWhere()
    throws OdxCLJException
{
    StringBuffer sb = new StringBuffer();
    String v;
    boolean first;
    int col, mode;

// Read the values from the fetch buffer, then restore the mode

    sb.append(" where ");
    mode = getMode();
    setQueryMode();
    first = true;
    for (col = 1; col <= getColumnCount(); col ++)
    {
        if (first)
            first = false;
        else
            sb.append(" and ");
        v = getColumnValueString(col);
        sb.append("\"");
        sb.append(getColumnName(col));
        sb.append("\"=");
        sb.append(v == null ? "' '" : fixString(v.trim()));
    }
    setMode(mode);
    return (sb.toString());
}

/*----------------------------------------------------------------------------*
*
*  executeUpdate
*
*  Execute the update performed through this result set using SQL
*  statements. Return the number of rows affected.
*
*----------------------------------------------------------------------------*/
private int executeUpdate(String sql)
    throws OdxCLJException
{
    int n = 0;

    m_status.executeUpdate(sql);
    if (m_status.getStatusColumnCount() == 0)
        n = m_status.getStatusCount();
    return (n);
}

/*----------------------------------------------------------------------------*
*
*  getXxxInfo
*
*  Return the information for the columns as returned by the EWB
*  specific result handle.
*
*----------------------------------------------------------------------------*/
public int getType(int col)
    throws OdxCLJException
{
    return (getResultSetInfoInt(col, 1));
}
public int getSubtype(int col)
    throws OdxCLJException
{
    return (getResultSetInfoInt(col, 2));
}
public String getColumnEnvironment(int col)
    throws OdxCLJException
{
    return (getResultSetInfoString(col, 3));
}
public String getColumnDatabase(int col)
    throws OdxCLJException
{
    return (getResultSetInfoString(col, 4));
}
public String getColumnTable(int col)
    throws OdxCLJException
{
    return (getResultSetInfoString(col, 5));
}
public String getColumnLabel(int col)
    throws OdxCLJException
{
    return (getResultSetInfoString(col, 7));
}
public String getAlias(int col)
    throws OdxCLJException
{
    return (getResultSetInfoString(col, 8));
}
public int getOccurrences(int col)
    throws OdxCLJException
{
    return (getResultSetInfoInt(col, 11));
}
public int getUsage(int col)
    throws OdxCLJException
{
    return (getResultSetInfoInt(col, 14));
}
public String getOptions(int col)
    throws OdxCLJException
{
    return (getResultSetInfoString(col, 15));
}
public int getRequiredDatatype(int col)
    throws OdxCLJException
{
    return (getResultSetInfoInt(col, 16));
}
public int getRequiredLength(int col)
    throws OdxCLJException
{
    return (getResultSetInfoInt(col, 17));
}
public int getRequiredUsage(int col)
    throws OdxCLJException
{
    return (getResultSetInfoInt(col, 18));
}
public String getRequiredOptions(int col)
    throws OdxCLJException
{
    return (getResultSetInfoString(col, 19));
}

/*----------------------------------------------------------------------------*
*
*  isReadOnly
*
*  Columns are never reported as read only.
*
*----------------------------------------------------------------------------*/
public boolean isReadOnly(int col)
{
    return (false);
}

/*----------------------------------------------------------------------------*
*
*  setFetchSize
*
*  Set the number of rows requested per fetch. A size of zero
*  uses the computed default.
*
*----------------------------------------------------------------------------*/
public void setFetchSize(int rows)
{
    traceInfo("setFetchSize: size: " + rows);
    super.setFetchSize(rows);
    if (rows == 0)
        m_fetchRowRequest = calcRowsRequested();
    else
        m_fetchRowRequest = rows;
}

/*----------------------------------------------------------------------------*
*
*  next
*
*  Move the cursor forward one position. Returns false if no more rows.
*
*----------------------------------------------------------------------------*/
public boolean next()
    throws OdxCLJException
{
    int f, n;
    byte[] fetchBuffer, nullIndBuffer;

// If the total row count is known, don't move past the after last row

    traceInfo("next: ");

    setQueryMode();
    if (m_totalRowCount != 0)
    {
        if (getRow() >= m_totalRowCount)
        {
            if (getRow() == m_totalRowCount)
                setRow(getRow() + 1);
            return (false);
        }
    }

// An empty result keeps a total of 0, so it is not fetched again

    else if (m_lastFetched)
        return (false);
    setRow(getRow() + 1);
    if (getRow() < m_fetchStartRow + m_fetchRowCount)
        return (true);

// Check if rowsets involved

    if (getType() != ResultSet.TYPE_FORWARD_ONLY)
    {
        if (m_rowset != null)
        if ((m_rowsetIndex + 1) < m_rowset.size())
        {
            setRowset(m_rowsetIndex + 1);
            return (true);
        }
        m_bufferRowCount = 0;
    }
    fetchBuffer = m_fetchBuffer;
    nullIndBuffer = m_nullIndBuffer;
    n = m_fetchStartRow + m_fetchRowCount;

// Allocate new buffers if necessary

    if (m_bufferRowCount != m_fetchRowRequest)
    {
        fetchBuffer = new byte[m_fetchRowRequest * m_rowSize + 2];
        nullIndBuffer = new byte[m_fetchRowRequest * getColumnCount() + 2];
        m_bufferRowCount = m_fetchRowRequest;
    }

// Fetch the next block of rows

    m_status.fetch(fetchBuffer, nullIndBuffer, m_fetchRowRequest, m_oaResult);
    f = m_status.getStatusCount();

    OdxCLJTrace.print("Fetch Count: " + f);

    if (f != 0)
    {
        m_fetchBuffer = fetchBuffer;
        m_nullIndBuffer = nullIndBuffer;
        m_fetchRowCount = f;
        m_fetchStartRow = n;
    }

// Set the resultset total when number of rows returned < rows requested,
// unless the row limit already set a lower total

    if (f < m_fetchRowRequest)
    {
        m_lastFetched = true;
        m_statement.unlockConnection();
        if (getMaxRows() == 0 || n + f - 1 < getMaxRows())
            m_totalRowCount = n + f - 1;
        OdxCLJTrace.print("Total Row: " + m_totalRowCount);
    }

// Append this fetch to rowset list for reuse

    if (f != 0)
    {
        if (getType() != ResultSet.TYPE_FORWARD_ONLY)
            saveRowset();
    }

// If no rows fetched, stay in before first state

    else if (getRow() == 1)
        setRow(0);

    return (f != 0);
}

/*----------------------------------------------------------------------------*
*
*  isAfterLast
*
*  Return true if the current cursor is just after the last row.
*
*----------------------------------------------------------------------------*/
public boolean isAfterLast()
    throws OdxCLJException
{
    checkResultSet();
    return (m_totalRowCount != 0 && getRow() == m_totalRowCount + 1);
}

/*----------------------------------------------------------------------------*
*
*  isLast
*
*  Return true if the current cursor is on the last row.
*
*----------------------------------------------------------------------------*/
public boolean isLast()
    throws OdxCLJException
{
    byte[] fetchBuffer, nullIndBuffer, rows, nulls;
    int i, n;

    traceInfo("isLast: ");
    if (isAfterLast())
        return (true);

// Look ahead into new buffers, so the current row's block is kept. On an
// empty result next() stays before the first row.

    fetchBuffer = m_fetchBuffer;
    nullIndBuffer = m_nullIndBuffer;
    i = getRow() - m_fetchStartRow;
    m_bufferRowCount = 0;
    boolean rc = next();
    if (getRow() != 0)
        setRow(getRow() - 1);

// If that fetched the next block, return to the current row: a scrollable
// result has its block saved, a forward only one puts the row in front of
// the new block

    if (getRow() != 0 && getRow() < m_fetchStartRow)
    {
        if (getType() != ResultSet.TYPE_FORWARD_ONLY)
            setRowset(m_rowsetIndex - 1);
        else
        {
            n = getColumnCount();
            rows = new byte[(m_fetchRowCount + 1) * m_rowSize + 2];
            nulls = new byte[(m_fetchRowCount + 1) * n + 2];
            System.arraycopy(fetchBuffer, i * m_rowSize, rows, 0, m_rowSize);
            System.arraycopy(m_fetchBuffer, 0, rows, m_rowSize, m_fetchRowCount * m_rowSize);
            System.arraycopy(nullIndBuffer, i * n, nulls, 0, n);
            System.arraycopy(m_nullIndBuffer, 0, nulls, n, m_fetchRowCount * n);
            m_fetchBuffer = rows;
            m_nullIndBuffer = nulls;
            m_fetchStartRow --;
            m_fetchRowCount ++;
        }
    }
    return (rc == false);
}

/*----------------------------------------------------------------------------*
*
*  beforeFirst
*
*  Move to just before the first row (or if no rows, just before next row).
*
*----------------------------------------------------------------------------*/
public void beforeFirst()
    throws OdxCLJException
{
    traceInfo("beforeFirst: ");
    setQueryMode();
    checkResultSet();
    checkScrollable();
    if (getRow() != 0)
    {
        if (m_rowsetIndex != 0)
            setRowset(0);
        setRow(0);
    }
}

/*----------------------------------------------------------------------------*
*
*  first
*
*  Move the cursor to the first row. Returns false if no rows.
*
*----------------------------------------------------------------------------*/
public boolean first()
    throws OdxCLJException
{
    traceInfo("first: ");
    setQueryMode();
    beforeFirst();
    return (next());
}

/*----------------------------------------------------------------------------*
*
*  previous
*
*  Move the cursor to the previous row. Returns false if no previous row.
*
*----------------------------------------------------------------------------*/
public boolean previous()
    throws OdxCLJException
{
    traceInfo("previous: ");
    setQueryMode();
    checkResultSet();
    checkScrollable();
    if (getRow() <= 1)
    {
        if (getRow() == 1)
            setRow(0);
        return (false);
    }
    setRow(getRow() - 1);
    if (getRow() < m_fetchStartRow)
        setRowset(m_rowsetIndex - 1);
    return (true);
}

/*----------------------------------------------------------------------------*
*
*  absolute
*
*  Move to the specific row number.
*  A negative value counts back from the last row: -1 is the last row.
*  Zero moves before the first row.
*
*----------------------------------------------------------------------------*/
public boolean absolute(int r)
    throws OdxCLJException
{
    traceInfo("absolute: ");
    if (r < 0)
    {
        last();
        r = m_totalRowCount + r + 1;
    }
    else
    {

// Fetch the first rows if still before the first row

        setQueryMode();
        checkResultSet();
        checkScrollable();
        if (getRow() == 0)
            if (!next())
                return (false);
    }

// Zero, or a negative value past the first row, is before the first row

    if (r <= 0)
    {
        beforeFirst();
        return (false);
    }

// Move up or back a rowset to reach row

    while (r < m_fetchStartRow)
        setRowset(m_rowsetIndex - 1);
    while (r >= m_fetchStartRow + m_fetchRowCount)
    {
        setRowset(m_rowsetIndex + 1);
        if (m_totalRowCount != 0 && r > m_totalRowCount)
        {
            setRow(m_totalRowCount + 1);
            return (false);
        }
    }
    setRow(r);
    return (true);
}

/*----------------------------------------------------------------------------*
*
*  relative
*
*  Move to a relative row somewhere from the current row.
*  Relative 1 is next row, -1 is previous row.
*
*----------------------------------------------------------------------------*/
public boolean relative(int r)
    throws OdxCLJException
{
    traceInfo("relative: ");
    setQueryMode();
    checkResultSet();
    checkScrollable();
    if (getRow() == 0)
        return (false);

// Compute the target row and move there as an absolute call

    r += getRow();
    if (r <= 0)
        return (false);
    return (absolute(r));
}

/*----------------------------------------------------------------------------*
*
*  last
*
*  Move the cursor to the last row. Returns false if no rows.
*
*----------------------------------------------------------------------------*/
public boolean last()
    throws OdxCLJException
{
    traceInfo("last: ");
    setQueryMode();
    checkResultSet();
    checkScrollable();

// Fetch the first rows if still before the first row

    if (getRow() == 0)
        if (!next())
            return (false);

// Loop to end fetching all the data

    while (m_totalRowCount == 0)
        setRowset(m_rowsetIndex + 1);

// Try to move to the last row

    return (absolute(m_totalRowCount));
}

/*----------------------------------------------------------------------------*
*
*  afterLast
*
*  Move the cursor to just after the last row.
*
*----------------------------------------------------------------------------*/
public void afterLast()
    throws OdxCLJException
{
    traceInfo("afterLast: ");
    if (last())
        next();
}

/*----------------------------------------------------------------------------*
*
*  deleteRow
*
*  Delete the specified row.
*
*----------------------------------------------------------------------------*/
public void deleteRow()
    throws OdxCLJException
{
// Validate updateable and read/write status

    checkResultSet();
    checkUpdatable();
    if (isInsertMode())
        throw new OdxCLJException(25540);

// Use the first table name from the result set as the name

    if (executeUpdate("delete from " + getColumnTable(1) + assembleWhere()) == 0)
        throw new OdxCLJException(25541);
}

/*----------------------------------------------------------------------------*
*
*  updateXxx methods
*
*  Update the specified column with the specified value. A value of
*  null is written as a blank string.
*
*----------------------------------------------------------------------------*/
public void updateColumnValue(int col, String v)
    throws OdxCLJException
{
    int i;

    checkResultSet();
    checkUpdatable();
    checkColumnNumber(col);

// Initialize for an update if still at query time and not yet initialized

    if (isQueryMode())
    {
        checkRow();

        if (m_updateBuffer == null)
        {
            m_updateBuffer = new String[getColumnCount() + 1];
            m_updateFlags = new boolean[getColumnCount() + 1];
        }
        for (i = 1; i < m_updateBuffer.length; i ++)
        {
            m_updateBuffer[i] = getColumnValueString(i);
            m_updateFlags[i] = false;
        }

    // Set update mode

        setUpdateMode();
    }

    if (m_updateBuffer == null)
        throw new OdxCLJException(25537);

// Store the value in the update buffer and flag the column

    m_updateBuffer[col] = v;
    m_updateFlags[col] = true;
}

/*----------------------------------------------------------------------------*
*
*  cancelRowUpdates
*
*  Cancel the updates done with this row by returning to query mode.
*
*----------------------------------------------------------------------------*/
public void cancelRowUpdates()
    throws OdxCLJException
{
    setQueryMode();
}

/*----------------------------------------------------------------------------*
*
*  updateRow
*
*  Update the row.
*
*----------------------------------------------------------------------------*/
public void updateRow()
    throws OdxCLJException
{
    StringBuffer sb;
    boolean first;
    String v;
    int i, n;

// Make sure in the correct mode with data

    if (isUpdateMode() == false)
        throw new OdxCLJException(25539);

// Assemble the UPDATE statement

    sb = new StringBuffer();
    sb.append("update ");
    sb.append(getColumnTable(1));
    sb.append(" set ");
    first = true;
    for (i = 1; i < m_updateBuffer.length; i ++)
    {
        if (m_updateFlags[i])
        {
            if (first)
                first = false;
            else
                sb.append(",");
            sb.append("\"");
            sb.append(getColumnName(i));
            sb.append("\"");
            sb.append("=");
            v = m_updateBuffer[i];
            sb.append(v == null ? "' '" : fixString(v));
        }
    }
    if (first)
        throw new OdxCLJException(25539);
    sb.append(assembleWhere());

// Execute the UPDATE statement

    if (executeUpdate(sb.toString()) == 0)
        throw new OdxCLJException(25542);

// Set the updated values back into the fetch buffer

    n = getRow() - m_fetchStartRow + 1;
    for (i = 1; i < m_updateBuffer.length; i ++)
        if (m_updateFlags[i])
        {
            switch (getColumnDatatype(i))
            {
            case Types.BIT:
                OdxCLJNative.updateColumnValueBoolean(m_fetchBuffer, m_oaResult, n, i, m_rowSize,
                    m_updateBuffer[i] == null ? false : Boolean.valueOf(m_updateBuffer[i]).booleanValue());
                break;
            case Types.TINYINT:
            case Types.INTEGER:
            case Types.SMALLINT:
                OdxCLJNative.updateColumnValueInt(m_fetchBuffer, m_oaResult, n, i, m_rowSize,
                    m_updateBuffer[i] == null ? 0 : Integer.valueOf(m_updateBuffer[i]).intValue(), m_endian);
                break;
            case Types.BIGINT:
            case Types.CHAR:
            case Types.VARCHAR:
                OdxCLJNative.updateColumnValueString(m_fetchBuffer, m_oaResult, n, i, m_rowSize, m_updateBuffer[i]);
                break;
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                OdxCLJNative.updateColumnValueDouble(m_fetchBuffer, m_oaResult, n, i, m_rowSize,
                    m_updateBuffer[i] == null ? 0 : Double.valueOf(m_updateBuffer[i]).doubleValue(), m_endian);
                break;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                {
                    // Same layout as read by getValueTimestamp, from the text it reads
                    int[] vv = null;
                    if (m_updateBuffer[i] != null)
                    {
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        cal.setTime(new java.sql.Date(getValueTimestamp(i)));
                        vv = new int[7];
                        vv[0] = cal.get(java.util.Calendar.YEAR);
                        vv[1] = cal.get(java.util.Calendar.MONTH) + 1;
                        vv[2] = cal.get(java.util.Calendar.DAY_OF_MONTH);
                        vv[3] = cal.get(java.util.Calendar.HOUR_OF_DAY);
                        vv[4] = cal.get(java.util.Calendar.MINUTE);
                        vv[5] = cal.get(java.util.Calendar.SECOND);
                        vv[6] = cal.get(java.util.Calendar.MILLISECOND);
                    }
                    OdxCLJNative.updateColumnValueTimestamp(m_fetchBuffer, m_oaResult, n, i, m_rowSize, vv, m_endian);
                    break;
                }
            }
        }
}

/*----------------------------------------------------------------------------*
*
*  moveToInsertRow
*
*  Move to the insert row.
*
*----------------------------------------------------------------------------*/
public void moveToInsertRow()
    throws OdxCLJException
{
    int i;

    setInsertMode();
    if (m_updateBuffer == null)
    {
        m_updateBuffer = new String[getColumnCount() + 1];
        m_updateFlags = new boolean[getColumnCount() + 1];
    }
    else
    {
        for (i = 1; i < m_updateBuffer.length; i ++)
        {
            m_updateBuffer[i] = null;
            m_updateFlags[i] = false;
        }
    }
}

/*----------------------------------------------------------------------------*
*
*  insertRow
*
*  Insert this row. The cursor must be open and currently on the insert row.
*
*----------------------------------------------------------------------------*/
public void insertRow()
    throws OdxCLJException
{
    StringBuffer sb;
    boolean first;
    int i;

// Make sure in the correct mode with data

    if (isInsertMode() == false)
        throw new OdxCLJException(25538);

// Assemble the INSERT statement

    sb = new StringBuffer();
    sb.append("insert into ");
    sb.append(getColumnTable(1));
    sb.append(" (");
    first = true;
    for (i = 1; i < m_updateBuffer.length; i ++)
        if (m_updateFlags[i])
        {
            if (first)
                first = false;
            else
                sb.append(",");
            sb.append("\"");
            sb.append(getColumnName(i));
            sb.append("\"");
        }
    if (first)
        throw new OdxCLJException(25538);

// Columns must have values in them

    sb.append(") values (");
    first = true;
    for (i = 1; i < m_updateBuffer.length; i ++)
        if (m_updateFlags[i])
        {
            if (first)
                first = false;
            else
                sb.append(",");
            sb.append(m_updateBuffer[i] == null ? "' '" : fixString(m_updateBuffer[i]));
        }
    sb.append(")");

// Execute the INSERT statement

    executeUpdate(sb.toString());
}

/*----------------------------------------------------------------------------*
*
*  moveToCurrentRow
*
*  Move to the current row.
*
*----------------------------------------------------------------------------*/
public void moveToCurrentRow()
    throws OdxCLJException
{
    setQueryMode();
}

/*----------------------------------------------------------------------------*
*
*  close()
*
*  Close or free the resources. Mark not open.
*
*----------------------------------------------------------------------------*/
public void close()           // Free more than just the fetched data
    throws OdxCLJException
{
    super.close();
    if (m_oaResult != null)
    {
        m_oaResult = null;
        m_fetchBuffer = null;
        m_nullIndBuffer = null;
    }
    if (m_rowset != null)
    {
        m_rowset.clear();
        m_rowset = null;
    }
    m_updateBuffer = null;                  // Buffers for simulated updates
    m_status = null;
    m_statement = null;
}

}
