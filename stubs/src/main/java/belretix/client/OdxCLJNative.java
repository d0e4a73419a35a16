/*
 * Answers the client's static native calls by running them on an embedded H2 database.
 * createInstance hands out a four-byte id that keys a Session in a shared concurrent map, and
 * every later call passes that id back. call runs each piece of work with status slot 0 cleared,
 * or on an SQLException puts the error code there (-1 when H2 gives 0) and returns the message
 * bytes. connect has to come first, since the other calls use the session's H2 connection.
 * executeSQL keeps a JDBC Statement as the cursor numbered in status slot 6, and its description
 * buffer gives fetch the offsets, types and widths used to write rows into fixed slots, with null
 * flags in a separate array.
 */
package belretix.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the native client library and the Belretix server behind it, neither of which can
 * be had here. It keeps the static calls that the client classes make, and hands the SQL to an
 * embedded H2 database: a datasource name, or a datasource file path, names an existing H2
 * database file. The option strings of connect and executeSQL mean nothing to H2 and are not
 * used. Buffers that the client only passes back are laid out by this class alone:
 * <ul>
 * <li>connect buffer: endian flag, read-only flag, then the version and name strings;</li>
 * <li>result description: cursor, column count, offset, type and width of each column, then the
 * 19 info strings of each column;</li>
 * <li>info buffer (tables, schemas, columns, keys, indexes): row count, column count, values;</li>
 * <li>row buffer: one fixed-width slot a column, text as a char count and UTF-16 chars.</li>
 * </ul>
 */
final class OdxCLJNative
{
    /** Bound on the text length of a column, since H2 gives an unsized VARCHAR 1000000000. */
    private static final int TEXT_LIMIT = 255;
    private static final int INFO_CODES = 19;
    private static final int BIG_ENDIAN = 1;

    private static final Map<Integer, Session> m_sessions = new ConcurrentHashMap<Integer, Session>();
    private static final AtomicInteger m_nextId = new AtomicInteger();

    /** One native instance: an H2 connection, its cursors and the statement that is running. */
    private static final class Session
    {
        private Connection m_connection;
        private String m_dataSource;
        private final Map<Integer, Statement> m_cursors = new HashMap<Integer, Statement>();
        private int m_nextCursor;
        private int m_nextStatementId;
        private volatile Statement m_running;
        private String m_error = "";
    }

    private OdxCLJNative()
    {
    }

    static int[] createStatus()
    {
        return new int[ 20 ];
    }

    static byte[] createInstance()
    {
        int id = m_nextId.incrementAndGet();
        m_sessions.put( id, new Session() );
        return ByteBuffer.allocate( 4 ).putInt( id ).array();
    }

    private static Session session( byte[] p_instance )
    {
        return m_sessions.get( ByteBuffer.wrap( p_instance ).getInt() );
    }

    /**
     * Sets the error code into slot 0 and returns the message as the buffer the client reads.
     */
    private static byte[] fail( Session p_session, int[] p_status, SQLException p_ex )
    {
        p_status[ 0 ] = ( p_ex.getErrorCode() != 0 ) ? p_ex.getErrorCode() : -1;
        p_session.m_error = String.valueOf( p_ex.getMessage() );
        return p_session.m_error.getBytes( StandardCharsets.UTF_8 );
    }

    private interface Work
    {
        byte[] run( Session p_session ) throws SQLException;
    }

    /**
     * Runs p_work on the instance's session. Slot 0 is 0 after it, or the error code, and then
     * the message is returned.
     */
    private static byte[] call( byte[] p_instance, int[] p_status, Work p_work )
    {
        Session session = session( p_instance );
        try
        {
            p_status[ 0 ] = 0;
            return p_work.run( session );
        }
        catch ( SQLException ex )
        {
            return fail( session, p_status, ex );
        }
    }

    //------------------------------------------------------------------ buffers

    private static int nativeEndian()
    {
        return ( ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN ) ? BIG_ENDIAN : 0;
    }

