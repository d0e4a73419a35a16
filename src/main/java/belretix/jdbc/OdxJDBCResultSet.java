/*
 * Adapts an OdxCLJResultSet to java.sql.ResultSet by passing reads, cursor moves, row changes and
 * settings straight to it, and keeps no row data of its own. Getters and updaters that take a
 * column label resolve it through findColumn on each call and then use the index form, so both
 * forms share one code path. Every supported typed update becomes text and ends in
 * updateColumnValue, and updateRow and insertRow are passed on the same way. All other methods
 * throw SQLFeatureNotSupportedException.
 */
package belretix.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import belretix.client.OdxCLJResultSet;

/**
 * The JDBC face of an OdxCLJResultSet: a data result set, or a table or database list. Columns
 * named by label are found with getColumnNumber.
 */
public final class OdxJDBCResultSet implements ResultSet
{
    /**
     * Only getStatement reads this field, so a result set built without a statement still reads,
     * moves and updates through m_resultSet.
     */
    private OdxJDBCStatement m_statement;
    /**
     * Every supported call ends here, and this wrapper holds no cursor position, column map or
     * null flag of its own, so all such state lives in this object and is shared with any metadata
     * wrapper built from it.
     */
    private OdxCLJResultSet m_resultSet;

    /**
     * p_statement is null for the lists that DatabaseMetaData hands out.
     */
    protected OdxJDBCResultSet( OdxJDBCStatement p_statement, OdxCLJResultSet p_resultSet )
    {
        m_statement = p_statement;
        // Both references are stored as given with no null check, so a null p_resultSet only fails
        // later, with NullPointerException at the first delegated call.
        m_resultSet = p_resultSet;
    }

    /**
     * Under the ResultSet contract a cursor starts before the first row, so callers call next
     * before any getter, and m_resultSet decides whether a row exists.
     */
    public boolean next() throws SQLException { return m_resultSet.next(); }
    /**
     * Closing goes only to m_resultSet and m_statement is not told, and isClosed further down
     * throws, so the result cannot be checked here.
     */
    public void close() throws SQLException { m_resultSet.close(); }
    /**
     * The label getters call the index getters, which call m_resultSet, so wasNull answers for the
     * last value read by either form.
     */
    public boolean wasNull() throws SQLException { return m_resultSet.wasNull(); }
    /**
     * Label lookup is left to getColumnNumber, so whatever it returns or throws for an unknown or
     * repeated label carries over to every label-based getter and updater below.
     */
    public int findColumn( String p_columnLabel ) throws SQLException { return m_resultSet.getColumnNumber( p_columnLabel ); }
    /**
     * A new OdxJDBCResultSetMetaData is built on each call, and all of them wrap the same
     * m_resultSet.
     */
    public ResultSetMetaData getMetaData() throws SQLException { return new OdxJDBCResultSetMetaData( m_resultSet ); }
    /**
     * Gives back m_statement exactly as stored, null included.
     */
    public Statement getStatement() throws SQLException { return m_statement; }

    // Values by column index

    public String getString( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueString( p_columnIndex ); }
    /**
     * m_resultSet decides what a primitive getter returns for SQL NULL, so call wasNull straight
     * after the read to tell a stored zero or false from NULL.
     */
    public boolean getBoolean( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueBoolean( p_columnIndex ); }
    public byte getByte( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueByte( p_columnIndex ); }
    public short getShort( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueShort( p_columnIndex ); }
    public int getInt( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueInt( p_columnIndex ); }
    public long getLong( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueLong( p_columnIndex ); }
    public float getFloat( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueFloat( p_columnIndex ); }
    public double getDouble( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueDouble( p_columnIndex ); }
    /**
     * Date, Time and Timestamp come from m_resultSet with no Calendar, and the Calendar overloads
     * further down throw rather than falling back to these.
     */
    public Date getDate( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueDate( p_columnIndex ); }
    public Time getTime( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueTime( p_columnIndex ); }
    public Timestamp getTimestamp( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueTimestamp( p_columnIndex ); }
    /**
     * getObject with only an index is the one generic read, and the overloads that take a type map
     * or a target Class throw.
     */
    public Object getObject( int p_columnIndex ) throws SQLException { return m_resultSet.getColumnValueObject( p_columnIndex ); }

