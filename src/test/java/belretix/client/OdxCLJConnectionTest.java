/*
 * Drives OdxCLJConnection, OdxCLJStatement and OdxCLJResultSet directly against a temporary H2
 * database. Its items table has 41 rows: ids 1 to 40 have name itemN, price N / 2 and date
 * 2020-01-01 plus N days, and id 41 has only nulls. setUp fills the table through plain H2 JDBC
 * and closes that connection before opening the client connection on the same path; tearDown
 * closes the client connection. The tests cover block fetching, update counts, error codes,
 * scrolling and the trace file.
 */
package belretix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client library on an H2 datasource made for each test.
 */
public class OdxCLJConnectionTest
{
    /**
     * Database path without suffix. H2 is reached at jdbc:h2: plus this path, and the client takes
     * the bare path as its datasource name.
     */
    private String m_dsn;
    private OdxCLJConnection m_connection;

    @Before
    public void setUp() throws Exception
    {
        m_dsn = new File( Files.createTempDirectory( "odx" ).toFile(), "test" ).getAbsolutePath();
        // Both resources are closed when the block ends, before the client opens its own
        // connection on the same file.
        try ( Connection h2 = DriverManager.getConnection( "jdbc:h2:" + m_dsn, "", "" );
              Statement statement = h2.createStatement() )
        {
            statement.execute( "create table items(id int primary key, name varchar(20), price double, made date)" );
            // Worked row: x = 5 gives name item5, price 2.5 and date 2020-01-06.
            statement.execute( "insert into items select x, 'item' || x, x / 2.0, dateadd(day, x, date '2020-01-01') from system_range(1, 40)" );
            statement.execute( "insert into items values(41, null, null, null)" );
        }
        // Opened with empty Properties; errorsCarryTheServerMessage also opens one with null.
        m_connection = new OdxCLJConnection( m_dsn, new Properties() );
    }

    @After
    public void tearDown() throws Exception
    {
        m_connection.close();
    }

    /**
     * Builds a statement of the given type and concurrency and runs p_sql at once, passing null as
     * executeSQL's second argument.
     */
    private OdxCLJResultSet query( int p_type, int p_concurrency, String p_sql ) throws Exception
    {
        return m_connection.createStatement( p_type, p_concurrency ).executeSQL( p_sql, null );
    }

    @Test
    public void queryReturnsRowsPastOneFetchBlock() throws Exception
    {
        OdxCLJStatement statement = m_connection.createStatement( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
        // Three rows a fetch, so the 41 rows arrive in 14 blocks: 13 full blocks and a last one of
        // 2, since 41 = 13 * 3 + 2.
        statement.setFetchSize( 3 );
        OdxCLJResultSet rs = statement.executeSQL( "select id, name, price, made from items order by id", null );
        int rows = 0;
        while ( rs.next() )
        {
            rows++;
            // Blocks of three: looking past rows 3, 6, ... keeps the row
            assertEquals( rows == 41, rs.isLast() );
            // The && means wasNull is only asked when the string came back null; both must hold on
            // row 41 and nowhere else.
            assertEquals( rows == 41, rs.getColumnValueString( 2 ) == null && rs.wasNull() );
            // Row 5 checks each typed getter against the values setUp derived from x = 5.
            if ( rows == 5 )
            {
                assertEquals( 5, rs.getColumnValueInt( 1 ) );
                // H2 stores unquoted names in upper case, so the name lookup uses NAME.
                assertEquals( "item5", rs.getColumnValueString( rs.getColumnNumber( "NAME" ) ) );
                assertEquals( 2.5, rs.getColumnValueDouble( 3 ), 0 );
                assertEquals( java.sql.Date.valueOf( "2020-01-06" ), rs.getColumnValueDate( 4 ) );
            }
        }
        assertEquals( 41, rows );
    }

    @Test
    public void updateGivesItsCount() throws Exception
    {
        OdxCLJStatement statement = m_connection.createStatement( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
        // A statement that is not a query gives null instead of a result set, and its row count
        // comes from getUpdateCount: ids 1 to 7 make 7.
        assertNull( statement.executeSQL( "update items set price = 0 where id <= 7", null ) );
        assertEquals( 7, statement.getUpdateCount() );
    }

    @Test
    public void errorsCarryTheServerMessage() throws Exception
    {
        try
        {
            // The misspelt keyword must fail in executeSQL, with the message and error code that
            // H2 reports passed through.
            query( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, "selec 1" );
            fail();
        }
        catch ( OdxCLJException ex )
        {
            assertTrue( ex.getMessage(), ex.getMessage().startsWith( "Syntax error" ) );
            assertEquals( 42001, ex.getErrorCode() );
        }
        try
        {
            // A datasource that does not exist must fail in the constructor itself, so there is no
            // connection object to close.
            new OdxCLJConnection( m_dsn + "-missing", null );
            fail();
        }
        catch ( OdxCLJException ex )
        {
            assertTrue( ex.getMessage(), ex.getMessage().contains( "not found" ) );
            assertEquals( 90146, ex.getErrorCode() );
        }
    }

    @Test
    public void scrollableResultMovesBackAndForth() throws Exception
    {
        OdxCLJStatement statement = m_connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
        // Fetch size 4 with 41 rows means absolute(30) and the later moves reach rows outside the
        // first block fetched.
        statement.setFetchSize( 4 );
        OdxCLJResultSet rs = statement.executeSQL( "select id from items order by id", null );
        assertTrue( rs.absolute( 30 ) );
        assertEquals( 30, rs.getColumnValueInt( 1 ) );
        assertTrue( rs.previous() );
        assertEquals( 29, rs.getColumnValueInt( 1 ) );
        // From row 29, relative(-20) lands on 29 - 20 = 9.
        assertTrue( rs.relative( -20 ) );
        assertEquals( 9, rs.getColumnValueInt( 1 ) );
        assertTrue( rs.last() );
        // 41 counts the all-null row as well.
        assertEquals( 41, rs.getRow() );
        assertTrue( rs.first() );
        assertEquals( 1, rs.getColumnValueInt( 1 ) );
        rs.afterLast();
        assertTrue( rs.isAfterLast() );
        try
        {
            // previous on a forward-only result must throw with code 25534, which
            // getStaticErrorMessage in OdxCLJNative maps to "Result set is forward only."
            query( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, "select id from items" ).previous();
            fail();
        }
        catch ( OdxCLJException ex )
        {
            assertEquals( 25534, ex.getErrorCode() );
        }
    }

    @Test
    public void traceFileRecordsTheWork() throws Exception
    {
        File trace = File.createTempFile( "odx", ".log" );
        // Tracing goes to the temporary file, with false as the second argument.
        OdxCLJTrace.setLogWriter( trace.getPath(), false );
        try
        {
            query( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, "select count(*) from items" ).next();
        }
        finally
        {
            // The cast selects the PrintWriter overload for null. It is in finally, so it runs
            // even when the query throws.
            OdxCLJTrace.setLogWriter( ( PrintWriter )null );
        }
        String log = new String( Files.readAllBytes( trace.toPath() ) );
        // The log must hold the SQL text and the fetch count: the count(*) query gives one row.
        assertTrue( log, log.contains( "SQL: select count(*) from items" ) );
        assertTrue( log, log.contains( "Fetch Count: 1" ) );
    }
}
