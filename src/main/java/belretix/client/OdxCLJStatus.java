/*
 * Wraps one native connection: an opaque instance handle and an int status array, both passed to
 * every native call. Most calls write their result code into slot 0, and the wrapper throws
 * OdxCLJException when it is nonzero. fetch, cancel, closeCursor and disconnect instead throw when
 * the native call returns a non-null buffer. connect must succeed before the other calls, since it
 * reads the endian flag, read-only flag and names from its reply. Query execution and
 * executeUpdate share cursor slot 6 by swapping a separate update cursor in and out. closeCursor
 * and disconnect zero those cursors again.
 */
package belretix.client;

import java.util.Enumeration;
import java.util.Properties;

public class OdxCLJStatus
{
    public static final String VERSION = "4.1.3";
    public static final int MAJOR_VERSION = 4;
    public static final int MINOR_VERSION = 1;
    public static final int BUILD_VERSION = 3;
    public static final int JDBC_MAJOR_VERSION = 1;
    public static final int JDBC_MINOR_VERSION = 3;

    /**
     * Instance handle from the native layer, passed unchanged to every native call together with
     * m_oaStatus.
     */
    private byte[] m_instance;
    /**
     * Shared in/out status array. The getters read fixed slots: 0 is the error code, 3 the count,
     * 6 the query cursor, 12 the column count, and so on.
     */
    private int[] m_oaStatus;
    private int m_endian;
    private boolean m_readOnly;
    /**
     * Cursor kept for executeUpdate; it sits in slot 6 only while an update runs. closeCursor
     * passes it through slot 7.
     */
    private int m_updateCursor;
    private String m_oaVersion;
    private String m_environmentName;
    private String m_syscatName;
    /**
     * Database list cached by the first getDatabaseCount and reused afterwards.
     */
    private byte[] m_databaseInfo;

    protected OdxCLJStatus()
    {
        m_oaStatus = OdxCLJNative.createStatus();
        m_instance = OdxCLJNative.createInstance();
    }

    private int[] getStatus()
    {
        return m_oaStatus;
    }

    private void setStatus( int p_status[] )
    {
        m_oaStatus = p_status;
    }

    protected int getErrorCode()
    {
        return m_oaStatus[ 0 ];
    }

    protected int getStatusCount()
    {
        return m_oaStatus[ 3 ];
    }

    public int getStatusBufferLength()
    {
        return m_oaStatus[ 4 ];
    }

    protected int getStatusCursor()
    {
        return m_oaStatus[ 6 ];
    }

    protected int getStatusCPUTime()
    {
        return m_oaStatus[ 8 ];
    }

    protected int getStatusElapsedTime()
    {
        return m_oaStatus[ 9 ];
    }

    protected int getStatusParentCount()
    {
        return m_oaStatus[ 10 ];
    }

    protected int getStatusPreIntersectCount()
    {
        return m_oaStatus[ 11 ];
    }

    protected int getStatusColumnCount()
    {
        return m_oaStatus[ 12 ];
    }

    protected int getStatusStatementId()
    {
        return m_oaStatus[ 13 ];
    }

    protected int getStatusUpdateFlag()
    {
        return m_oaStatus[ 16 ];
    }

    private int replaceStatusCursor( int p_cursor )
    {
        // Swaps the cursor in slot 6 and returns the one that was there, so a caller can restore
        // it with a second call.
        int oldCursor = m_oaStatus[ 6 ];
        m_oaStatus[ 6 ] = p_cursor;
        return oldCursor;
    }

    protected int getEndian()
    {
        return m_endian;
    }

    protected boolean getReadOnly()
    {
        return m_readOnly;
    }

    protected String getErrorMessage()
    {
        return OdxCLJNative.getErrorMessage( m_instance, m_oaStatus );
    }

    protected static String getErrorMessage( int p_errorCode )
    {
        return OdxCLJNative.getStaticErrorMessage( p_errorCode );
    }

    private void trace( String p_msg )
    {
        OdxCLJTrace.print( this, p_msg );
    }

    // Encode connection options into a space delimited string, leaving out user and password

