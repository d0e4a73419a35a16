import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import belretix.client.OdxCLJTrace;

/////////////////////////////////////////////////////
//  Demonstration program that uses the Belretix JDBC Driver.
/////////////////////////////////////////////////////
public class JDBCDemo
{
	private Connection m_conn;
	private Statement  m_stmt;
	private ResultSet  m_rs;
	/**
	 * Holds the update count of the last statement, or -1 when it returned a result set.
	 */
	private int        m_count;
	/**
	 * The header and dash line are built once per statement and cached here. getSQL clears them so
	 * that new columns get a new header.
	 */
	private String     m_header;
	private String     m_headerLine;

	public static void main( String[] args )
	{
		JDBCDemo demo = new JDBCDemo();

		if (demo.initialize())
			{
			// One session runs per database name. The inner loop runs statements until the user
			// types exit or enters an empty line.
			while (demo.openDatabase())
				{
				while (demo.getSQL())
					demo.displayResult();
				demo.closeDatabase();
				}
			}
	}


	/////////////////////////////////////
	// Display settings
	/////////////////////////////////////
	private int        m_rowPerPage     = 19;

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
    	// Reads at most 512 bytes in one read call and drops trailing CR and LF bytes. It returns
    	// null for an empty line, end of input or a read error. Callers therefore never get an
    	// empty string, and charAt(0) on the result is always valid.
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
		else
			printString("   ODXJDBC debugging is not enabled.");
		skipLine();
		skipLine();

		try
			{
			// Loading the driver class by name lets DriverManager resolve jdbc:belretix: URLs. If
			// the class is missing, main stops before any prompt.
			Class.forName( "belretix.jdbc.OdxJDBCDriver" );
			return true;
			}
		catch (ClassNotFoundException e)
			{
			printString( "Unable to find Belretix JDBC driver." );
			return false;
			}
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
			// An empty line counts the same as exit and ends the outer loop in main.
			dbName = prompt("Enter database name [exit]: ");
			if (dbName == null || dbName.equalsIgnoreCase("exit"))
				return false;

			userName = prompt("Enter username: ");
			password = prompt("Enter password: ");

			// Connect to Belretix database 
			dbURL = "jdbc:belretix:"+dbName;
			try 
				{
				m_conn = DriverManager.getConnection( dbURL, userName, password );
				// The cursor must be scrollable because displayResult repositions it with
				// absolute() and beforeFirst().
				m_stmt = m_conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
				}
			catch( SQLException se )
				{
				printString("Unable to open database: "+dbName);
				se.printStackTrace();
				skipLine();
				// A connection opened before the failure is closed. Clearing the name repeats the
				// prompt after a failed connection.
				closeDatabase();
				dbName = null;
				}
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
				if (m_rs != null)
					{
					// The previous result set is closed before the next prompt, so it is also
					// closed when the user exits.
					m_rs.close();
					m_rs = null;
					}
				// Stays -1 when the statement returns rows, which displayResult reports as no
				// update count.
				m_count = -1;
				sqlStatement = prompt("Enter SQL [exit]: ");
				if (sqlStatement == null || sqlStatement.equalsIgnoreCase("exit"))
					return false;

				// Execute query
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
				// A failed statement prompts again instead of returning.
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
				// Widths are stored from index 1, and each column takes two more characters as a
				// separator. Widths 10 and 5 give a row size of 12 + 7 = 19. On an error, the sum
				// of the columns read so far is returned.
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
					// Labels longer than the column width are cut to fit.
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

			// Only the E choice or an SQLException leaves this loop. N past the last row just
			// prompts again.
			while (true)
				{
				// Loop until I run out of rows OR the user wants to page
				if (repeat)
					{
					// The page test comes first, so next() is not called once the page is full.
					// The cursor then stays on the last row shown, which the P choice relies on.
					while (rowsDisplayed < m_rowPerPage && m_rs.next() )
						{
						if (rowsDisplayed == 0)
							{
							// The header counts as one line, so a page shows m_rowPerPage - 1 data
							// rows, 18 by default. It is printed only when at least one row
							// exists.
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
							// Values longer than the column width are cut to fit.
							String rowString = m_rs.getString(c);
							if( rowString != null )
								rowString.getChars( 0, rowString.length()<width ? rowString.length() : width, rowData, col );
							col += width+2;	// add the field separator size
							}
						printString( new String(rowData) );
						rowsDisplayed++;
						}
					}
				else
					repeat = true;

				skipLine();
				choiceStr = prompt( "(N)ext, (P)revious, (F)irst, (L)ast, (E)xit [N]: " );
				// An empty line leaves the cursor where it is and shows the next page.
				if (choiceStr != null)
					{
					switch (choiceStr.charAt(0))
						{
						case 'N':
						case 'n':
							break;
						case 'P':
						case 'p':
							// Steps back one page of 18 rows. After rows 19 to 36, getRow() is 36,
							// and 36 - 38 + 2 = 0 restarts at the first row. After rows 37 to 54
							// it gives 18, and next() resumes at row 19. A short last page leaves
							// the cursor after the last row, so the lines it showed, header
							// included, are counted back from the last row: after rows 91 to 100,
							// 100 - 11 - 19 + 2 = 72. A page that showed nothing counts as one.
							if (m_rs.isAfterLast() && m_rs.last())
								row = m_rs.getRow() - Math.max(rowsDisplayed, 1) - m_rowPerPage + 2;
							else
								row = (m_rs.getRow() - (m_rowPerPage * 2)) + 2;
							if (row <= 0) {
								m_rs.beforeFirst();
								break;
								}
								m_rs.absolute(row);
							break;
						case 'L':
						case 'l':
							// With 100 rows, absolute(-19) lands on row 82, so the page shows rows
							// 83 to 100.
							row = -m_rowPerPage;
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
							// Any other key skips the fetch on the next pass and prompts again
							// without moving.
							repeat = false;
						}
					}
				rowsDisplayed = 0;
				}
			}
		catch( SQLException se )
			{
			se.printStackTrace();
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
				// The statement is closed before its connection. Errors are ignored, and both
				// fields are cleared so that a second call does nothing.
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
