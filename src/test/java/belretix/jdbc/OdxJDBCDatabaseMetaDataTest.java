/*
 * Builds the sample database from sample.sql in a temporary directory, loads OdxJDBCDriver by name
 * and connects through DriverManager with a jdbc:belretix: URL. The tests then read the metadata's
 * table and schema lists. The rows helper joins one column of every remaining row, each value
 * followed by a space, so an empty result gives "".
 */
package belretix.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The table and database lists through DriverManager, on a copy of the sample datasource.
 */
public class OdxJDBCDatabaseMetaDataTest
{
    private Connection m_connection;
    private DatabaseMetaData m_meta;

    @Before
    public void setUp() throws Exception
    {
        String dsn = new File( Files.createTempDirectory( "odx" ).toFile(), "sample" ).getAbsolutePath();
        org.h2.tools.RunScript.main( "-url", "jdbc:h2:" + dsn, "-script", "sample.sql" );
        // Loads the driver class so DriverManager can find a driver for the jdbc:belretix: URL on
        // the next line.
        Class.forName( "belretix.jdbc.OdxJDBCDriver" );
        m_connection = DriverManager.getConnection( "jdbc:belretix:" + dsn );
        m_meta = m_connection.getMetaData();
    }

    @After
    public void tearDown() throws Exception
    {
        m_connection.close();
    }

    /**
     * Consumes p_rs to its end; a null value appears as the text null.
     */
    private static String rows( ResultSet p_rs, int p_column ) throws Exception
    {
        StringBuilder rows = new StringBuilder();
        while ( p_rs.next() )
            rows.append( p_rs.getString( p_column ) ).append( ' ' );
        return rows.toString();
    }

    @Test
    public void tablesListWhatIsThereByTypeAndName() throws Exception
    {
        // With the type filter TABLE, the sample data holds exactly two tables, CUSTOMERS before
        // PRODUCTS.
        ResultSet rs = m_meta.getTables( null, null, "%", new String[] { "TABLE" } );
        // Column 3 must carry the JDBC name TABLE_NAME, since the test reads it by position;
        // TABLE_SCHEM is read by name.
        assertEquals( "TABLE_NAME", rs.getMetaData().getColumnName( 3 ) );
        assertTrue( rs.next() );
        assertEquals( "PUBLIC CUSTOMERS TABLE", rs.getString( "TABLE_SCHEM" ) + " " + rs.getString( 3 ) + " " + rs.getString( 4 ) );
        assertTrue( rs.next() );
        assertEquals( "PRODUCTS", rs.getString( 3 ) );
        assertFalse( rs.next() );

        String all = rows( m_meta.getTables( null, null, "%", null ), 4 );
        // With no type filter, the list must start with SYSTEM TABLE rows and end with the user
        // tables of type TABLE.
        assertTrue( all, all.startsWith( "SYSTEM TABLE " ) && all.endsWith( "TABLE TABLE " ) );
        // No view may be listed.
        assertEquals( "", rows( m_meta.getTables( null, null, "%", new String[] { "VIEW" } ), 3 ) );
        // Both the schema name and the PROD% pattern must be applied, leaving PRODUCTS alone.
        assertEquals( "PRODUCTS ", rows( m_meta.getTables( null, "PUBLIC", "PROD%", null ), 3 ) );
    }

    @Test
    public void schemasListTheDatasourceSchemas() throws Exception
    {
        // Exactly two schemas, in this order.
        assertEquals( "INFORMATION_SCHEMA PUBLIC ", rows( m_meta.getSchemas(), 1 ) );
        // The metadata must hand back the very connection it came from.
        assertEquals( m_connection, m_meta.getConnection() );
    }
}