    protected static String makeOptionString( Properties p_properties )
    {
        if ( p_properties == null )
            return( "" );

        Enumeration keys;
        String key;
        String val;
        StringBuffer result = new StringBuffer();

        // Builds a string such as " timeout='5' X Y" from {user=a, timeout=5,
        // HOSTOACONNECTOPTIONS=X Y}. Each kept entry adds a leading space, and the order follows
        // the property enumeration.
        keys = p_properties.propertyNames();

        while ( keys.hasMoreElements() )
        {
            key = ( String )keys.nextElement();
            if ( ( key.equalsIgnoreCase( "user" ) == false ) && ( key.equalsIgnoreCase( "password" ) == false ) )
        {
                val = p_properties.getProperty( key );
                if ( val != null )
        {
            // This key's value is appended raw, without a key name or quotes.
            if ( key.equalsIgnoreCase( "HOSTOACONNECTOPTIONS" ) )
                result.append( " " ).append( val );
            else
                result.append( " " ).append( key ).append( "=" ).append( "'" ).append( val ).append( "'" );
                }
            }
        }

        if ( result.length() != 0 ) 
            return( result.toString() );
        else
            return "";
    }

    protected void connect( String p_dsn, Properties p_info )
    throws OdxCLJException
    {
        trace( "connect" );

        String userid;
        String password;

        // Without properties, empty strings are sent. With properties that lack user or password,
        // getProperty passes null instead.
        if ( p_info != null ) {
            userid = p_info.getProperty( "user" );
            password = p_info.getProperty( "password" );
        }
        else {
            userid = "";
            password = "";
        }

        byte[] returnBUFFER;

        returnBUFFER = OdxCLJNative.connect( p_dsn, makeOptionString( p_info ), m_oaStatus, userid, password, m_instance );
        // On success the connection attributes are read from the returned buffer. On any nonzero
        // code the native instance is disconnected before the exception is thrown, and the
        // exception keeps the connect error, which the disconnect overwrites in the status.
        switch ( m_oaStatus[ 0 ] )
        {
            case 0:
                m_endian = OdxCLJNative.getEndianFlag( returnBUFFER );
                m_readOnly = OdxCLJNative.getReadOnlyFlag( returnBUFFER );
                m_oaVersion = OdxCLJNative.getOaVersion( returnBUFFER );
                m_environmentName = OdxCLJNative.getEnvironmentName( returnBUFFER );
                m_syscatName = OdxCLJNative.getSyscatName( returnBUFFER );
                trace( "OA Version     : " + m_oaVersion );
                trace( "Addin Version  : " + OdxCLJNative.getAddinVersion( returnBUFFER ) );
                trace( "ODBCSRV Version: " + OdxCLJNative.getOdbcSrvVersion( returnBUFFER ) );
                returnBUFFER = null;
                break;
            default:
                OdxCLJException ex = new OdxCLJException( returnBUFFER, m_oaStatus[ 0 ] );
                OdxCLJNative.disconnect( m_instance, m_oaStatus );
                throw ex;
        }
    }