    // Values by column label

    public String getString( String p_columnLabel ) throws SQLException { return getString( findColumn( p_columnLabel ) ); }
    /**
     * Each label getter repeats the lookup on every call, so a loop over many rows can call
     * findColumn once and keep the index for the index getters.
     */
    public boolean getBoolean( String p_columnLabel ) throws SQLException { return getBoolean( findColumn( p_columnLabel ) ); }
    public byte getByte( String p_columnLabel ) throws SQLException { return getByte( findColumn( p_columnLabel ) ); }
    public short getShort( String p_columnLabel ) throws SQLException { return getShort( findColumn( p_columnLabel ) ); }
    public int getInt( String p_columnLabel ) throws SQLException { return getInt( findColumn( p_columnLabel ) ); }
    public long getLong( String p_columnLabel ) throws SQLException { return getLong( findColumn( p_columnLabel ) ); }
    public float getFloat( String p_columnLabel ) throws SQLException { return getFloat( findColumn( p_columnLabel ) ); }
    public double getDouble( String p_columnLabel ) throws SQLException { return getDouble( findColumn( p_columnLabel ) ); }
    public Date getDate( String p_columnLabel ) throws SQLException { return getDate( findColumn( p_columnLabel ) ); }
    public Time getTime( String p_columnLabel ) throws SQLException { return getTime( findColumn( p_columnLabel ) ); }
    public Timestamp getTimestamp( String p_columnLabel ) throws SQLException { return getTimestamp( findColumn( p_columnLabel ) ); }
    /**
     * The label form of getObject resolves to the plain index form and never to the Map or Class
     * overloads, which throw.
     */
    public Object getObject( String p_columnLabel ) throws SQLException { return getObject( findColumn( p_columnLabel ) ); }

    // Position

    public boolean previous() throws SQLException { return m_resultSet.previous(); }
    /**
     * Cursor moves are passed on without checking getType, so any refusal to scroll on a
     * forward-only result comes from m_resultSet.
     */
    public boolean first() throws SQLException { return m_resultSet.first(); }
    public boolean last() throws SQLException { return m_resultSet.last(); }
    /**
     * The row count passes straight through, and under the ResultSet contract absolute(-1) means
     * the last row and relative(0) keeps the current one.
     */
    public boolean absolute( int p_row ) throws SQLException { return m_resultSet.absolute( p_row ); }
    public boolean relative( int p_rows ) throws SQLException { return m_resultSet.relative( p_rows ); }
    public void beforeFirst() throws SQLException { m_resultSet.beforeFirst(); }
    public void afterLast() throws SQLException { m_resultSet.afterLast(); }
    public boolean isBeforeFirst() throws SQLException { return m_resultSet.isBeforeFirst(); }
    public boolean isAfterLast() throws SQLException { return m_resultSet.isAfterLast(); }
    public boolean isFirst() throws SQLException { return m_resultSet.isFirst(); }
    public boolean isLast() throws SQLException { return m_resultSet.isLast(); }
    /**
     * Under the ResultSet contract the first row is 1 and 0 means there is no current row, and the
     * count itself comes from m_resultSet.
     */
    public int getRow() throws SQLException { return m_resultSet.getRow(); }

    // Updates: each value goes to updateColumnValue as its text, and null as null

