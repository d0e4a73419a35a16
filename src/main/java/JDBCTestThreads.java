/*
 * Registers the driver, checks that a datasource named by the user opens, then closes that
 * connection and starts worker threads. Thread and iteration counts come from prompts, and each
 * worker is given one of five fixed queries, the datasource name and a display flag. Workers get
 * only these constructor values, not this instance's connection. main must call promptCounts and
 * promptSQLStmts before the launch loop, because that loop reads the fields they set.
 */
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/////////////////////////////////////////////////////
//  Multi-threaded test program that uses the Belretix JDBC Driver.
/////////////////////////////////////////////////////
public class JDBCTestThreads
{
   /**
    * Set by openDatabase and cleared by closeDatabase; main closes it before any thread starts.
    */
   private Connection m_conn;
   private String	  m_dbName;
   private String[]   m_sqlStmts;
   private int		  m_numSQLStmts;
   private int   	  m_numThreads;
   private int   	  m_numIterations;
   private boolean	  m_randomSQL;
   private boolean	  m_displayResults;
   private int   	  m_numRows;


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

      // read returns -1 at end of input, which the nRead > 0 test below turns into null; bytes
      // past 512 stay for the next call.
      try { nRead = System.in.read(inBuff);
         }
      catch (IOException ioe)
         {
         ioe.printStackTrace();
         }
      // strip off 10 & 13's at end
      if (nRead != 0)
         {
         // Trailing CR and LF bytes are trimmed, so "5\r\n" gives "5"; a bare Enter leaves nothing
         // and returns null.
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
      printString("Belretix JDBC Test Threads program.");
      printString("Sample Data Works Inc. (c) 2002.");
      skipLine();
      skipLine();

      try
         {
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
      m_dbName = prompt("Enter datasource name [exit]: ");
      if (m_dbName != null && ! m_dbName.equalsIgnoreCase("exit"))
      {
         // Connect to Belretix database 
         String dbURL = "jdbc:belretix:"+ m_dbName;
         try 
         {
            // Only the URL is passed; no user name or password is asked for here.
            m_conn = DriverManager.getConnection( dbURL );
            return true;
         }
         catch( SQLException se )
         {
            printString("Unable to open database: "+ m_dbName);
            return false;
         }
      }
      else {
         return false;
      }
   }
                  
   private void promptCounts() {
	  // A null or non-numeric reply makes parseInt throw NumberFormatException, so pressing Enter
	  // alone gives the default of 5.
	  String tempStr = prompt("Enter number of threads to create [5]: ");
	  try {
		 m_numThreads = Integer.parseInt(tempStr);
	  }
	  catch (NumberFormatException nfe) {
		 m_numThreads = 5;
	  }

	  tempStr = prompt("Enter number of times to iterate [25]: ");
	  try {
		 m_numIterations = Integer.parseInt(tempStr);
	  }
	  catch (NumberFormatException nfe) {
		 m_numIterations = 25;
	  }
   }

   private void promptSQLStmts() {
    // This count sizes the array and is also the modulus main uses to pick a statement for each
    // thread.
    m_numSQLStmts = 5;
		
	m_sqlStmts = new String[m_numSQLStmts];
	
	m_sqlStmts[0] = "select company,contact,city,state from customers where company='software'";
	m_sqlStmts[1] = "select * from customers where company='software' or company='systems'";
	m_sqlStmts[2] = "select product_no,product_name,product_class from products";
	m_sqlStmts[3] = "select company,contact from customers where contact='smith'";
	m_sqlStmts[4] = "select company,contact,city,state,comments from customers where city='denver'";
	  
	  
	m_displayResults = true;
	  
 }
   
   public void closeDatabase()
   {
      if (m_conn != null)
      {
         try
         {
            m_conn.close();
         }
         catch( SQLException se )
         {
         }
         m_conn = null;
      }
   }
   
   
   public static void main( String[] args )
   {
	   JDBCTestThreads tester = new JDBCTestThreads();
	  
	  if (! tester.initialize()) {
		 return;
	  }
	 	  
	  if (! tester.openDatabase()) {
		 return;
	  }
	  
	  // The connection only proves that the datasource opens; workers receive m_dbName instead.
	  tester.closeDatabase();
	  
	  tester.promptCounts();
	  
	  tester.promptSQLStmts();
	  	  
	  tester.printString("Launching threads for " + tester.m_numIterations + " times...");
	  
	  for (int i=0; i < tester.m_numIterations; i++) {
		// j runs from 1, so j % 5 gives statement 1 to the first thread; with 5 threads the order
		// is 1, 2, 3, 4, 0.
		for (int j=1; j <= tester.m_numThreads; j++) {
		   tester.printString("Thread " + j);
		   JDBCThread jdbcThread = 
			  new JDBCThread(tester.m_sqlStmts[j % tester.m_numSQLStmts], tester.m_dbName, tester.m_displayResults);

		   Thread newThread = new Thread(jdbcThread);
		   // No thread is joined, so main can return while workers still run; each iteration
		   // starts a new set, and 25 iterations of 5 threads start 125 threads.
		   newThread.start();
		}
	  
	  }
	
   }
   
}
