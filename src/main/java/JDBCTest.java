import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import belretix.client.OdxCLJTrace;

/////////////////////////////////////////////////////
//  Test program that uses the Belretix JDBC Driver.
/////////////////////////////////////////////////////
public class JDBCTest
{
	private Connection m_conn;
	private Statement  m_stmt;
	private ResultSet  m_rs;
	private int        m_count;
	private String     m_header;
	private String     m_headerLine;
	/**
	 * Set by DataSourceFile or DSF. When it is not empty, main opens only this datasource and
	 * never prompts for one.
	 */
	private String     m_dataSourceFile;


	public static void main( String[] args )
	{
		JDBCTest test = new JDBCTest();

		for (int i = 0; i < args.length; i++)
			{
			// Splits each argument at its first '='. "NumRowsPerPage=40" gives the name
			// NumRowsPerPage and the value 40. An argument without '=' is all name, with an empty
			// value.
			int index = args[i].length();
			int equalSign = args[i].indexOf('=');
			if (equalSign >= 0)
				index = equalSign;
			String argName  = args[i].substring(0,index);
			String argValue = new String();
			boolean noArgValue = false;
			if (equalSign == -1)
				{
				noArgValue = true;
				}
			else
				{
				argValue = args[i].substring(equalSign+1);
				}

			if (argName.equalsIgnoreCase("BenchMark"))
				{
				if (noArgValue)
					test.m_benchMark = true;
				else
					{
					// Any other value, such as off, leaves the flag unchanged.
					if (argValue.equalsIgnoreCase("on") || argValue.equalsIgnoreCase("true"))
						test.m_benchMark = true;
					}
				}
			else if (argName.equalsIgnoreCase("DataSourceFile") ||
					 argName.equalsIgnoreCase("DSF"))
				{
				if (noArgValue)
					{
					test.displayUsage();
					return;
					}
				else
					{
					test.m_dataSourceFile = argValue;
					}
				}
			else if (argName.equalsIgnoreCase("Debug"))
				{
				// Debug takes effect with or without a value.
				test.m_debug = true;
				}
			else if (argName.equalsIgnoreCase("AllRows"))
				{
				if (noArgValue)
					{
					test.m_allRows = true;
					}
				else
					{
					test.displayUsage();
					return;
					}
				}
			else if (argName.equalsIgnoreCase("NumTotalRows"))
				{
				if (noArgValue)
					{
					test.displayUsage();
					return;
					}
				else
					test.m_numTotalRows = Integer.parseInt(argValue);
				}
			else if (argName.equalsIgnoreCase("NumRowsPerPage"))
				{
				if (noArgValue)
					{
					test.displayUsage();
					return;
					}
				else
					test.m_rowsPerPage = Integer.parseInt(argValue);
				}
			else if (argName.equalsIgnoreCase("SkipRowDisplay"))
				{
				if (noArgValue)
					{
					test.m_skipRowDisplay = true;
					}
				else
					{
					test.displayUsage();
					return;
					}
				}
			else if (argName.equalsIgnoreCase("SkipRowPaging"))
				{
				if (noArgValue)
					{
					test.m_skipRowPaging = true;
					}
				else
					{
					test.displayUsage();
					return;
					}
				}
			else if (argName.equalsIgnoreCase("ShowWallTimes"))
				{
				if (noArgValue)
					{
					test.m_wallClock = true;
					}
				else
					{
					test.displayUsage();
					return;
					}
				}
			else if (argName.equalsIgnoreCase("help"))
				{
				test.displayUsage();
				return;
				}
			else
					{
					// An unknown argument prints the usage text and ends the program before the
					// driver is loaded.
					test.printString( "ERROR: don't understand "+args[i] );
					test.skipLine();
					test.displayUsage();
					return;
					}	
			}

		if (test.initialize())
			{
			// A datasource file gives exactly one session. Without one, sessions repeat until the
			// datasource prompt gets exit or an empty line.
			if (test.m_dataSourceFile != null && test.m_dataSourceFile.length() > 0)
				{
				if (test.openDatabase(test.m_dataSourceFile))
					{
					// In BenchMark mode every row is read through fetchResults instead of being
					// paged.
					while (test.getSQL())
						if (test.m_benchMark)
							test.fetchResults();
						else
							test.displayResult();
					test.closeDatabase();
					}
				}
			else while (test.openDatabase())
				{
				while (test.getSQL())
					if (test.m_benchMark)
						test.fetchResults();
					else
						test.displayResult();
				test.closeDatabase();
				}
			}
		else
			System.exit(0);
		}