    public void updateNull( int p_columnIndex ) throws SQLException { m_resultSet.updateColumnValue( p_columnIndex, null ); }
    /**
     * This is the single write path: every supported typed updater in this block, by index or by
     * label, ends in this call with a String or null.
     */
    public void updateString( int p_columnIndex, String p_x ) throws SQLException { m_resultSet.updateColumnValue( p_columnIndex, p_x ); }
    /**
     * String.valueOf gives the Java spelling, so updateBoolean(2, true) becomes updateString(2,
     * "true") and never 1 or 0.
     */
    public void updateBoolean( int p_columnIndex, boolean p_x ) throws SQLException { updateString( p_columnIndex, String.valueOf( p_x ) ); }
    /**
     * Integer types go out as plain decimal text, so updateByte(1, (byte) -5) sends -5 and a
     * positive 5 is sent as 5 with no sign or padding.
     */
    public void updateByte( int p_columnIndex, byte p_x ) throws SQLException { updateString( p_columnIndex, String.valueOf( p_x ) ); }
    public void updateShort( int p_columnIndex, short p_x ) throws SQLException { updateString( p_columnIndex, String.valueOf( p_x ) ); }
    public void updateInt( int p_columnIndex, int p_x ) throws SQLException { updateString( p_columnIndex, String.valueOf( p_x ) ); }
    public void updateLong( int p_columnIndex, long p_x ) throws SQLException { updateString( p_columnIndex, String.valueOf( p_x ) ); }
    /**
     * Floating values use Java's shortest text, which can switch to exponent form, so updateDouble
     * with 1e20 sends 1.0E20 and updateFloat with 0.1f sends 0.1, not the longer double expansion.
     */
    public void updateFloat( int p_columnIndex, float p_x ) throws SQLException { updateString( p_columnIndex, String.valueOf( p_x ) ); }
    public void updateDouble( int p_columnIndex, double p_x ) throws SQLException { updateString( p_columnIndex, String.valueOf( p_x ) ); }
    /**
     * Null is checked before toString, so updateObject(i, null) reaches updateColumnValue with
     * null, the same as updateNull. Any other object, a java.sql.Date or BigDecimal included, goes
     * as its toString text, and this is the only write path for types whose own updaters throw.
     */
    public void updateObject( int p_columnIndex, Object p_x ) throws SQLException { updateString( p_columnIndex, ( p_x == null ) ? null : p_x.toString() ); }
    /**
     * Each label updater resolves the column and then calls the index form, so conversion to text
     * happens in one place only.
     */
    public void updateNull( String p_columnLabel ) throws SQLException { updateNull( findColumn( p_columnLabel ) ); }
    public void updateString( String p_columnLabel, String p_x ) throws SQLException { updateString( findColumn( p_columnLabel ), p_x ); }
    public void updateBoolean( String p_columnLabel, boolean p_x ) throws SQLException { updateBoolean( findColumn( p_columnLabel ), p_x ); }
    public void updateByte( String p_columnLabel, byte p_x ) throws SQLException { updateByte( findColumn( p_columnLabel ), p_x ); }
    public void updateShort( String p_columnLabel, short p_x ) throws SQLException { updateShort( findColumn( p_columnLabel ), p_x ); }
    public void updateInt( String p_columnLabel, int p_x ) throws SQLException { updateInt( findColumn( p_columnLabel ), p_x ); }
    public void updateLong( String p_columnLabel, long p_x ) throws SQLException { updateLong( findColumn( p_columnLabel ), p_x ); }
    public void updateFloat( String p_columnLabel, float p_x ) throws SQLException { updateFloat( findColumn( p_columnLabel ), p_x ); }
    public void updateDouble( String p_columnLabel, double p_x ) throws SQLException { updateDouble( findColumn( p_columnLabel ), p_x ); }
    /**
     * The label form of updateObject that takes a scale or length is separate and throws, and only
     * this two-argument form converts.
     */
    public void updateObject( String p_columnLabel, Object p_x ) throws SQLException { updateObject( findColumn( p_columnLabel ), p_x ); }
    /**
     * Under the ResultSet contract, values set by the updaters reach the row only when updateRow
     * runs on the current row, or insertRow runs after moveToInsertRow, and both calls go straight
     * to m_resultSet.
     */
    public void updateRow() throws SQLException { m_resultSet.updateRow(); }
    public void deleteRow() throws SQLException { m_resultSet.deleteRow(); }
    /**
     * The insert sequence is moveToInsertRow, then the updaters, then insertRow, then
     * moveToCurrentRow to return to the cursor row, and m_resultSet handles every step.
     */
    public void moveToInsertRow() throws SQLException { m_resultSet.moveToInsertRow(); }
    public void insertRow() throws SQLException { m_resultSet.insertRow(); }
    public void moveToCurrentRow() throws SQLException { m_resultSet.moveToCurrentRow(); }
    /**
     * Under the ResultSet contract this drops pending updater values for the current row, and it
     * is passed on because this class holds no local state to reset.
     */
    public void cancelRowUpdates() throws SQLException { m_resultSet.cancelRowUpdates(); }

    // Settings

