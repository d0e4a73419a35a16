/*
 * Tests the driver through DriverManager alone on a temporary H2 database whose items table holds
 * 30 rows. Row 1 sets every column, row 2 is null apart from its id, and rows 3 to 30 hold itemN,
 * price N, big N, ok false and a null timestamp. setUp fills the table through plain H2 and closes
 * that connection before loading the driver and connecting with jdbc:belretix:. tearDown closes
 * the connection and checks that it reports closed. The tests cover typed getters and nulls,
 * scrolling, absolute positions, max rows, fallback of unsupported result kinds, updatable results
 * and two statements reading at once.
 */
package belretix.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The driver through DriverManager alone, on an H2 datasource made for each test.
 */
public class OdxJDBCDriverTest
{
    private Connection m_connection;

    @Before
    public void setUp() throws Exception
    {
        String dsn = new File( Files.createTempDirectory( "odx" ).toFile(), "test" ).getAbsolutePath();
        try ( Connection h2 = DriverManager.getConnection( "jdbc:h2:" + dsn, "", "" );
              Statement statement = h2.createStatement() )
        {
            statement.execute( "create table items(id int primary key, name varchar(20), price double, big bigint, ok boolean, made timestamp)" );
            // 10000000000 is beyond the int range, so column big checks the long path.
            statement.execute( "insert into items values(1, 'one', 1.5, 10000000000, true, timestamp '2020-01-02 03:04:05')" );
            statement.execute( "insert into items values(2, null, null, null, null, null)" );
            statement.execute( "insert into items select x, 'item' || x, x, x, false, null from system_range(3, 30)" );
        }
        Class.forName( "belretix.jdbc.OdxJDBCDriver" );
        m_connection = DriverManager.getConnection( "jdbc:belretix:" + dsn, "", "" );
    }

    @After
    public void tearDown() throws Exception
    {
        m_connection.close();
        // Runs after every test, so each test also checks that close is reported by isClosed.
        assertTrue( m_connection.isClosed() );
    }

    /**
     * Builds a statement of the given type and concurrency and runs the query at once.
     */
    private ResultSet query( int p_type, int p_concurrency, String p_sql ) throws Exception
    {
        return m_connection.createStatement( p_type, p_concurrency ).executeQuery( p_sql );
    }

    @Test
    public void typedGettersAndNulls() throws Exception
    {
        ResultSet rs = m_connection.createStatement().executeQuery( "select * from items where id <= 2 order by id" );
        // Six columns; column 2 must name its source table, and column 4 must keep its BIGINT
        // type.
        assertEquals( 6, rs.getMetaData().getColumnCount() );
        assertEquals( "ITEMS", rs.getMetaData().getTableName( 2 ) );
        assertEquals( java.sql.Types.BIGINT, rs.getMetaData().getColumnType( 4 ) );
        assertTrue( rs.next() );
        assertEquals( 1, rs.getInt( "ID" ) );
        assertEquals( "one", rs.getString( "name" ) );
        assertEquals( 1.5, rs.getDouble( 3 ), 0 );
        // The expected 1.5 is boxed to a Double, so getObject must return a Double for equals to
        // hold.
        assertEquals( 1.5, rs.getObject( 3 ) );
        assertEquals( 10000000000L, rs.getLong( 4 ) );
        assertTrue( rs.getBoolean( 5 ) );
        assertEquals( java.sql.Timestamp.valueOf( "2020-01-02 03:04:05" ), rs.getTimestamp( 6 ) );
        assertTrue( rs.next() );
        assertNull( rs.getString( 2 ) );
        assertTrue( rs.wasNull() );
        // A null number reads as 0, and only wasNull tells it apart from a stored 0.
        assertEquals( 0, rs.getInt( 3 ) );
        assertTrue( rs.wasNull() );
        assertFalse( rs.next() );
    }

    @Test
    public void scrollingMovesBothWays() throws Exception
    {
        ResultSet rs = query( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, "select id from items order by id" );
        // Fetch size is set on the result set after the query, four rows a block.
        rs.setFetchSize( 4 );
        for ( int i = 1; i <= 4; i++ )
            assertTrue( rs.next() );
        // Row 4 ends the first block but not the result of 30 rows, so isLast must be false.
        assertFalse( rs.isLast() );
        assertEquals( 4, rs.getInt( 1 ) );
        assertTrue( rs.absolute( 20 ) );
        assertEquals( 20, rs.getInt( 1 ) );
        // From row 20, relative(-15) gives 20 - 15 = 5, and previous then gives row 4.
        assertTrue( rs.relative( -15 ) );
        assertEquals( 5, rs.getInt( 1 ) );
        assertTrue( rs.previous() );
        assertEquals( 4, rs.getRow() );
        assertTrue( rs.last() );
        assertEquals( 30, rs.getInt( 1 ) );
        assertTrue( rs.isLast() );
        rs.beforeFirst();
        assertTrue( rs.isBeforeFirst() );
        assertTrue( rs.next() );
        assertTrue( rs.isFirst() );

        // An empty result: calling isLast before any next must not break the later next, and
        // getRow is 0 off any row.
        rs = query( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, "select id from items where id < 0" );
        rs.isLast();
        assertFalse( rs.next() );
        assertEquals( 0, rs.getRow() );
    }