    protected byte[] executeSQL( String p_sql, Properties p_options, int p_timeout )
    throws OdxCLJException
    {
        OdxCLJTrace.print( "SQL: " + p_sql );
        byte[] result;
        // The query cursor in slot 6 is used as it stands; executeUpdate swaps in its own cursor
        // instead.
        result = OdxCLJNative.executeSQL( m_instance, m_oaStatus, makeOptionString( p_options ), p_timeout, p_sql );
        if ( m_oaStatus[ 0 ] != 0 )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );
        return( result );
    }

    protected void executeUpdate( String p_sql )
    throws OdxCLJException
    {
        OdxCLJTrace.print( "SQL: " + p_sql );

        int qualifyCursor;
        // Slot 6 gets the update cursor (0 before the first update) and the query cursor is saved.
        qualifyCursor = replaceStatusCursor( m_updateCursor );

        byte[] result = OdxCLJNative.executeSQL( m_instance, m_oaStatus, "", 0, p_sql );

        // Whatever cursor the native call left in slot 6 becomes the update cursor, and the query
        // cursor is put back. The swap happens before the error check, so a failed update still
        // restores the query cursor.
        m_updateCursor = replaceStatusCursor( qualifyCursor );

        if ( m_oaStatus[ 0 ] != 0 )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );
        result = null;
    }

    protected void fetch( byte[] p_fetchBuffer, byte[] p_nullIndBuffer, int p_fetchSize, byte[] p_oaResult )
    throws OdxCLJException
    {
        // A null return means success; otherwise the returned buffer and slot 0 form the
        // exception.
        byte[] results = OdxCLJNative.fetch( m_instance, m_oaStatus, p_fetchSize, p_fetchBuffer, p_nullIndBuffer, p_oaResult );
        if ( results != null )
            throw new OdxCLJException( results, m_oaStatus[ 0 ] );
    }

    protected String getVersion()
    {
        return m_oaVersion;
    }

    protected String getSyscatName()
    {
        return m_syscatName;
    }

    protected String getEnvironmentName()
    {
        return m_environmentName;
    }

    protected int getDatabaseCount()
    throws OdxCLJException
    {
        // Only the first call goes to the native layer. A failure leaves the cache null, so the
        // next call tries again.
        if ( m_databaseInfo == null )
        {
            byte[] returnBUFFER = OdxCLJNative.getDatabaseInfo( m_instance, m_oaStatus );
            if ( m_oaStatus[ 0 ] != 0 )
                throw new OdxCLJException( returnBUFFER, m_oaStatus[ 0 ] );
            m_databaseInfo = returnBUFFER;
        }
        return OdxCLJNative.getInfoCount( m_databaseInfo );
    }

    protected String getDatabaseName( int p_row )
    {
        // Reads only the cache, so getDatabaseCount must have run first; otherwise null is passed.
        return OdxCLJNative.getDatabaseName( m_databaseInfo, p_row );
    }

    protected byte[] getTableInfo( String p_catalogPattern, String p_schemaPattern, String p_tablePattern, int p_types )
    throws OdxCLJException
    {
        // The catalog lookups below all follow one pattern: call natively, throw if slot 0 is
        // nonzero, and otherwise return the raw buffer for the caller to decode.
        byte[] result = OdxCLJNative.getTableInfo( m_instance, m_oaStatus, p_catalogPattern, p_schemaPattern, p_tablePattern, p_types );

        if ( m_oaStatus[ 0 ] != 0 )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );

        return result;
    }

    protected byte[] getColumnInfo( String p_catalogPattern, String p_schemaPattern, String p_tablePattern, String p_columnPattern )
    throws OdxCLJException
    {
        byte[] result = OdxCLJNative.getColumnInfo( m_instance, m_oaStatus, p_catalogPattern, p_schemaPattern, p_tablePattern, p_columnPattern );

        if ( m_oaStatus[ 0 ] != 0 )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );

        return result;
    }

    protected byte[] getPrimaryKeys( String p_catalogPattern, String p_schemaPattern, String p_tablePattern )
    throws OdxCLJException
    {
        byte[] result = OdxCLJNative.getPrimaryKeys( m_instance, m_oaStatus, p_catalogPattern, p_schemaPattern, p_tablePattern );

        if ( m_oaStatus[ 0 ] != 0 )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );

        return result;
    }

    protected byte[] getIndexInfo( String p_catalogPattern, String p_schemaPattern, String p_tablePattern, boolean p_unique, boolean p_approximate )
    throws OdxCLJException
    {
        byte[] result = OdxCLJNative.getIndexInfo( m_instance, m_oaStatus, p_catalogPattern, p_schemaPattern, p_tablePattern, p_unique, p_approximate );

        if ( m_oaStatus[ 0 ] != 0 )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );

        return result;
    }

    protected byte[] getComponentInfo( String p_catalogPattern, String p_schemaPattern, String p_tablePattern, String p_indexName )
    throws OdxCLJException
    {
        byte[] result = OdxCLJNative.getComponentInfo( m_instance, m_oaStatus, p_catalogPattern, p_schemaPattern, p_tablePattern, p_indexName );

        if ( m_oaStatus[ 0 ] != 0 )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );

        return result;
    }

    protected void cancel()
    throws OdxCLJException
    {
        byte[] result = OdxCLJNative.cancel( m_instance, m_oaStatus );
        if ( result != null )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );
    }

    protected void closeCursor()
    throws OdxCLJException
    {
        // Skipped when neither cursor is open, so calling it again after a close makes no native
        // call.
        if ( ( getStatusCursor() != 0 ) || ( m_updateCursor != 0 ) )
        {
            // The update cursor goes to the native call through slot 7, and the query cursor stays
            // in slot 6.
            m_oaStatus[ 7 ] = m_updateCursor;
            byte[] result = OdxCLJNative.closeCursor( m_instance, m_oaStatus );
            if ( result != null )
                throw new OdxCLJException( result, m_oaStatus[ 0 ] );
            // Both cursors are zeroed only after a successful close; on failure they keep their
            // values.
            m_updateCursor = m_oaStatus[ 6 ] = 0;
        }
    }

    protected void disconnect()
    throws OdxCLJException
    {
        // Cursors are closed before the disconnect; if that close throws, no disconnect is
        // attempted.
        closeCursor();

        byte[] result = OdxCLJNative.disconnect( m_instance, m_oaStatus );
        if ( result != null )
            throw new OdxCLJException( result, m_oaStatus[ 0 ] );
        // Clears the error code and cursor slots so the status array no longer refers to the
        // closed connection.
        m_oaStatus[ 0 ] = m_oaStatus[ 5 ] = m_oaStatus[ 6 ] = 0;
    }
}