    public int getType() throws SQLException { return m_resultSet.getType(); }
    /**
     * Concurrency is reported by m_resultSet, and the updaters above do not check it before
     * forwarding.
     */
    public int getConcurrency() throws SQLException { return m_resultSet.getConcurrency(); }
    public int getFetchSize() throws SQLException { return m_resultSet.getFetchSize(); }
    /**
     * Fetch size and direction are hints under the ResultSet contract, and both setters forward
     * the value as given, so any range check on negative or unknown values is up to m_resultSet.
     */
    public void setFetchSize( int p_rows ) throws SQLException { m_resultSet.setFetchSize( p_rows ); }
    public int getFetchDirection() throws SQLException { return m_resultSet.getFetchDirection(); }
    public void setFetchDirection( int p_direction ) throws SQLException { m_resultSet.setFetchDirection( p_direction ); }

    // Not supported

    public BigDecimal getBigDecimal( int p_columnIndex, int p_scale ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Byte arrays and every stream getter throw, so among this class's methods only getString and
     * getObject read binary or long text content.
     */
    public byte[] getBytes( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getAsciiStream( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getUnicodeStream( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getBinaryStream( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public BigDecimal getBigDecimal( String p_columnLabel, int p_scale ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public byte[] getBytes( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getAsciiStream( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getUnicodeStream( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public InputStream getBinaryStream( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * No warnings are kept: getWarnings and clearWarnings both throw rather than returning null or
     * doing nothing, so code that calls them after a read must catch
     * SQLFeatureNotSupportedException.
     */
    public SQLWarning getWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void clearWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * No named cursor is exposed, so positioned updates by cursor name cannot target this result
     * set, and changes go through the updaters above.
     */
    public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getCharacterStream( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getCharacterStream( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * BigDecimal reads throw in every form, and numeric values come from getDouble, which rounds
     * to a double, or from getString as exact text.
     */
    public BigDecimal getBigDecimal( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public BigDecimal getBigDecimal( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * rowUpdated, rowInserted and rowDeleted throw, so after updateRow, insertRow or deleteRow
     * this object cannot be asked whether the change is visible.
     */
    public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * updateBigDecimal throws, but a BigDecimal passed to the two-argument updateObject is sent as
     * its toString text, which can use exponent form such as 1E+3.
     */
    public void updateBigDecimal( int p_columnIndex, BigDecimal p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBytes( int p_columnIndex, byte[] p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The Date, Time and Timestamp updaters throw, so such a value sent through updateObject goes
     * as its toString text, and updateString takes text the caller has already formatted.
     */
    public void updateDate( int p_columnIndex, Date p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTime( int p_columnIndex, Time p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTimestamp( int p_columnIndex, Timestamp p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream( int p_columnIndex, InputStream p_x, int p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream( int p_columnIndex, InputStream p_x, int p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream( int p_columnIndex, Reader p_x, int p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The overload of updateObject that takes a scale or length throws even though the
     * two-argument form works, so a caller that needs a scale must format the text first.
     */
    public void updateObject( int p_columnIndex, Object p_x, int p_scaleOrLength ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBigDecimal( String p_columnLabel, BigDecimal p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBytes( String p_columnLabel, byte[] p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateDate( String p_columnLabel, Date p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTime( String p_columnLabel, Time p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateTimestamp( String p_columnLabel, Timestamp p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream( String p_columnLabel, InputStream p_x, int p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream( String p_columnLabel, InputStream p_x, int p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream( String p_columnLabel, Reader p_reader, int p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateObject( String p_columnLabel, Object p_x, int p_scaleOrLength ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Custom type maps are not applied: both getObject overloads that take a Map throw rather than
     * ignoring the map.
     */
    public Object getObject( int p_columnIndex, Map<String,Class<?>> p_map ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Ref getRef( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Blob, Clob, Ref and Array reads throw by index and by label alike, and the matching updaters
     * further down throw too.
     */
    public Blob getBlob( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Clob getClob( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Array getArray( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Object getObject( String p_columnLabel, Map<String,Class<?>> p_map ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Ref getRef( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Blob getBlob( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Clob getClob( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Array getArray( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The Calendar forms of the date and time getters throw rather than ignoring the Calendar, so
     * any time-zone adjustment is done by the caller on the value from the plain getter.
     */
    public Date getDate( int p_columnIndex, Calendar p_cal ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Date getDate( String p_columnLabel, Calendar p_cal ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Time getTime( int p_columnIndex, Calendar p_cal ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Time getTime( String p_columnLabel, Calendar p_cal ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Timestamp getTimestamp( int p_columnIndex, Calendar p_cal ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Timestamp getTimestamp( String p_columnLabel, Calendar p_cal ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * URL reads throw, so getString gives the text, which the caller can parse.
     */
    public URL getURL( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public URL getURL( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef( int p_columnIndex, Ref p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRef( String p_columnLabel, Ref p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob( int p_columnIndex, Blob p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob( String p_columnLabel, Blob p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob( int p_columnIndex, Clob p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob( String p_columnLabel, Clob p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray( int p_columnIndex, Array p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateArray( String p_columnLabel, Array p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * RowId is not offered, so rows are reached by cursor position through the methods above, not
     * by an identifier.
     */
    public RowId getRowId( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public RowId getRowId( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId( int p_columnIndex, RowId p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateRowId( String p_columnLabel, RowId p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getHoldability throws, so it cannot tell whether the cursor stays open across a commit.
     */
    public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * isClosed throws even after close, so the open or closed state cannot be checked through this
     * wrapper and has to be tracked by the caller.
     */
    public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The national-character forms throw for reads and writes alike, and getString and
     * updateString are the text path for such columns.
     */
    public void updateNString( int p_columnIndex, String p_nString ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNString( String p_columnLabel, String p_nString ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob( int p_columnIndex, NClob p_nClob ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob( String p_columnLabel, NClob p_nClob ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public NClob getNClob( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public NClob getNClob( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * SQLXML reads and writes throw, so XML content travels as text through getString and
     * updateString.
     */
    public SQLXML getSQLXML( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public SQLXML getSQLXML( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML( int p_columnIndex, SQLXML p_xmlObject ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateSQLXML( String p_columnLabel, SQLXML p_xmlObject ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNString( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getNCharacterStream( int p_columnIndex ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Reader getNCharacterStream( String p_columnLabel ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream( int p_columnIndex, Reader p_x, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream( String p_columnLabel, Reader p_reader, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Stream updaters with a long length or with no length throw like the int-length ones above,
     * so streamed content must be read into a String and sent through updateString.
     */
    public void updateAsciiStream( int p_columnIndex, InputStream p_x, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream( int p_columnIndex, InputStream p_x, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream( int p_columnIndex, Reader p_x, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream( String p_columnLabel, InputStream p_x, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream( String p_columnLabel, InputStream p_x, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream( String p_columnLabel, Reader p_reader, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Blob, Clob and NClob updaters fed from a stream or reader throw as well, with or without a
     * length.
     */
    public void updateBlob( int p_columnIndex, InputStream p_inputStream, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob( String p_columnLabel, InputStream p_inputStream, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob( int p_columnIndex, Reader p_reader, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob( String p_columnLabel, Reader p_reader, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob( int p_columnIndex, Reader p_reader, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob( String p_columnLabel, Reader p_reader, long p_length ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream( int p_columnIndex, Reader p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNCharacterStream( String p_columnLabel, Reader p_reader ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream( int p_columnIndex, InputStream p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream( int p_columnIndex, InputStream p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream( int p_columnIndex, Reader p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateAsciiStream( String p_columnLabel, InputStream p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBinaryStream( String p_columnLabel, InputStream p_x ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateCharacterStream( String p_columnLabel, Reader p_reader ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob( int p_columnIndex, InputStream p_inputStream ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateBlob( String p_columnLabel, InputStream p_inputStream ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob( int p_columnIndex, Reader p_reader ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateClob( String p_columnLabel, Reader p_reader ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob( int p_columnIndex, Reader p_reader ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void updateNClob( String p_columnLabel, Reader p_reader ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getObject with a target Class throws, so conversion to a particular Java type is done by
     * picking the matching typed getter, such as getInt or getTimestamp.
     */
    public <T> T getObject( int p_columnIndex, Class<T> p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T getObject( String p_columnLabel, Class<T> p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * unwrap and isWrapperFor both throw, and isWrapperFor does not return false, so code that
     * probes this result set for another type gets an SQLException.
     */
    public <T> T unwrap( Class<T> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor( Class<?> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