    private static byte[] pack( byte[] p_header, List<String> p_values )
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream( bytes );
            out.write( p_header );
            for ( String value : p_values )
                out.writeUTF( value == null ? "" : value );
            out.flush();
            return bytes.toByteArray();
        }
        catch ( IOException ex )
        {
            throw new IllegalStateException( ex );
        }
    }

    private static String unpack( byte[] p_buffer, int p_offset, int p_index )
    {
        try
        {
            DataInputStream in = new DataInputStream( new ByteArrayInputStream( p_buffer, p_offset, p_buffer.length - p_offset ) );
            for ( int i = 0; i < p_index; i++ )
                in.skipBytes( in.readUnsignedShort() );
            return in.readUTF();
        }
        catch ( IOException ex )
        {
            throw new IllegalStateException( ex );
        }
    }

    private static byte[] info( List<String[]> p_rows, int p_columns )
    {
        List<String> values = new ArrayList<String>();
        for ( String[] row : p_rows )
            for ( String value : row )
                values.add( value );
        return pack( ByteBuffer.allocate( 8 ).putInt( p_rows.size() ).putInt( p_columns ).array(), values );
    }

    /**
     * Reads a metadata result into an info buffer, keeping only the rows whose column
     * p_filterColumn equals p_filter when a filter is given.
     */
    private static byte[] info( ResultSet p_rs, int p_filterColumn, String p_filter )
    throws SQLException
    {
        List<String[]> rows = new ArrayList<String[]>();
        int columns = p_rs.getMetaData().getColumnCount();
        while ( p_rs.next() )
        {
            String[] row = new String[ columns ];
            for ( int i = 0; i < columns; i++ )
                row[ i ] = p_rs.getString( i + 1 );
            if ( ( p_filter == null ) || p_filter.equals( row[ p_filterColumn - 1 ] ) )
                rows.add( row );
        }
        p_rs.close();
        return info( rows, columns );
    }

    private static String infoValue( byte[] p_info, int p_row, int p_column )
    {
        int columns = ByteBuffer.wrap( p_info ).getInt( 4 );
        return unpack( p_info, 8, ( p_row - 1 ) * columns + p_column - 1 );
    }

    static int getInfoCount( byte[] p_info )
    {
        return ByteBuffer.wrap( p_info ).getInt( 0 );
    }

    //------------------------------------------------------------------ connection

    static byte[] connect( String p_dsn, String p_options, int[] p_status, String p_user, String p_password, byte[] p_instance )
    {
        return call( p_instance, p_status, session ->
        {
            String path = new File( p_dsn ).isAbsolute() ? p_dsn : "./" + p_dsn;
            session.m_connection = DriverManager.getConnection( "jdbc:h2:" + path + ";IFEXISTS=TRUE",
                ( p_user == null ) ? "" : p_user, ( p_password == null ) ? "" : p_password );
            session.m_dataSource = p_dsn;
            java.sql.DatabaseMetaData meta = session.m_connection.getMetaData();
            byte[] flags = { ( byte )nativeEndian(), ( byte )( meta.isReadOnly() ? 1 : 0 ) };
            return pack( flags, List.of( meta.getDatabaseProductVersion(), p_dsn, "INFORMATION_SCHEMA",
                meta.getDriverVersion(), meta.getDatabaseProductName() ) );
        } );
    }

    static int getEndianFlag( byte[] p_buffer )
    {
        return p_buffer[ 0 ];
    }

    static boolean getReadOnlyFlag( byte[] p_buffer )
    {
        return p_buffer[ 1 ] != 0;
    }

    static String getOaVersion( byte[] p_buffer )
    {
        return unpack( p_buffer, 2, 0 );
    }

    static String getEnvironmentName( byte[] p_buffer )
    {
        return unpack( p_buffer, 2, 1 );
    }

    static String getSyscatName( byte[] p_buffer )
    {
        return unpack( p_buffer, 2, 2 );
    }

    static String getAddinVersion( byte[] p_buffer )
    {
        return unpack( p_buffer, 2, 3 );
    }

    static String getOdbcSrvVersion( byte[] p_buffer )
    {
        return unpack( p_buffer, 2, 4 );
    }

    static byte[] disconnect( byte[] p_instance, int[] p_status )
    {
        return call( p_instance, p_status, session ->
        {
            if ( ( m_sessions.remove( ByteBuffer.wrap( p_instance ).getInt() ) != null ) && ( session.m_connection != null ) )
                session.m_connection.close();
            return null;
        } );
    }

    //------------------------------------------------------------------ statements

    private static int mapType( int p_type )
    {
        switch ( p_type )
        {
            case Types.BOOLEAN:
            case Types.BIT:
                return Types.BIT;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.CHAR:
            case Types.DATE:
                return p_type;
            case Types.FLOAT:
            case Types.NUMERIC:
            case Types.DECIMAL:
                return Types.FLOAT;
            case Types.TIME:
            case Types.TIME_WITH_TIMEZONE:
                return Types.TIME;
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return Types.TIMESTAMP;
            default:
                return Types.VARCHAR;
        }
    }

    /**
     * Bytes a column takes in a row: text keeps a char count and two bytes a char, a timestamp
     * seven ints.
     */
    private static int width( int p_type, int p_length )
    {
        switch ( p_type )
        {
            case Types.BIT:
                return 1;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return 4;
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                return 8;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return 28;
            default:
                return 2 + 2 * p_length;
        }
    }

    /**
     * Describes a query's columns and fills slots 4 (row length), 12 (column count) and 16
     * (whether the rows come from one table and so can be updated).
     */
    private static byte[] describe( Session p_session, int p_cursor, ResultSetMetaData p_meta, int[] p_status )
    throws SQLException
    {
        int n = p_meta.getColumnCount();
        ByteBuffer header = ByteBuffer.allocate( 8 + 12 * n ).putInt( p_cursor ).putInt( n );
        List<String> values = new ArrayList<String>();
        String table = p_meta.getTableName( 1 );
        int offset = 0;
        for ( int i = 1; i <= n; i++ )
        {
            int type = mapType( p_meta.getColumnType( i ) );
            int precision = Math.min( p_meta.getPrecision( i ), TEXT_LIMIT );
            int length = ( type == Types.BIGINT ) ? 20 : ( type == Types.CHAR || type == Types.VARCHAR ) ? precision
                : Math.min( p_meta.getColumnDisplaySize( i ), TEXT_LIMIT );
            int width = width( type, length );
            header.putInt( offset ).putInt( type ).putInt( width );
            offset += width;
            if ( table.equals( p_meta.getTableName( i ) ) == false )
                table = "";
            // Info codes 1 to 19, as OdxCLJDataResultSet reads them.
            values.addAll( List.of( String.valueOf( p_meta.getColumnType( i ) ), "0", p_session.m_dataSource,
                p_meta.getSchemaName( i ), p_meta.getTableName( i ), "", p_meta.getColumnName( i ),
                p_meta.getColumnLabel( i ), String.valueOf( type ), String.valueOf( length ), "1",
                String.valueOf( precision ), String.valueOf( p_meta.getScale( i ) ), "0", "",
                String.valueOf( type ), String.valueOf( length ), "0", "" ) );
        }
        p_status[ 4 ] = offset;
        p_status[ 12 ] = n;
        p_status[ 16 ] = table.isEmpty() ? 0 : 1;
        return pack( header.array(), values );
    }

    /**
     * Runs p_sql on the cursor in slot 6, or on a new cursor when the slot is 0, and leaves the
     * cursor there. A query returns its description; anything else returns null.
     */
    static byte[] executeSQL( byte[] p_instance, int[] p_status, String p_options, int p_timeout, String p_sql )
    {
        long start = System.currentTimeMillis();
        long cpu = ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime();
        return call( p_instance, p_status, session ->
        {
            closeCursor( session, p_status[ 6 ] );
            int cursor = ( p_status[ 6 ] != 0 ) ? p_status[ 6 ] : ++session.m_nextCursor;
            p_status[ 6 ] = cursor;
            Statement statement = session.m_connection.createStatement();
            session.m_cursors.put( cursor, statement );
            statement.setQueryTimeout( p_timeout );
            session.m_running = statement;
            boolean query;
            try
            {
                query = statement.execute( p_sql );
            }
            finally
            {
                session.m_running = null;
            }
            p_status[ 3 ] = query ? 0 : statement.getUpdateCount();
            p_status[ 4 ] = p_status[ 12 ] = p_status[ 16 ] = 0;
            p_status[ 8 ] = ( int )( ( ManagementFactory.getThreadMXBean().getCurrentThreadCpuTime() - cpu ) / 1000000 );
            p_status[ 9 ] = ( int )( System.currentTimeMillis() - start );
            p_status[ 13 ] = ++session.m_nextStatementId;
            return query ? describe( session, cursor, statement.getResultSet().getMetaData(), p_status ) : null;
        } );
    }

    static String getResultSetInfoString( byte[] p_result, int p_code, int p_column )
    {
        int n = ByteBuffer.wrap( p_result ).getInt( 4 );
        return unpack( p_result, 8 + 12 * n, ( p_column - 1 ) * INFO_CODES + p_code - 1 );
    }

    static int getResultSetInfoInt( byte[] p_result, int p_code, int p_column )
    {
        return Integer.parseInt( getResultSetInfoString( p_result, p_code, p_column ) );
    }

    private static void closeCursor( Session p_session, int p_cursor )
    throws SQLException
    {
        Statement statement = p_session.m_cursors.remove( p_cursor );
        if ( statement != null )
            statement.close();
    }

    /**
     * Closes the cursors in slot 6 and slot 7.
     */
    static byte[] closeCursor( byte[] p_instance, int[] p_status )
    {
        return call( p_instance, p_status, session ->
        {
            closeCursor( session, p_status[ 6 ] );
            closeCursor( session, p_status[ 7 ] );
            return null;
        } );
    }

    static byte[] cancel( byte[] p_instance, int[] p_status )
    {
        return call( p_instance, p_status, session ->
        {
            Statement running = session.m_running;
            if ( running != null )
                running.cancel();
            return null;
        } );
    }

    //------------------------------------------------------------------ rows

    private static ByteBuffer order( byte[] p_buffer, int p_endian )
    {
        return ByteBuffer.wrap( p_buffer ).order( ( p_endian == BIG_ENDIAN ) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN );
    }

    /** Where a column's value starts in the row buffer. */
    private static int offset( byte[] p_result, int p_row, int p_column, int p_rowSize )
    {
        return ( p_row - 1 ) * p_rowSize + columnInt( p_result, p_column, 0 );
    }

    /** Field 0 (offset), 1 (type) or 2 (width) of a column in the result description. */
    private static int columnInt( byte[] p_result, int p_column, int p_field )
    {
        return ByteBuffer.wrap( p_result ).getInt( 8 + 12 * ( p_column - 1 ) + 4 * p_field );
    }

    /**
     * Writes up to p_count rows of the cursor into p_rows and their null flags into p_nulls, and
     * sets the count of rows written into slot 3.
     */
    static byte[] fetch( byte[] p_instance, int[] p_status, int p_count, byte[] p_rows, byte[] p_nulls, byte[] p_result )
    {
        return call( p_instance, p_status, session ->
        {
            int n = ByteBuffer.wrap( p_result ).getInt( 4 );
            int rowSize = 0;
            for ( int i = 1; i <= n; i++ )
                rowSize += columnInt( p_result, i, 2 );
            Statement statement = session.m_cursors.get( ByteBuffer.wrap( p_result ).getInt( 0 ) );
            ResultSet rs = ( statement == null ) ? null : statement.getResultSet();
            int rows = 0;
            while ( ( rs != null ) && ( rows < p_count ) && rs.next() )
            {
                rows++;
                for ( int i = 1; i <= n; i++ )
                    p_nulls[ ( rows - 1 ) * n + i - 1 ] = ( byte )( writeValue( rs, i, p_rows, p_result, rows, rowSize ) ? 1 : 0 );
            }
            p_status[ 3 ] = rows;
            return null;
        } );
    }

    /**
     * Writes one column of the current row; returns whether it was null.
     */
    private static boolean writeValue( ResultSet p_rs, int p_column, byte[] p_rows, byte[] p_result, int p_row, int p_rowSize )
    throws SQLException
    {
        switch ( columnInt( p_result, p_column, 1 ) )
        {
            case Types.BIT:
                updateColumnValueBoolean( p_rows, p_result, p_row, p_column, p_rowSize, p_rs.getBoolean( p_column ) );
                break;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                updateColumnValueInt( p_rows, p_result, p_row, p_column, p_rowSize, p_rs.getInt( p_column ), nativeEndian() );
                break;
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                updateColumnValueDouble( p_rows, p_result, p_row, p_column, p_rowSize, p_rs.getDouble( p_column ), nativeEndian() );
                break;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                {
                    Timestamp value = p_rs.getTimestamp( p_column );
                    int[] vv = null;
                    if ( value != null )
                    {
                        LocalDateTime time = value.toLocalDateTime();
                        vv = new int[] { time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(),
                                         time.getMinute(), time.getSecond(), time.getNano() / 1000000 };
                    }
                    updateColumnValueTimestamp( p_rows, p_result, p_row, p_column, p_rowSize, vv, nativeEndian() );
                    break;
                }
            default:
                updateColumnValueString( p_rows, p_result, p_row, p_column, p_rowSize, p_rs.getString( p_column ) );
        }
        return p_rs.wasNull();
    }

    static boolean getColumnNullFlag( byte[] p_nulls, int p_row, int p_column, int p_columnCount )
    {
        return p_nulls[ ( p_row - 1 ) * p_columnCount + p_column - 1 ] != 0;
    }

    static String getColumnValueString( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize )
    {
        ByteBuffer buffer = ByteBuffer.wrap( p_rows );
        int offset = offset( p_result, p_row, p_column, p_rowSize );
        char[] chars = new char[ buffer.getShort( offset ) ];
        for ( int i = 0; i < chars.length; i++ )
            chars[ i ] = buffer.getChar( offset + 2 + 2 * i );
        return new String( chars );
    }

    static String getColumnValueBigInt( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, int p_endian )
    {
        return getColumnValueString( p_rows, p_result, p_row, p_column, p_rowSize );
    }

    static boolean getColumnValueBoolean( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize )
    {
        return p_rows[ offset( p_result, p_row, p_column, p_rowSize ) ] != 0;
    }

    static int getColumnValueInt( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, int p_endian )
    {
        return order( p_rows, p_endian ).getInt( offset( p_result, p_row, p_column, p_rowSize ) );
    }

    static double getColumnValueDouble( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, int p_endian )
    {
        return order( p_rows, p_endian ).getDouble( offset( p_result, p_row, p_column, p_rowSize ) );
    }

    /**
     * Year, month (1 to 12), day, hour, minute, second and millisecond.
     */
    static int[] getColumnValueTimestamp( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, int p_endian )
    {
        ByteBuffer buffer = order( p_rows, p_endian );
        int offset = offset( p_result, p_row, p_column, p_rowSize );
        int[] vv = new int[ 7 ];
        for ( int i = 0; i < 7; i++ )
            vv[ i ] = buffer.getInt( offset + 4 * i );
        return vv;
    }

    static void updateColumnValueString( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, String p_value )
    {
        ByteBuffer buffer = ByteBuffer.wrap( p_rows );
        int offset = offset( p_result, p_row, p_column, p_rowSize );
        String value = ( p_value == null ) ? "" : p_value;
        int length = Math.min( value.length(), ( columnInt( p_result, p_column, 2 ) - 2 ) / 2 );
        buffer.putShort( offset, ( short )length );
        for ( int i = 0; i < length; i++ )
            buffer.putChar( offset + 2 + 2 * i, value.charAt( i ) );
    }

    static void updateColumnValueBoolean( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, boolean p_value )
    {
        p_rows[ offset( p_result, p_row, p_column, p_rowSize ) ] = ( byte )( p_value ? 1 : 0 );
    }

    static void updateColumnValueInt( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, int p_value, int p_endian )
    {
        order( p_rows, p_endian ).putInt( offset( p_result, p_row, p_column, p_rowSize ), p_value );
    }

    static void updateColumnValueDouble( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, double p_value, int p_endian )
    {
        order( p_rows, p_endian ).putDouble( offset( p_result, p_row, p_column, p_rowSize ), p_value );
    }

    /**
     * A null p_value writes zeros, which the client reads as no value.
     */
    static void updateColumnValueTimestamp( byte[] p_rows, byte[] p_result, int p_row, int p_column, int p_rowSize, int[] p_value, int p_endian )
    {
        ByteBuffer buffer = order( p_rows, p_endian );
        int offset = offset( p_result, p_row, p_column, p_rowSize );
        for ( int i = 0; i < 7; i++ )
            buffer.putInt( offset + 4 * i, ( p_value == null ) ? 0 : p_value[ i ] );
    }

    //------------------------------------------------------------------ catalog

    static byte[] getDatabaseInfo( byte[] p_instance, int[] p_status )
    {
        return call( p_instance, p_status, session ->
            info( session.m_connection.getMetaData().getSchemas(), 1, null ) );
    }

    static String getDatabaseName( byte[] p_info, int p_row )
    {
        return infoValue( p_info, p_row, 1 );
    }

    /**
     * Tables whose type is in the mask: 1 TABLE, 2 LOCAL TEMPORARY, 4 SYSTEM TABLE (the tables of
     * INFORMATION_SCHEMA). Views have no bit and are never listed.
     */
    static byte[] getTableInfo( byte[] p_instance, int[] p_status, String p_catalogPattern, String p_schemaPattern, String p_tablePattern, int p_types )
    {
        return call( p_instance, p_status, session ->
        {
            PreparedStatement statement = session.m_connection.prepareStatement(
                "select table_catalog, table_schema, table_name, case when table_schema = 'INFORMATION_SCHEMA'"
                + " then 'SYSTEM TABLE' when table_type = 'BASE TABLE' then 'TABLE' else table_type end"
                + " from information_schema.tables where table_catalog like ? and table_schema like ? and table_name like ?"
                + " order by 4, 1, 2, 3" );
            statement.setString( 1, ( p_catalogPattern == null ) ? "%" : p_catalogPattern );
            statement.setString( 2, ( p_schemaPattern == null ) ? "%" : p_schemaPattern );
            statement.setString( 3, ( p_tablePattern == null ) ? "%" : p_tablePattern );
            List<String[]> rows = new ArrayList<String[]>();
            ResultSet rs = statement.executeQuery();
            while ( rs.next() )
            {
                String type = rs.getString( 4 );
                int bit = type.equals( "TABLE" ) ? 1 : type.equals( "LOCAL TEMPORARY" ) ? 2 : type.equals( "SYSTEM TABLE" ) ? 4 : 0;
                if ( ( p_types & bit ) != 0 )
                    rows.add( new String[] { rs.getString( 1 ), rs.getString( 2 ), rs.getString( 3 ), type } );
            }
            statement.close();
            return info( rows, 4 );
        } );
    }

    static String getTableInfoValue( byte[] p_info, int p_row, int p_column )
    {
        return infoValue( p_info, p_row, p_column );
    }

    static byte[] getColumnInfo( byte[] p_instance, int[] p_status, String p_catalogPattern, String p_schemaPattern, String p_tablePattern, String p_columnPattern )
    {
        return call( p_instance, p_status, session ->
            info( session.m_connection.getMetaData().getColumns( p_catalogPattern, p_schemaPattern, p_tablePattern, p_columnPattern ), 1, null ) );
    }

    static byte[] getPrimaryKeys( byte[] p_instance, int[] p_status, String p_catalogPattern, String p_schemaPattern, String p_tablePattern )
    {
        return call( p_instance, p_status, session ->
            info( session.m_connection.getMetaData().getPrimaryKeys( p_catalogPattern, p_schemaPattern, p_tablePattern ), 1, null ) );
    }

    static byte[] getIndexInfo( byte[] p_instance, int[] p_status, String p_catalogPattern, String p_schemaPattern, String p_tablePattern, boolean p_unique, boolean p_approximate )
    {
        return call( p_instance, p_status, session ->
            info( session.m_connection.getMetaData().getIndexInfo( p_catalogPattern, p_schemaPattern, p_tablePattern, p_unique, p_approximate ), 1, null ) );
    }

    /**
     * The columns of one index, in the layout of getIndexInfo (column 6 is INDEX_NAME).
     */
    static byte[] getComponentInfo( byte[] p_instance, int[] p_status, String p_catalogPattern, String p_schemaPattern, String p_tablePattern, String p_indexName )
    {
        return call( p_instance, p_status, session ->
            info( session.m_connection.getMetaData().getIndexInfo( p_catalogPattern, p_schemaPattern, p_tablePattern, false, true ), 6, p_indexName ) );
    }

    //------------------------------------------------------------------ messages

    static String getErrorMessage( byte[] p_instance, int[] p_status )
    {
        Session session = session( p_instance );
        return ( session != null ) ? session.m_error : getStaticErrorMessage( p_status[ 0 ] );
    }

    static String getStaticErrorMessage( int p_code )
    {
        switch ( p_code )
        {
            case 25500: return "Operation not supported by this result set.";
            case 25501: return "Result set is closed or has no columns.";
            case 25503: return "Invalid column number.";
            case 25504: return "Statement is closed.";
            case 25505: return "A forward only result set fetches forward only.";
            case 25506: return "Column name not found.";
            case 25514: return "Cursor is after the last row.";
            case 25516: return "Fetch size must be from 0 to the maximum row count.";
            case 25533: return "Cursor is before the first row.";
            case 25534: return "Result set is forward only.";
            case 25536: return "Result set is read only.";
            case 25537: return "No row values to update.";
            case 25538: return "Not on the insert row, or no column values set.";
            case 25539: return "Not updating a row, or no column values set.";
            case 25540: return "The insert row cannot be deleted.";
            case 25541: return "Row to delete was not found.";
            case 25542: return "Row to update was not found.";
            default: return "Belretix client error " + p_code + ".";
        }
    }
}
