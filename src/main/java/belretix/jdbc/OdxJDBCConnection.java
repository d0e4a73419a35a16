/*
 * Adapts an OdxCLJConnection to java.sql.Connection. Statement and metadata calls go through to
 * the client connection and come back wrapped in OdxJDBCStatement and OdxJDBCDatabaseMetaData, and
 * both wrappers are given this object. Closing is tracked by a local flag and is also passed on to
 * the client connection. Transactions, prepared and callable statements, savepoints, client info
 * and the other optional parts of the interface throw SQLFeatureNotSupportedException.
 */
package belretix.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import belretix.client.OdxCLJConnection;

/**
 * The JDBC face of an OdxCLJConnection.
 */
public final class OdxJDBCConnection implements Connection
{
    /**
     * Set once at construction; each statement and metadata object made here reaches the server
     * through it.
     */
    private OdxCLJConnection m_connection;
    /**
     * Set only by close and never cleared, so a closed wrapper stays closed.
     */
    private boolean m_closed;

    /**
     * Protected, so other classes in belretix.jdbc can build one around a client connection; the
     * argument is stored as given, with no null check.
     */
    protected OdxJDBCConnection( OdxCLJConnection p_connection )
    {
        m_connection = p_connection;
    }

    public Statement createStatement() throws SQLException
    {
        // Defaults to forward-only and read-only, the values JDBC uses for a plain
        // createStatement.
        return createStatement( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
    }

    public Statement createStatement( int p_resultSetType, int p_resultSetConcurrency ) throws SQLException
    {
        // The type and concurrency are passed to the client statement unchecked. The new wrapper
        // is given this connection along with the client statement.
        return new OdxJDBCStatement( this, m_connection.createStatement( p_resultSetType, p_resultSetConcurrency ) );
    }

    public DatabaseMetaData getMetaData() throws SQLException
    {
        // A new metadata object is made on each call, holding both this wrapper and the client
        // connection.
        return new OdxJDBCDatabaseMetaData( this, m_connection );
    }

    public boolean isReadOnly() throws SQLException
    {
        // Reads the flag the server reported through the client connection's status; setReadOnly
        // below throws, so this state can be read but not changed.
        return m_connection.isReadOnly();
    }

    public void close() throws SQLException
    {
        // The flag is set before the client close, so isClosed reports true even if that close
        // throws. A second call reaches the client connection's close again.
        m_closed = true;
        m_connection.close();
    }

    public boolean isClosed() throws SQLException
    {
        // Reports only the local flag and does not query the client connection or the server.
        return m_closed;
    }

    // Not supported

    public PreparedStatement prepareStatement( String p_sql ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Only plain statements exist here. Prepared and callable statements throw
     * SQLFeatureNotSupportedException in every overload below, and that exception is a subclass of
     * SQLException.
     */
    public CallableStatement prepareCall( String p_sql ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String nativeSQL( String p_sql ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Auto-commit, commit and rollback all throw, so callers cannot set transaction boundaries
     * through this connection.
     */
    public void setAutoCommit( boolean p_autoCommit ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean getAutoCommit() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void commit() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void rollback() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setReadOnly( boolean p_readOnly ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setCatalog( String p_catalog ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getCatalog() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTransactionIsolation( int p_level ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getTransactionIsolation() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getWarnings throws instead of returning null, so callers that poll for warnings after each
     * call get an exception.
     */
    public SQLWarning getWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void clearWarnings() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public PreparedStatement prepareStatement( String p_sql, int p_resultSetType, int p_resultSetConcurrency ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public CallableStatement prepareCall( String p_sql, int p_resultSetType, int p_resultSetConcurrency ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Map<String,Class<?>> getTypeMap() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setTypeMap( Map<String,Class<?>> p_map ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setHoldability( int p_holdability ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Savepoint setSavepoint() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Savepoint setSavepoint( String p_name ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void rollback( Savepoint p_savepoint ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void releaseSavepoint( Savepoint p_savepoint ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Unlike the two-argument form above, the form with holdability throws instead of creating a
     * statement.
     */
    public Statement createStatement( int p_resultSetType, int p_resultSetConcurrency, int p_resultSetHoldability ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public PreparedStatement prepareStatement( String p_sql, int p_resultSetType, int p_resultSetConcurrency, int p_resultSetHoldability ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public CallableStatement prepareCall( String p_sql, int p_resultSetType, int p_resultSetConcurrency, int p_resultSetHoldability ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public PreparedStatement prepareStatement( String p_sql, int p_autoGeneratedKeys ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public PreparedStatement prepareStatement( String p_sql, int[] p_columnIndexes ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public PreparedStatement prepareStatement( String p_sql, String[] p_columnNames ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Clob createClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Blob createBlob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public NClob createNClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public SQLXML createSQLXML() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * isValid throws rather than returning true or false, so connection checks built on it see an
     * exception.
     */
    public boolean isValid( int p_timeout ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * These two throw SQLClientInfoException, because the interface lets setClientInfo throw only
     * that type.
     */
    public void setClientInfo( String p_name, String p_value ) throws SQLClientInfoException { throw new SQLClientInfoException(); }
    public void setClientInfo( Properties p_properties ) throws SQLClientInfoException { throw new SQLClientInfoException(); }
    public String getClientInfo( String p_name ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Properties getClientInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Array createArrayOf( String p_typeName, Object[] p_elements ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Struct createStruct( String p_typeName, Object[] p_attributes ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setSchema( String p_schema ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getSchema() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void abort( Executor p_executor ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public void setNetworkTimeout( Executor p_executor, int p_milliseconds ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getNetworkTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * unwrap and isWrapperFor throw, so this wrapper cannot hand out the OdxCLJConnection behind
     * it.
     */
    public <T> T unwrap( Class<T> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor( Class<?> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
