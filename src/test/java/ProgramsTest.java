/*
 * Runs the three command-line programs (JDBCDemo, JDBCTest and JDBCTestThreads) against a fresh H2
 * database built from sample.sql in a temporary directory. Their input is scripted lines fed
 * through a replaced System.in, and their output is caught by pointing System.out at an in-memory
 * buffer. setUp builds the database and redirects output, run installs the input and calls a
 * program's main, and tearDown puts both standard streams back. Each test then checks the captured
 * text with substring and regular-expression matches for paging, cut columns, row counts and error
 * messages.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each program's main on a copy of the sample datasource, typed into as at a terminal.
 */
public class ProgramsTest
{
    /**
     * Absolute path of the database without H2's file suffix. The tests type it in as a database
     * name or pass it in a DataSourceFile or DSF directive, and setUp builds the H2 URL from it by
     * prefixing jdbc:h2:.
     */
    private String m_dsn;
    /**
     * The standard streams as they were when this instance was built, kept so tearDown can restore
     * them after run and setUp have replaced them.
     */
    private InputStream m_in = System.in;
    private PrintStream m_out = System.out;
    /**
     * Never reset within a test, so each run returns everything printed since setUp, including the
     * output of earlier runs in the same test.
     */
    private ByteArrayOutputStream m_output = new ByteArrayOutputStream();

    /**
     * Gives one line per read, as a terminal does.
     */
    private static final class Lines extends InputStream
    {
        /**
         * Lines still to be handed out, first in first out; once it is empty, reads report end of
         * stream.
         */
        private final Deque<String> m_lines;

        Lines( String... p_lines )
        {
            m_lines = new ArrayDeque<String>( Arrays.asList( p_lines ) );
        }

        /**
         * Hands out exactly one queued line plus a newline per call, whatever p_length allows, and
         * -1 once the queue is empty. The caller's buffer must have room for the whole line from
         * p_offset, or arraycopy throws. Text is encoded with the platform default charset.
         */
        public int read( byte[] p_buffer, int p_offset, int p_length )
        {
            if ( m_lines.isEmpty() )
                return -1;
            byte[] line = ( m_lines.poll() + "\n" ).getBytes();
            System.arraycopy( line, 0, p_buffer, p_offset, line.length );
            return line.length;
        }

        public int read()
        {
            // Single-byte reads are refused, so only a reader that reads through the array method
            // gets any input.
            throw new UnsupportedOperationException();
        }
    }

    @Before
    public void setUp() throws Exception
    {
        // A new temporary directory each test, so every test starts from the unchanged script
        // data.
        m_dsn = new File( Files.createTempDirectory( "odx" ).toFile(), "sample" ).getAbsolutePath();
        // Creates the database at that path by running sample.sql, resolved against the working
        // directory.
        org.h2.tools.RunScript.main( "-url", "jdbc:h2:" + m_dsn, "-script", "sample.sql" );
        // Autoflush is on, so each println reaches m_output at once rather than sitting in the
        // PrintStream.
        System.setOut( new PrintStream( m_output, true ) );
    }

    @After
    public void tearDown()
    {
        // run replaces System.in, so it is restored here even though setUp never touches it.
        System.setIn( m_in );
        System.setOut( m_out );
    }

    /** Two values of 38 characters in columns 32 wide, each cut to its column. */
    private static final String LONG_VALUES = "1000000000000000000000000000000.  1000000000000000000000000000000.  ";

    /**
     * Installs the scripted input and runs the program on the calling thread, so its output is
     * complete when this returns, unless the program starts threads of its own.
     */
    private String run( Runnable p_main, String... p_lines )
    {
        System.setIn( new Lines( p_lines ) );
        p_main.run();
        return m_output.toString();
    }

