/*
 * Runs one SQL statement against a JDBC database named at construction and prints the outcome to
 * standard output as a fixed-width text table, an update count or an error message. run() calls
 * initialize, openDatabase, doSQL and displayResult in that order, each only if the step before
 * returned true, and then calls closeDatabase even when a step fails. The connection, statement,
 * result set and cached header live in fields shared by these steps, so doSQL relies on
 * openDatabase having set m_stmt. Column widths come from the metadata display sizes, with two
 * spaces after each column.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBCThread implements Runnable
  {
  private Connection    m_conn;
  private Statement     m_stmt;
  private ResultSet     m_rs;
  /**
   * Update count of the last statement that produced no result set, or -1 when it produced one or
   * none has run.
   */
  private int           m_count;
  /**
   * Header text and its dash underline, built once per result set by displayHeader and reset to
   * null by doSQL.
   */
  private String        m_header;
  private String        m_headerLine;
  private int           m_rowPerPage=19;

  private String        m_sqlStmt;
  private String        m_dbname;
  /**
   * When true every row is printed; otherwise printing stops once the row counter reaches
   * m_numRows.
   */
  private boolean       m_doDisplay;
  private boolean       m_displayAll;
  private int           m_numRows;

  /**
   * A true doDisplay prints all rows, while false runs the statement without printing any result.
   */
  JDBCThread(String sqlStmt,String dbname,boolean doDisplay)
    {
    m_dbname     = dbname;
    m_sqlStmt    = sqlStmt;
    m_doDisplay  = doDisplay;
    if (m_doDisplay)
      {
      m_displayAll=true;
      }
    else
      {
      m_displayAll=false;
      }
    m_numRows    = -1;
    }

  /**
   * Only a positive numRows turns display on; for zero or less, m_doDisplay keeps its default
   * false and nothing is printed.
   */
  JDBCThread(String sqlStmt,String dbname,int numRows)
    {
    m_dbname     = dbname;
    m_sqlStmt    = sqlStmt;
    if (numRows > 0)
      {
      m_doDisplay=true;
      }
    m_numRows    = numRows;
    m_displayAll=false;
    }

  public void run()
    {
    if (initialize())
      {
      if (openDatabase())
        {
        if (doSQL())
          {
          if (m_doDisplay)
            {
            displayResult();
            }
          }
        }
      }
    // The null check inside closeDatabase covers a run where openDatabase never succeeded.
    closeDatabase();
    }

  private void printString(String s)
    {
    System.out.println(s);
    }

  private void skipLine()
    {
    System.out.println("");
    }

  public boolean initialize()
    {
    printString("Belretix JDBC Thread "+m_sqlStmt);
    skipLine();

    try
      {
      // Loading the driver class by name lets DriverManager find a driver for the URL that
      // openDatabase builds.
      Class.forName("belretix.jdbc.OdxJDBCDriver");
      }
    catch (ClassNotFoundException e)
      {
      printString("Unable to find Belretix JDBC driver for this Thread.");
      return(false);
      }
    return(true);
    }

  public boolean openDatabase()
    {
    String url = "jdbc:belretix:"+m_dbname;
    try
      {
      printString("  JDBC Thread attempting to connect to "+url);
      m_conn=DriverManager.getConnection(url);
      m_stmt=m_conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                    ResultSet.CONCUR_READ_ONLY);
      }
    catch (SQLException e)
      {
      printString("Unable to open database for this Thread: "+m_dbname);
      skipLine();
      return(false);
      }
    return(true);
    }

  public boolean doSQL()
    {
    try
      {
      // Closing the previous result set keeps a repeated call from leaving one open.
      if (m_rs!=null)
        {
        m_rs.close();
        m_rs=null;
        }
      m_count=-1;
      printString("Executing SQL statement: "+m_sqlStmt);
      // execute returns true when the first result is a result set, and false for an update count.
      if (m_stmt.execute(m_sqlStmt))
        {
        m_rs=m_stmt.getResultSet();
        }
      else
        {
        m_count=m_stmt.getUpdateCount();
        }
      // Clearing the cache forces displayHeader to rebuild labels for the new result set's
      // columns.
      m_header=null;
      m_headerLine=null;
      return(true);
      }
    catch (SQLException e)
      {
      printString("*** SQL statement failed.");
      }
    return(false);
    }

  /**
   * Fills size[1..columncount] (index 0 unused) and returns the row width; display sizes 10 and 4
   * give 12 + 6 = 18, and on an exception the width summed so far is returned.
   */
  private int getRowSize(ResultSetMetaData rsmd,int columncount,int[] size)
    {
    int width = 0;

    try
      {
      for (int n=1;n<=columncount;n++)
        {
        size[n] = rsmd.getColumnDisplaySize(n);
        width += (size[n] + 2);
        }
      }
    catch (SQLException e)
      {
      e.printStackTrace();
      }
    return(width);
    }

  private void displayHeader(ResultSetMetaData rsmd,
                             int columncount,int width,int[] size)
    {
    if (m_header==null)
      {
      try
        {
        char[] line       =new char[width];
        char[] headerLine =new char[width];
        java.util.Arrays.fill(line,' ');
        java.util.Arrays.fill(headerLine,' ');
        int pos=0;
        for (int n=1;n<=columncount;n++)
          {
          String lname = rsmd.getColumnLabel(n);
          int w = size[n];
          // Labels longer than the column are cut, so "CUSTOMER_NAME" in a width of 8 prints as
          // "CUSTOMER".
          lname.getChars(0,
                         (lname.length() < w ? lname.length(): w),
                         line,pos);
          for (int m=0;m<w;m++)
            {
            headerLine[pos+m]='-';
            }
          pos+=(w+2);
          }
        m_header=new String(line);
        m_headerLine=new String(headerLine);
        }
      catch (SQLException e)
        {
        e.printStackTrace();
        // Empty strings stop later calls from retrying the failed build.
        m_header="";
        m_headerLine="";
        }
      }
    printString(m_header);
    printString(m_headerLine);
    }

  public void displayResult()
    {
    if (m_rs==null)
      {
      if (m_count!=-1)
        {
        printString("Number of row(s) affected: "+m_count);
        }
      else
        {
        printString("No result set.");
        }
      skipLine();
      return;
      }
    try
      {
      int             pageCount;
      int             rowCount;
      int             columncount;
      int             rowsize;
      int             n;
      int             m;
      int             w;
      int             pos;
      ResultSetMetaData rsmd;
      int[]    size;
      String   value;
      char[]   line;

      pageCount = 1;
      rowsize   = 0;
      rsmd = m_rs.getMetaData();
      columncount = rsmd.getColumnCount();
      // One extra slot lets the array be indexed by the 1-based JDBC column numbers.
      size = new int[columncount+1];
      rowsize = getRowSize(rsmd,columncount,size);

      line = new char[rowsize];
      java.util.Arrays.fill(line,' ');
      // The header is printed only when at least one row exists, since it is drawn inside the
      // loop.
      for (rowCount=0;(m_displayAll||rowCount<m_numRows)&&m_rs.next();rowCount++)
        {
        if (rowCount==0)
          {
          displayHeader(rsmd,columncount,rowsize,size);
          rowCount++;
          }
        pos=0;
        for (n=1;n<=columncount;n++)
          {
          w = size[n];
          // Blanking the column's slot keeps a shorter value from showing leftovers of the
          // previous row, while the separator spaces keep their initial fill.
          for (m=0;m<w;m++)
            {
            line[pos+m]=' ';
            }
          // A value longer than its column is cut to fit, as the labels are.
          value = m_rs.getString(n);
          // A SQL NULL leaves its column blank.
          if (value!=null)
            {
            value.getChars(0,
                           (value.length() < w ? value.length(): w),
                           line,pos);
            }
          pos+=(w+2);
          }
        printString(new String(line));
        }
      }
    catch (SQLException e)
      {
      e.printStackTrace();
      }
    }

  public void closeDatabase()
    {
    if (m_conn!=null)
      {
      try
        {
        // The statement is closed before its connection; errors are ignored and both fields are
        // still nulled, so a second call does nothing.
        if (m_stmt!=null)
          {
          m_stmt.close();
          }
        m_conn.close();
        }
      catch (SQLException e)
        {
        }
      m_stmt=null;
      m_conn=null;
      }
    }
  }