	/////////////////////////////////////
	// Command line options
	/////////////////////////////////////
	private boolean    m_benchMark;
	private boolean    m_wallClock;
	private boolean    m_allRows;
	private int        m_numTotalRows;
	private int        m_rowsPerPage;
	private boolean    m_skipRowPaging;
	private boolean    m_skipRowDisplay;
	private boolean    m_debug;
	private long       m_startTime;
	private long       m_stopTime;

	{
	// The instance initializer runs when main constructs the object, before the arguments are
	// parsed. These values are therefore the defaults that options override.
	m_benchMark      = false;
	m_wallClock      = false;
	m_allRows        = true;
	m_numTotalRows   = 0;
	m_rowsPerPage    = 19;
	m_skipRowPaging  = false;
	m_skipRowDisplay = false;
	m_debug          = false;
	}

	private void displayUsage()
		{
		printString( "JDBCTest - Belretix JDBC Driver Test Program" );
		skipLine();
		printString( "  JDBCTest is used to execute SQL statements through the Belretix JDBC Driver." );
		printString( "  Valid Directives are: ");
		skipLine();
		printString( "    java JDBCTest" );
		printString( "        [DataSourceFile=ds_filespec]" );
		printString( "        [ShowWallTimes]" );
		printString( "        [SkipRowDisplay]" );
		printString( "        [NumRowsPerPage=n]" );
		printString( "        [SkipRowPaging]" );
		printString( "    java JDBCTest BenchMark[=on|off]" );
		printString( "        [DataSourceFile=ds_filespec]" );
		printString( "    java JDBCTest [help]" );
		skipLine();
		printString( "    Note: turning on BenchMark enables ShowWallTimes, All Rows returned," );
		printString( "          and SkipRowDisplay.");
		skipLine();
		}


	private void printString( String str )
	{
		System.out.println( str );
	}

	private void skipLine()
	{
		System.out.println( "" );
	}

	/****************************************************************************
	 * prompt
	 * This method write a prompt (msg) to the screen to prompt the user for
	 * data from the keyboard.
	 * 'msg' contains the prompt to be written to the screen.
	 * A String is returned that contains the user's input.
	 ****************************************************************************/
	private String prompt( String msg )
	{
    	System.out.print( msg );

		byte inBuff[] = new byte[512];
        int nRead = 0;

        try { nRead = System.in.read(inBuff);
		      }
        catch (IOException ioe)
			{
            ioe.printStackTrace();
			}
		// strip off 10 & 13's at end
		if (nRead != 0)
			{
			while (nRead > 0 && (inBuff[nRead-1] == 10 || inBuff[nRead-1] == 13))
				nRead--;
			}

		return (nRead > 0) ? new String(inBuff,0,nRead) : null;
	}

	/****************************************************************************
	 * initialize
	 * This method registers the Belretix JDBC Driver.
	 *
	 * It will return a value of true if successful.
	 ****************************************************************************/
	public boolean initialize()
	{
		printString("Belretix JDBC Test program.");
		printString("Sample Data Works Inc. (c) 2001.");
		skipLine();
		skipLine();
		if (OdxCLJTrace.isTrace())
			printString("   ODXJDBC debugging is enabled.");
		skipLine();

		try
			{
			Class.forName( "belretix.jdbc.OdxJDBCDriver" );
			}
		catch (ClassNotFoundException e)
			{
			printString( "Unable to find Belretix JDBC driver." );
			return false;
			}

		if (m_benchMark)
			{
			// This runs after argument parsing, so BenchMark turns these on whatever other options
			// were given.
			m_wallClock = true;
			m_allRows   = true;
			m_skipRowDisplay = true;
			printString( "   JDBCTest BenchMark is enabled.");
			printString( "            DisplayWallClock enabled.");
			printString( "            AllRows will be fetched.");
			printString( "            Data display will be skipped.");
			skipLine();
			}

		return true;
	}

