/*
 * Registers one instance with DriverManager when the class loads, then turns each jdbc:belretix:
 * URL into an OdxJDBCConnection that wraps an OdxCLJConnection opened on the text after the
 * prefix. Version numbers come from OdxCLJStatus, and requests for property info or a parent
 * logger are refused.
 */
package belretix.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import belretix.client.OdxCLJConnection;
import belretix.client.OdxCLJStatus;
import belretix.client.OdxCLJTrace;

/**
 * The JDBC driver. It accepts jdbc:belretix:&lt;datasource&gt; and opens an OdxCLJConnection on the
 * datasource. Loading the class registers it with DriverManager.
 */
public final class OdxJDBCDriver implements Driver
{
    /**
     * Matched case-sensitively at the start of the URL, and its length marks where the datasource
     * name begins.
     */
    private static final String URL_PREFIX = "jdbc:belretix:";

    static
    {
        try
        {
            DriverManager.registerDriver( new OdxJDBCDriver() );
        }
        catch ( SQLException ex )
        {
            // A failed registration goes to OdxCLJTrace and is not rethrown, so the class still
            // loads but DriverManager may not have the driver.
            OdxCLJTrace.print( ex );
        }
    }

    /**
     * Returns null for a URL of another driver, as DriverManager expects.
     */
    public Connection connect( String p_url, Properties p_info ) throws SQLException
    {
        if ( acceptsURL( p_url ) == false )
            return null;
        // For jdbc:belretix:sales the prefix is 14 characters long, so the datasource passed on is
        // sales, and p_info goes through unchanged.
        return new OdxJDBCConnection( new OdxCLJConnection( p_url.substring( URL_PREFIX.length() ), p_info ) );
    }

    public boolean acceptsURL( String p_url ) throws SQLException
    {
        // A null URL throws NullPointerException here rather than returning false.
        return p_url.startsWith( URL_PREFIX );
    }

    public int getMajorVersion()
    {
        return OdxCLJStatus.MAJOR_VERSION;
    }

    public int getMinorVersion()
    {
        return OdxCLJStatus.MINOR_VERSION;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    // Not supported

    public DriverPropertyInfo[] getPropertyInfo( String p_url, Properties p_info ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
