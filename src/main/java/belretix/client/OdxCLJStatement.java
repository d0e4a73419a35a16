/*
 * Runs SQL over a connection borrowed from the owner and keeps the latest result set and execution
 * counts. executeSQL first checks that the statement is open. It then takes a connection, closes
 * any previous result set, zeroes the counts, runs the SQL through the connection's status object
 * and copies the counts and timings back from it. A data result set is built only when the status
 * reports columns. The connection stays held across executions until close returns it and asks the
 * owner to free this statement. The query settings are plain fields that are copied into each new
 * result set.
 */
package belretix.client;

import java.sql.ResultSet;
import java.util.Properties;

public final class OdxCLJStatement
{
    /**
     * Supplies connections, and is itself used as the connection in no-thread mode.
     */
    private OdxCLJConnection m_owner;
    /**
     * The connection currently held, or null when none is held; m_status is set and cleared
     * together with it.
     */
    private OdxCLJConnection m_connection;
    private OdxCLJDataResultSet m_resultSet;
    private OdxCLJStatus m_status;
    private int m_updateCount;
    /**
     * Three slots, read by getQualifyingCount, getParentCount and getPreIntersectCount.
     * getQualifyCounts returns this same array rather than a copy, so a caller's reference sees
     * the values of later executions.
     */
    private int[] m_qualifyCounts;
    private int m_cpuTime;
    private int m_elapsedTime;
    private int m_queryTimeout;
    private int m_maxRows;
    private int m_maxFieldSize;
    private int m_fetchSize;
    private int m_resultSetType;
    private int m_resultSetConcurrency;
    private int m_fetchDirection;
    private boolean m_noThread;
    private boolean m_open;

    protected OdxCLJStatement( OdxCLJConnection p_owner )
    {
        // A null message makes the trace line show only this statement's identity.
        trace( null );

        m_owner = p_owner;

        m_resultSetType = ResultSet.TYPE_FORWARD_ONLY;
        m_resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
        m_fetchDirection = ResultSet.FETCH_FORWARD;
        m_qualifyCounts = new int[ 3 ]; 

        m_open = true;
        m_noThread = false; 
    }

    private void checkStatement()
    throws OdxCLJException
    {
        // Only the constructor sets m_open true and only clear sets it false, so after clear or
        // close every checked call throws.
        if ( m_open == false )
            throw new OdxCLJException( 25504 );
    }

    private void clearResultSet()
    throws OdxCLJException
    {
        trace( "clearResultSet" );
        if ( m_resultSet != null )
        {
            m_resultSet.close();
            m_resultSet = null;
        }
    }

    private void clearCounts()
    {
        m_qualifyCounts[ 0 ] = 0;
        m_qualifyCounts[ 1 ] = 0;
        m_qualifyCounts[ 2 ] = 0;
        m_cpuTime = 0;
        m_elapsedTime = 0;
    }

    private void lockConnection()
    throws OdxCLJException
    {
        trace( "lockConnection" );
        // A connection is acquired only when none is held, so repeated executions reuse one
        // connection until unlockConnection releases it.
        if ( m_connection == null ) {
            if ( m_noThread )
                m_connection = m_owner;
            else
                m_connection = m_owner.lockConnection();
            m_status = m_connection.getStatus();
        }
    }

    protected void unlockConnection()
    throws OdxCLJException
    {
        trace( "unlockConnection" );
        if ( m_connection != null )
        {
            // In no-thread mode the owner itself was used, so no connection is handed back.
            if ( m_noThread == false )
                m_owner.unlockConnection( m_connection );
            m_connection = null;
            m_status = null;
        }
    }

    protected void clear()
    throws OdxCLJException
    {
        trace( "clear" );
        clearResultSet();
        // The connection is not released here; close releases it afterwards.
        m_open = false;
    }

    protected void setResultSetType( int p_type )
    {
        // TYPE_SCROLL_SENSITIVE is not currently supported
        // Use TYPE_SCROLL_INSENSITIVE instead
        if ( p_type == ResultSet.TYPE_SCROLL_SENSITIVE )
            p_type = ResultSet.TYPE_SCROLL_INSENSITIVE;

        m_resultSetType = p_type;
    }

    protected void setResultSetConcurrency( int p_concurrency )
    {
        m_resultSetConcurrency = p_concurrency;
    }

    protected void setNoThread( boolean p_noThread )
    {
        m_noThread = p_noThread;
    }

    private void trace( String p_msg )
    {
        OdxCLJTrace.print( this, p_msg );
    }

    public int getQueryTimeout()
    {
        return m_queryTimeout;
    }

    public void setQueryTimeout( int p_timeout )
    {
        m_queryTimeout = p_timeout;
    }