	/****************************************************************************
	 * openDatabase
	 * This method connects to the database that the user is prompted for.
	 *
	 * It will return a value of true if successful.
	 ****************************************************************************/
	public boolean openDatabase()
	{
		String dbName    = null;
		String dbURL     = null;
		String userName  = null;
		String password  = null;

		while (dbName == null)
			{
			dbName = prompt("Enter Datasource name [exit]: ");
			if (dbName == null || dbName.equalsIgnoreCase("exit"))
				return false;

			userName = prompt("Enter username: ");
			password = prompt("Enter password: ");

			// Connect to Belretix database 
			dbURL = "jdbc:belretix:"+dbName;
			try 
				{
				m_conn = DriverManager.getConnection( dbURL, userName, password );
				// The cursor is scrollable so that the paging choices can reposition it.
				m_stmt = m_conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
				}
			catch( SQLException se )
				{
				printString("Unable to open database: "+dbName);
				se.printStackTrace();
				skipLine();
				// A connection opened before the failure is closed, and the prompt repeats.
				closeDatabase();
				dbName = null;
				}
    		}
		return true;
	}

	/****************************************************************************
	 * openDatabase (filename)
	 * This method connects to the database using the optional file specified
	 * on the command line.
	 *
	 * It will return a value of true if successful.
	 ****************************************************************************/
	public boolean openDatabase(String filename)
	{
		String dbURL     = null;

		// Connect to Belretix database 
		dbURL = "jdbc:belretix:"+filename;
		try 
			{
			// The URL carries only the file name, and no user name or password is passed. A
			// failure returns false without retrying.
			m_conn = DriverManager.getConnection( dbURL );
			m_stmt = m_conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			}
		catch( SQLException se )
			{
			printString("Unable to open datasource: "+filename);
			skipLine();
			closeDatabase();
			return false;
			}
		return true;
	}

	/****************************************************************************
	 * getSQL
	 * This method prompts the user for a SQL statement and executes it,
	 * keeping either the result set or the update count.  It returns false
	 * when the user chooses to exit.
	 ****************************************************************************/
	public boolean getSQL()
	{
		String   sqlStatement = null;

		while (sqlStatement == null)
			{
			try
				{
				// The earlier result set is closed first, so exit also closes it.
				if (m_rs != null)
					{
					m_rs.close();
					m_rs = null;
					}
				// Stays -1 when the statement returns rows, which is reported as no update count.
				m_count = -1;
				sqlStatement = prompt("Enter SQL [exit]: ");
				if (sqlStatement == null || sqlStatement.equalsIgnoreCase("exit"))
					return false;

				// Execute query
				if (m_wallClock)
					m_startTime  = System.currentTimeMillis();

				if (m_stmt.execute(sqlStatement))
					{
					m_rs = m_stmt.getResultSet();
					}
				else
					m_count = m_stmt.getUpdateCount();

				m_header     = null;
				m_headerLine = null;
				}
			catch( SQLException se )
				{
				printString("Unable to execute SQL statement.");
				skipLine();
				sqlStatement = null;
				}
    		}
		return true;
	}



	private int getRowSize( ResultSetMetaData rsmd, int columnCount, int[] columnWidths )
		{
		int rowSize     = 0;
		try
			{
			// Calculate row size & column widths
			for (int i = 1; i <= columnCount; i++)
				{
				// Widths start at index 1, each plus two separator characters. Widths 10 and 5
				// give 12 + 7 = 19.
				columnWidths[i]        = rsmd.getColumnDisplaySize(i);
				rowSize += columnWidths[i] + 2;
				}
			}
		catch (SQLException se)
			{
			se.printStackTrace();
			}
		return rowSize;
		}