    @Test
    public void negativeAbsoluteCountsFromTheLastRow() throws Exception
    {
        ResultSet rs = query( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, "select id from items order by id" );
        // -1 is the last row (30) and -30 the first. -31 is beyond the first row, leaving the
        // cursor before it, and absolute(0) also leaves it before the first row.
        assertTrue( rs.absolute( -1 ) );
        assertEquals( 30, rs.getInt( 1 ) );
        assertTrue( rs.absolute( -30 ) );
        assertEquals( 1, rs.getInt( 1 ) );
        assertFalse( rs.absolute( -31 ) );
        assertTrue( rs.isBeforeFirst() );
        assertFalse( rs.absolute( 0 ) );
        assertTrue( rs.isBeforeFirst() );
    }

    @Test
    public void maxRowsLimitsTheResult() throws Exception
    {
        Statement statement = m_connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
        // The cap of five applies both to the table query of 20 rows and to the range of 100; last
        // must also stop at row 5.
        statement.setMaxRows( 5 );
        for ( String sql : new String[] { "select id from items where id <= 20", "select x from system_range(1, 100)" } )
        {
            ResultSet rs = statement.executeQuery( sql );
            int rows = 0;
            while ( rs.next() )
                rows++;
            assertEquals( 5, rows );
            assertTrue( rs.last() );
            assertEquals( 5, rs.getRow() );
        }
    }

    @Test
    public void unsupportedTypeAndConcurrencyFallBack() throws Exception
    {
        // Scroll-sensitive and updatable are asked for, and the result must report
        // scroll-insensitive and read-only instead.
        ResultSet rs = query( ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE, "select count(*) from items" );
        assertEquals( ResultSet.TYPE_SCROLL_INSENSITIVE, rs.getType() );
        assertEquals( ResultSet.CONCUR_READ_ONLY, rs.getConcurrency() );
    }

    @Test
    public void updatableResultUpdatesInsertsAndDeletes() throws Exception
    {
        Statement statement = m_connection.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );
        // Selects ids 3, 4 and 5. Row 3 is changed, row 4 is deleted, row 99 is inserted, and row
        // 5 is left alone.
        ResultSet rs = statement.executeQuery( "select id, name, price from items where id between 3 and 5 order by id" );
        assertEquals( ResultSet.CONCUR_UPDATABLE, rs.getConcurrency() );
        assertTrue( rs.next() );
        rs.updateDouble( "PRICE", 7.25 );
        rs.updateString( 2, "renamed" );
        rs.updateRow();
        assertTrue( rs.next() );
        // Moving off and back must show the updated name of row 3.
        assertTrue( rs.previous() );
        assertEquals( "renamed", rs.getString( 2 ) );
        assertTrue( rs.next() );
        // The cursor is on row 4 here, which is the row deleted.
        rs.deleteRow();
        rs.moveToInsertRow();
        rs.updateInt( 1, 99 );
        // The name of the new row is set to null.
        rs.updateNull( 2 );
        rs.updateFloat( 3, 2.5f );
        rs.insertRow();
        rs.moveToCurrentRow();

        // After a query, no update count is reported.
        assertEquals( -1, statement.getUpdateCount() );
        rs = statement.executeQuery( "select id, name, price from items where id between 3 and 5 or id = 99 order by id" );
        StringBuilder rows = new StringBuilder();
        while ( rs.next() )
            rows.append( rs.getInt( 1 ) ).append( ' ' ).append( rs.getString( 2 ) ).append( ' ' ).append( rs.getString( 3 ) ).append( ';' );
        // Prices read as text with six decimals. The inserted null name reads back as an empty
        // string, since a null appended to a StringBuilder would show as null.
        assertEquals( "3 renamed 7.250000;5 item5 5.000000;99  2.500000;", rows.toString() );

        // A timestamp reads back as set, before and after updateRow
        rs = statement.executeQuery( "select id, made from items where id = 1" );
        assertTrue( rs.next() );
        // A timestamp column set from text must read back as that timestamp before updateRow.
        // After updateRow and first it must read the same again.
        rs.updateString( 2, "2021-05-06 07:08:09" );
        assertEquals( java.sql.Timestamp.valueOf( "2021-05-06 07:08:09" ), rs.getTimestamp( 2 ) );
        rs.updateRow();
        assertTrue( rs.first() );
        assertEquals( java.sql.Timestamp.valueOf( "2021-05-06 07:08:09" ), rs.getTimestamp( 2 ) );
    }

    @Test
    public void twoStatementsReadSideBySide() throws Exception
    {
        Statement first = m_connection.createStatement();
        Statement second = m_connection.createStatement();
        // Blocks of three on both statements, so the interleaved reads below go past many block
        // ends on each.
        first.setFetchSize( 3 );
        second.setFetchSize( 3 );
        ResultSet up = first.executeQuery( "select id from items order by id" );
        ResultSet down = second.executeQuery( "select id from items order by id desc" );
        for ( int i = 1; i <= 30; i++ )
        {
            // Each result keeps its own position: up counts 1 to 30 while down counts 30 to 1.
            assertTrue( up.next() && down.next() );
            assertEquals( i, up.getInt( 1 ) );
            assertEquals( 31 - i, down.getInt( 1 ) );
        }
        // Ids 1 to 4 are below 5, so four rows change. The update reuses first while down is still
        // open.
        assertEquals( 4, first.executeUpdate( "update items set price = 0 where id < 5" ) );
        // down has already returned all 30 rows, so it must report no more after the other
        // statement's update.
        assertFalse( down.next() );
    }
}