    public int getMaxRows()
    {
        return m_maxRows;
    }

    public void setMaxRows( int p_max )
    {
        m_maxRows = p_max;
    }

    public int getMaxFieldSize()
    {
        return m_maxFieldSize;
    }

    public void setMaxFieldSize( int p_size )
    {
        m_maxFieldSize = p_size;
    }

    public int getResultSetType()
    {
        return m_resultSetType;
    }

    public int getResultSetConcurrency()
    {
        return m_resultSetConcurrency;
    }

    public int getFetchDirection()
    {
        return m_fetchDirection;
    }

    public void setFetchDirection( int p_direction )
    {
        m_fetchDirection = p_direction;
    }

    public int getFetchSize()
    {
        return m_fetchSize;
    }

    public void setFetchSize( int p_size )
    throws OdxCLJException
    {
        // Zero maxRows means no limit. For example, with maxRows 100, a size of 150 throws and a
        // size of 50 is stored; with maxRows 0, any size of 0 or more is accepted. A later
        // setMaxRows does not recheck the stored size.
        if ( ( p_size < 0 ) || ( ( m_maxRows != 0 ) && ( p_size > m_maxRows ) ) )
            throw new OdxCLJException( 25516 );
        m_fetchSize = p_size;
    }

    public int getUpdateCount()
    {
        return m_updateCount;
    }

    public int[] getQualifyCounts()
    {
        return m_qualifyCounts;
    }

    public int getQualifyingCount()
    {
        return m_qualifyCounts[ 0 ];
    }

    public int getParentCount()
    {
        return m_qualifyCounts[ 1 ];
    }

    public int getPreIntersectCount()
    {
        return m_qualifyCounts[ 2 ];
    }

    public int getCPUTime()
    {
        return m_cpuTime;
    }

    public int getElapsedTime()
    {
        return m_elapsedTime;
    }

    public OdxCLJResultSet executeSQL( String p_sql, Properties p_options )
    throws OdxCLJException
    {
        trace( "executeSQL" );
        checkStatement();
        lockConnection();
        clearResultSet();
        // m_updateCount is not reset here because it is overwritten from the status below. If the
        // native execution throws, the counts stay zero, the old result set is already closed and
        // the connection stays held.
        clearCounts(); 

        byte[]odxTable;

        odxTable = m_status.executeSQL( p_sql, p_options, m_queryTimeout );

        trace( "Statement ID: " + m_status.getStatusStatementId() );
        trace( "Column Count: " + m_status.getStatusColumnCount() );
        trace( "Status Count: " + m_status.getStatusCount() );

        m_updateCount = m_status.getStatusCount();
        m_qualifyCounts[ 0 ] = m_updateCount;
        m_qualifyCounts[ 1 ] = m_status.getStatusParentCount();
        m_qualifyCounts[ 2 ] = m_status.getStatusPreIntersectCount();
        m_cpuTime = m_status.getStatusCPUTime();
        m_elapsedTime = m_status.getStatusElapsedTime();

        // A zero column count means no rows, as for an update. m_resultSet then stays null from
        // clearResultSet, and null is returned.
        if ( m_status.getStatusColumnCount() != 0 )
        {
            // Max rows, type and concurrency are copied before initialize(), which reads them.
            // The other settings are copied after it: the fetch size needs the row length that
            // initialize() reads, and the direction is checked against the type. Changing them on
            // the statement later does not affect this result set.
            m_resultSet = new OdxCLJDataResultSet( this, m_status, odxTable, m_owner.getEndian() );
            m_resultSet.setMaxRows( m_maxRows );
            m_resultSet.setType( m_resultSetType );
            m_resultSet.setConcurrency( m_resultSetConcurrency );
            m_resultSet.initialize();
            m_resultSet.setMaxFieldSize( m_maxFieldSize );
            m_resultSet.setFetchSize( m_fetchSize );
            m_resultSet.setFetchDirection( m_fetchDirection );
        }
        else
            OdxCLJTrace.print( "Updated: " + m_updateCount );

        return m_resultSet;
    }

    public OdxCLJResultSet getResultSet()
    throws OdxCLJException
    {
        checkStatement();
        // Null when no execution has run or when the last one returned no columns.
        return m_resultSet;
    }

    public void cancel()
    throws OdxCLJException
    {
        trace( "cancel" );
        checkStatement();
        // Without a held connection nothing runs, so there is nothing to cancel.
        if ( m_status != null )
            m_status.cancel();
    }

    public void close()
    throws OdxCLJException
    {
        trace( "close" );
        // The result set is closed while the connection is still held, then the connection is
        // returned, and then the owner drops this statement.
        clear();
        unlockConnection();
        m_owner.freeStatement( this );
    } 
}