	private void displayHeader( ResultSetMetaData rsmd, int columnCount, int rowSize, int[] columnWidths )
		{
		if (m_header == null)
			{
			try
				{
				int      col             = 0;
				char[]   header          = new char[rowSize];
				char[]   headerDash      = new char[rowSize];
				java.util.Arrays.fill( header, ' ' );
				java.util.Arrays.fill( headerDash, ' ' );
				// Build the heading line and its dash line
				for (int c = 1; c <= columnCount; c++)
					{
					// Column headings
					String columnName   = rsmd.getColumnLabel(c);
					int width = columnWidths[c];
					// Labels longer than the column width are cut.
					columnName.getChars( 0, columnName.length()<width ? columnName.length() : width, header, col );
					for (int b = 0; b < width; b++)
						headerDash[col+b] = '-';
					col += width+2;	// add the field separator size
					}
				m_header      = new String( header );
				m_headerLine  = new String( headerDash );
				}
			catch (SQLException se)
				{
				se.printStackTrace();
				// Empty strings keep the header from being rebuilt for this statement.
				m_header      = "";
				m_headerLine  = "";
				}
			}
		printString( m_header );
		printString( m_headerLine );
		}



	/****************************************************************************
	 * displayResult
	 * This method displays the result set
	 ****************************************************************************/
	public void displayResult()
	{
		if (m_rs == null)
			{
			if (m_count != -1)
				printString( "Number of row(s) affected: "+m_count);
			else
				printString( "No result set." );
			skipLine();
			return;
			}

		try
			{
			int      row             = 0;
			int      rowsDisplayed   = 0;
			String   choiceStr       = "N";
			boolean  repeat          = true;

			// Collect Meta data
			ResultSetMetaData rsmd = m_rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			// Column widths are indexed from ONE
			int[]    columnWidths    = new int[columnCount+1];
			int      rowSize         = getRowSize( rsmd, columnCount, columnWidths );
			char[]   rowData         = new char[rowSize];
			java.util.Arrays.fill( rowData, ' ' );

			while (true)
				{
				// Loop until I run out of rows OR the user wants to page
				if (repeat)
					{
					// With SkipRowPaging every row is read in one pass. The page test comes before
					// next(), so a full page leaves the cursor on its last row.
					while ((m_skipRowPaging || rowsDisplayed < m_rowsPerPage) && m_rs.next() )
						{
						// With SkipRowDisplay no header is printed or counted, so a pass holds
						// m_rowsPerPage rows instead of one fewer.
						if (!m_skipRowDisplay && rowsDisplayed == 0)
							{
							displayHeader( rsmd, columnCount, rowSize, columnWidths );
							rowsDisplayed++;
							}

						int col = 0;
						// Now display the Row
						for (int c = 1; c <= columnCount; c++)
							{
							int width = columnWidths[c];
							// clear field
							for (int b = 0; b < width; b++)
								rowData[col+b] = ' ';
							// Columns are still read and laid out when display is skipped, so the
							// fetch work does not depend on that flag. Values longer than the
							// column width are cut.
							String rowString = m_rs.getString(c);
							if( rowString != null )
								rowString.getChars( 0, rowString.length()<width ? rowString.length() : width, rowData, col );
							col += width+2;	// add the field separator size
							}
						if (!m_skipRowDisplay)
							printString( new String(rowData) );
						rowsDisplayed++;
						}
					}
				else
					repeat = true;

				// With either skip flag there is no prompt, and control returns after one pass.
				// That pass reads every row under SkipRowPaging and at most one page otherwise.
				if (!m_skipRowDisplay && !m_skipRowPaging)
					{
					skipLine();
					choiceStr = prompt( "(N)ext, (P)revious, (F)irst, (L)ast, (E)xit [N]: " );
					// An empty line is treated as N.
					if (choiceStr != null)
						{
						switch (choiceStr.charAt(0))
							{
							case 'N':
							case 'n':
								break;
							case 'P':
							case 'p':
								// A page holds m_rowsPerPage - 1 rows here, since the header is
								// counted. After rows 37 to 54, getRow() is 54, and 54 - 38 + 2 =
								// 18 puts next() at row 19. A short last page leaves the cursor
								// after the last row, so the lines it showed are counted back from
								// the last row instead; a page that showed nothing counts as one.
								if (m_rs.isAfterLast() && m_rs.last())
									row = m_rs.getRow() - Math.max(rowsDisplayed, 1) - m_rowsPerPage + 2;
								else
									row = (m_rs.getRow() - (m_rowsPerPage * 2)) + 2;
								if (row <= 0) {
									m_rs.beforeFirst();
									break;
									}
									m_rs.absolute(row);
								break;
							case 'L':
							case 'l':
								// With 100 rows, absolute(-19) lands on row 82, so the page shows
								// rows 83 to 100.
								row = -m_rowsPerPage;
								m_rs.absolute( row );
								break;
							case 'F':
							case 'f':
								m_rs.beforeFirst();
								break;
							case 'E':
							case 'e':
								return;
							default:
								// Any other key prompts again without fetching.
								repeat = false;
							}
						}
					rowsDisplayed = 0;
					}
				else
					return;
				}
			}
		catch( SQLException se )
			{
			se.printStackTrace();
			}
	}