    @Test
    public void demoRunsAndPagesStatements()
    {
        // Lines are consumed in order by the program's prompts. The missing name must produce the
        // open error, and "selec 1" must produce the execute error. The first query pages through
        // 100 rows with N, L, P and F, and the second pages through 40 rows with N, N and P.
        String out = run( () -> JDBCDemo.main( new String[ 0 ] ),
            m_dsn + "-missing", "", "", m_dsn, "", "",
            "select x from system_range(1, 100)", "N", "L", "P", "F", "E",
            "insert into products values (9, 'cable', 'H')", "selec 1",
            "select x from system_range(1, 40)", "N", "N", "P", "E", "select 1e30 a, 1e30 b", "E", "exit", "" );
        assertTrue( out, out.contains( "Unable to open database: " + m_dsn + "-missing" ) );
        // Pages in turn: the first, N, L, P and F.
        String header = "X +\n-+ *\n";
        // "[N]: " is escaped for the regex, since each page after a paging command starts right
        // after a prompt ending in [N]:.
        String page = "\\[N\\]: " + header;
        // The pages hold 18 rows. For 100 rows, the first page is 1 to 18 and N gives 19. L gives
        // the last full page from 83, since 100 - 18 + 1 = 83. P from there gives 65, since 83 -
        // 18 = 65, and F returns to 1.
        assertTrue( out, out.matches( "(?s).*: " + header + "1 +\n.*\n18 +\n\n.*" + page + "19 +\n.*"
            + page + "83 +\n.*\n100 +\n\n.*" + page + "65 +\n.*" + page + "1 +\n.*" ) );
        // P after the short last page shows the page before it.
        assertTrue( out, out.matches( "(?s).*\n40 +\n\n[^\n]*" + page + "19 +\n.*" ) );
        // The row of select 1e30 a, 1e30 b, with both values cut to their columns as LONG_VALUES
        // spells out.
        assertTrue( out, out.contains( "\n" + LONG_VALUES + "\n" ) );
        // The scripted insert adds one product, so the reported count is 1.
        assertTrue( out, out.contains( "Number of row(s) affected: 1" ) );
        assertTrue( out, out.contains( "Unable to execute SQL statement." ) );
        // The output must end on this prompt, so nothing may be printed after it.
        assertTrue( out, out.endsWith( "Enter database name [exit]: " ) );
    }

    @Test
    public void testProgramTakesItsOptions()
    {
        // No input is needed: the unknown argument must make the program complain and list the
        // directives.
        String out = run( () -> JDBCTest.main( new String[] { "bogus" } ) );
        assertTrue( out, out.contains( "ERROR: don't understand bogus" ) && out.contains( "Valid Directives are:" ) );

        // With NumRowsPerPage=4, the assertions below expect three rows per page. Ten rows then
        // give pages 1 to 3, 4 to 6, 7 to 9 and 10, and P after the last short page shows 7 to 9
        // again.
        out = run( () -> JDBCTest.main( new String[] { "DataSourceFile=" + m_dsn, "NumRowsPerPage=4" } ),
            "select x from system_range(1, 10)", "N", "N", "N", "P", "E", "select 1e30 a, 1e30 b", "E", "exit" );
        // out holds the first run's output too, since m_output is shared, which the leading (?s).*
        // absorbs.
        assertTrue( out, out.matches( "(?s).*: X +\n-+ *\n1 +\n2 +\n3 +\n\n.*: X +\n-+ *\n4 +\n5 +\n6 +\n\n.*" ) );
        assertTrue( out, out.matches( "(?s).*\n10 +\n\n[^\n]*: X +\n-+ *\n7 +\n8 +\n9 +\n\n.*" ) );
        assertTrue( out, out.contains( "\n" + LONG_VALUES + "\n" ) );

        // In BenchMark mode each statement prints its row count and a timing line instead of the
        // rows: 50 for the range, and 1 for the two-column select.
        out = run( () -> JDBCTest.main( new String[] { "BenchMark", "DSF=" + m_dsn } ), "select * from system_range(1, 50)",
            "select 1e30 a, 1e30 b", "exit" );
        assertTrue( out, out.contains( "  50 records returned.\n      in " ) );
        assertTrue( out, out.contains( "  1 records returned.\n      in " ) );
    }

    @Test
    public void threadsEachPrintTheRowsOfTheirQuery() throws Exception
    {
        // Threads inherit the group of the thread that creates them, so any thread the program
        // starts lands in this group and can be found below.
        ThreadGroup group = new ThreadGroup( "programs" );
        // main runs on its own thread in the group, so the threads it starts join the group too.
        // The three input lines are the database path and then the answers "3" and "2".
        Thread main = new Thread( group, () -> run( () -> JDBCTestThreads.main( new String[ 0 ] ), m_dsn, "3", "2" ) );
        main.start();
        main.join();
        // enumerate copies at most 20 live threads and returns how many it copied. Counting down
        // from that number joins each one, so all output is in the buffer before it is read.
        Thread[] threads = new Thread[ 20 ];
        for ( int i = group.enumerate( threads ) - 1; i >= 0; i-- )
            threads[ i ].join();
        String out = m_output.toString();
        // split length minus one counts the matches, provided the text does not end with the
        // pattern, since split drops trailing empty strings. Six statements run, and each of the
        // three row patterns is printed twice.
        assertEquals( 6, out.split( "Executing SQL statement" ).length - 1 );
        assertEquals( 2, out.split( "\nsystems +jones +boulder" ).length - 1 );
        assertEquals( 2, out.split( "\n3 +disk array +H" ).length - 1 );
        assertEquals( 2, out.split( "\nhardware +smith" ).length - 1 );
    }
}
