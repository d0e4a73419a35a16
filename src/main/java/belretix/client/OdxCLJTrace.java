/*
 * A process-wide static trace sink. When the class loads, it picks a writer: the file named by the
 * OdxCLJTraceFile system property, opened for append, or, when the OdxCLJTrace boolean property is
 * true, DriverManager's log writer or else standard output. Setting a writer also turns tracing on
 * or off depending on whether the writer is null, and setTrace can switch it afterwards. The print
 * methods take DriverManager's writer whenever none is set, prefix most lines with a time stamp
 * and flush after each line.
 */
package belretix.client;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.DriverManager;
import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class OdxCLJTrace
{
    private static boolean m_trace;
    private static PrintWriter m_writer;

    /**
     * An unwritable trace file or a security restriction leaves the writer null and tracing off.
     */
    static
    {
        try
        {
            String traceFile = System.getProperty( "OdxCLJTraceFile" );
            if ( traceFile != null )
                setLogWriter( new PrintWriter( new FileWriter( traceFile, true ) ) );
            else
            if ( Boolean.getBoolean( "OdxCLJTrace" ) == true )
            {
                PrintWriter writer = DriverManager.getLogWriter();
                if ( writer != null )
                    setLogWriter( writer );
                else
                    setLogWriter( new PrintWriter( System.out ) );
            }
        }
        catch( IOException ex ) {
            // Ignore
        }
        catch( SecurityException ex ) {
            // Ignore
        }
    }

    public static void initialize()
    {
        // When DriverManager has no writer this stores null, which turns tracing off.
        setLogWriter( DriverManager.getLogWriter() );
    }

    public static boolean isTrace()
    {
        return m_trace;
    }

    public static void setTrace( boolean p_trace )
    {
        m_trace = p_trace;
    }

    public static void setLogWriter( PrintWriter p_writer )
    {
        m_writer = p_writer;
        // Any non-null writer also turns tracing on, overriding an earlier setTrace(false).
        m_trace = ( m_writer != null );
    }

    /**
     * Pads milliseconds to three digits: 7 gives ".007", 45 gives ".045" and 123 gives ".123".
     */
    private static String formatMillisecond( long ms ) {
        if ( ms < 10 )
            return ".00" + String.valueOf( ms );
       else if ( ms < 100 )
            return ".0" + String.valueOf( ms );
        else
            return "." + String.valueOf( ms );
    }

    private static String getTime()
    {
        Calendar now = new GregorianCalendar();
        // java.sql.Time prints HH:mm:ss, so a line starts like "[14:03:09.045]".
        return new StringBuffer( new Time( now.getTime().getTime() ).toString() ) 
            .append( formatMillisecond( now.get( Calendar.MILLISECOND ) ) ).toString();
    }

    public static void setLogWriter( String p_log, boolean p_appending )
    {
        try
        {
            // If the file cannot be opened, the previous writer and trace state are kept.
            setLogWriter( new PrintWriter( new FileWriter( p_log, p_appending ) ) );
        }
        catch ( IOException ex ) {
            // Ignore
        }
    }

    public static void print( String p_msg )
    {
        // While no writer is set, every print reloads DriverManager's log writer. So
        // setTrace(false) does not keep tracing off while only DriverManager has a writer.
        if ( m_writer == null )
            initialize();

        if  ( ( isTrace() == true ) && ( m_writer != null ) )
        {
            m_writer.println( new StringBuffer( "[" ).append( getTime() ).append( "] " ).append( p_msg ).toString() );
            m_writer.flush();
        }
    }

    public static void print( String p_msg, boolean raw )
    {
        if ( m_writer == null )
            initialize();

        if  ( ( isTrace() == true ) && ( m_writer != null ) )
        {
            if ( raw )
                m_writer.println( p_msg );
            else
                m_writer.println( new StringBuffer( "[" ).append( getTime() ).append( "] " ).append( p_msg ).toString() );
            m_writer.flush();
        }
    }

    public static void print( Exception p_ex )
    {
        if ( m_writer == null )
            initialize();

        if  ( ( isTrace() == true ) && ( m_writer != null ) )
        {
            // The stack trace is written in full, with no time stamp.
            p_ex.printStackTrace( m_writer );
            m_writer.flush();
        }
    }

    public static void print( Object p_source, String p_msg )
    {
        if ( m_writer == null )
           initialize();

        if  ( ( isTrace() == true ) && ( m_writer != null ) )
        {
            // Keeps what follows the last dot of the source's toString. For example,
            // "belretix.client.OdxCLJStatement@1a2b" becomes "OdxCLJStatement@1a2b". A null message
            // prints the source alone.
            String source = p_source.toString();
            int index = source.lastIndexOf( '.' );
            if ( index != -1 )
                source = source.substring( index + 1 );
            StringBuffer msg = new StringBuffer( "[" ).append( getTime() ).append( "] " ).append( source );
            if ( p_msg != null )
                msg.append( ": " ).append( p_msg );
            m_writer.println( msg.toString() );
            m_writer.flush();
        }
    }
}