	/****************************************************************************
	 * fetchResults
	 * This method loops through all the rows for benchmark purposes but only
	 * displays the results if row display is not skipped.
	 ****************************************************************************/
	public void fetchResults()
	{
		if (m_rs == null)
			{
			if (m_count != -1)
				printString( "Number of row(s) affected: "+m_count);
			else
				printString( "No result set." );
			skipLine();
			return;
			}

		int      rowCount        = 0;
		try
			{
			// Collect Meta data
			ResultSetMetaData rsmd = m_rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			// Column widths are indexed from ONE
			int[]    columnWidths    = new int[columnCount+1];
			int      rowSize         = getRowSize( rsmd, columnCount, columnWidths );
			char[]   rowData         = new char[rowSize];

			// The header is printed once, ahead of all rows, because nothing is paged here.
			if (!m_skipRowDisplay)
				displayHeader( rsmd, columnCount, rowSize, columnWidths );
			// Reads to the end of the result set whatever the paging options are.
			while ( m_rs.next() )
				{
				int col = 0;
				// Now display the Row
				for (int c = 1; c <= columnCount; c++)
					{
					int width = columnWidths[c];
					// clear field
					for (int b = 0; b < width; b++)
						rowData[col+b] = ' ';
					String rowString = m_rs.getString(c);
					if( rowString != null )
						rowString.getChars( 0, rowString.length()<width ? rowString.length() : width, rowData, col );
					col += width+2;	// add the field separator size
					}
				if (!m_skipRowDisplay)
					printString( new String(rowData) );
				rowCount++;
				}
			}
		catch( SQLException se )
			{
			se.printStackTrace();
			}

		// The stop time is taken even when fetching failed. In that case rowCount holds the rows
		// read before the error.
		if (m_wallClock)
			m_stopTime   = System.currentTimeMillis();

		skipLine();
		printString( "  " + rowCount + " records returned." );
		if (m_wallClock)
			{
			// Milliseconds are padded to three digits, so 1005 ms prints 1.005 and 1050 ms prints
			// 1.050.
			int elapseTime = new Long(m_stopTime - m_startTime).intValue();
			int seconds    = elapseTime  / 1000;
			int millis     = elapseTime  % 1000;  
			printString( "      in " + seconds + "." + (millis < 10 ? "00" : millis < 100 ? "0" : "") + millis + " seconds.");
			}
	}

	/****************************************************************************
	 * closeDatabase
	 * This method closes the statement and the database connection.
	 ****************************************************************************/
	public void closeDatabase()
	{
		if (m_conn != null)
			{
			try
				{
				if (m_stmt != null)
					m_stmt.close();
				// The statement is closed before its connection. Errors are ignored and the fields
				// are cleared, so a second call does nothing.
				m_conn.close();
				}
			catch( SQLException se )
				{
				}
			m_stmt = null;
			m_conn = null;
			}
	}
}
