/*
 * Opens a session on a datasource through an OdxCLJStatus, hands out statements bound to this
 * object, and lends extra connections opened with the same datasource and properties. Statements
 * stay recorded from creation until freeStatement drops them. Lent connections come back through
 * unlockConnection to a free list for reuse. close undoes it all in order: statements first, then
 * pooled connections, then this session.
 */
package belretix.client;

import java.util.ArrayList;
import java.util.Properties;

/**
 * A connection to a datasource. It creates statements, and lends each statement a connection of
 * its own on the same datasource: a free one from its pool, or a new one.
 */
public final class OdxCLJConnection
{
    private String m_dsn;
    private Properties m_info;
    private OdxCLJStatus m_status;
    private ArrayList m_statements;
    /**
     * Every connection lockConnection has opened, whether lent or free, so close can reach each
     * one.
     */
    private ArrayList m_connections;
    /**
     * Connections given back through unlockConnection; lockConnection takes from here before it
     * opens another.
     */
    private ArrayList m_freeConnections;

    public OdxCLJConnection( String p_dsn, Properties p_info )
    throws OdxCLJException
    {
        trace( "connect: " + p_dsn );

        m_dsn = p_dsn;
        m_info = p_info;
        m_statements = new ArrayList();
        m_connections = new ArrayList();
        m_freeConnections = new ArrayList();

        m_status = new OdxCLJStatus();
        // If connect throws, the constructor throws and no connection object is returned.
        m_status.connect( p_dsn, p_info );
    }

    private void trace( String p_msg )
    {
        OdxCLJTrace.print( this, p_msg );
    }

    protected OdxCLJStatus getStatus()
    {
        return m_status;
    }

    protected int getEndian()
    {
        return m_status.getEndian();
    }

    public boolean isReadOnly()
    {
        return m_status.getReadOnly();
    }

    public String getVersion()
    {
        return m_status.getVersion();
    }

    public synchronized OdxCLJStatement createStatement( int p_type, int p_concurrency )
    {
        OdxCLJStatement statement = new OdxCLJStatement( this );
        statement.setResultSetType( p_type );
        statement.setResultSetConcurrency( p_concurrency );
        // Recorded so that close can clear each statement still open.
        m_statements.add( statement );
        return statement;
    }

    protected synchronized void freeStatement( OdxCLJStatement p_statement )
    {
        m_statements.remove( p_statement );
    }

    /**
     * Gives a free pooled connection, or opens a new one on the same datasource and properties.
     */
    protected synchronized OdxCLJConnection lockConnection()
    throws OdxCLJException
    {
        trace( "lockConnection" );
        if ( m_freeConnections.isEmpty() == false )
            return ( OdxCLJConnection )m_freeConnections.remove( m_freeConnections.size() - 1 );

        OdxCLJConnection connection = new OdxCLJConnection( m_dsn, m_info );
        // It goes into m_connections only and not into the free list, so close will later close
        // it.
        m_connections.add( connection );
        return connection;
    }

    protected synchronized void unlockConnection( OdxCLJConnection p_connection )
    {
        trace( "unlockConnection" );
        // Nothing here checks that the connection came from lockConnection or is not already in
        // the free list.
        m_freeConnections.add( p_connection );
    }

    public OdxCLJTableInfo getTableInfo( String p_catalogPattern, String p_schemaPattern, String p_tablePattern, String[] p_types )
    throws OdxCLJException
    {
        return new OdxCLJTableInfo().initialize( m_status, p_catalogPattern, p_schemaPattern, p_tablePattern, p_types );
    }

    public OdxCLJDatabaseInfo getDatabaseInfo()
    throws OdxCLJException
    {
        return new OdxCLJDatabaseInfo().initialize( m_status );
    }

    /**
     * Clears the statements, then disconnects the pooled connections and this one.
     */
    public synchronized void close()
    throws OdxCLJException
    {
        trace( "close" );
        for ( int i = 0; i < m_statements.size(); i++ )
            ( ( OdxCLJStatement )m_statements.get( i ) ).clear();
        m_statements.clear();
        for ( int i = 0; i < m_connections.size(); i++ )
            ( ( OdxCLJConnection )m_connections.get( i ) ).close();
        m_connections.clear();
        // Free entries handed out by lockConnection are also in m_connections and were closed
        // above, so this only drops references.
        m_freeConnections.clear();
        m_status.disconnect();
    }
}
