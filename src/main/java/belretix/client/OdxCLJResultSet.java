/*
 * Holds column metadata and a forward-only row cursor for one result, and converts each column
 * value into whatever Java type a caller asks for. The producer first calls setColumnCount, then
 * setColumnInfo for each 1-based column, then setRowCount. next moves m_row toward m_rowCount.
 * Each typed getter checks the cursor, stores the column's null flag in m_wasNull, switches on the
 * column's java.sql.Types code and reads raw data only through the protected getValue hooks, which
 * return empty or zero defaults here. Scrolling and updating calls throw error 25500, and close
 * wipes all state so that later checked calls throw 25501.
 */
package belretix.client;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.HashMap;

//--------------------------------------------------------------------//
//                               Public                               //
//--------------------------------------------------------------------//

public class OdxCLJResultSet {

//--------------------------------------------------------------------//
//                              Private                               //
//--------------------------------------------------------------------//

  private HashMap               m_columnNumbers;
  private String[]              m_columnNames;
  private int[]                 m_columnDatatypes;
  private int[]                 m_columnLengths;
  private int[]                 m_columnPrecisions;
  private int[]                 m_columnScales;
  private int                   m_maxFieldSize;
  private int                   m_maxRows;
  private int                   m_fetchSize;
  private int                   m_columnCount;
  /**
   * Cursor position: 0 means before the first row, 1..m_rowCount is a valid row, and anything
   * above m_rowCount is after the last row.
   */
  private int                   m_row;
  private int                   m_rowCount;
  private int                   m_fetchDirection;
  private int                   m_type;
  private int                   m_concurrency;
  private boolean               m_open = true;
  private boolean               m_wasNull;
  /**
   * One shared empty string returned by every text hook and placeholder metadata getter.
   */
  private static String         m_blank = "";

  /**
   * Holds QUERY, INSERT or UPDATE. Only checkRow reads it, where INSERT lets access happen at row
   * 0.
   */
  private int                   m_mode;

  private static final int      QUERY  = 0;
  private static final int      INSERT = 1;
  private static final int      UPDATE = 2;

//--------------------------------------------------------------------//
//                           Protected Methods                        //
//--------------------------------------------------------------------//

  protected OdxCLJResultSet() {
    // Defaults describe a read-only, forward-only cursor with no column metadata. The check
    // methods and setFetchDirection rely on these defaults until setType or setConcurrency change
    // them.
    m_fetchDirection    = ResultSet.FETCH_FORWARD;
    m_type              = ResultSet.TYPE_FORWARD_ONLY;
    m_concurrency       = ResultSet.CONCUR_READ_ONLY;
    m_mode              = QUERY;
    m_wasNull           = false;
  }

  /**
   * Every checked accessor calls this first, so once close has cleared m_open it raises 25501
   * before any array is touched.
   */
  protected void checkResultSet() throws OdxCLJException {
    if (!m_open) {
      throw new OdxCLJException(25501);
    }
  }

  /**
   * Indexes are 1-based. With 3 columns, 0 and 4 both raise 25503, and 1 through 3 pass.
   */
  protected void checkColumnNumber(int columnIndex) throws OdxCLJException {
    if (columnIndex > m_columnCount || columnIndex <= 0) {
      throw new OdxCLJException(25503);
    }
  }

  /**
   * isAfterLast runs first, so a closed set raises 25501 before either row error. Past the end
   * raises 25514. Row 0 raises 25533 unless insert mode is on.
   */
  protected void checkRow() throws OdxCLJException {
    if (isAfterLast()) {
      throw new OdxCLJException(25514);
    }
    if (!isInsertMode() && m_row == 0) {
      throw new OdxCLJException(25533);
    }
  }

  protected void checkScrollable() throws OdxCLJException {
    if (m_type == ResultSet.TYPE_FORWARD_ONLY) {
      throw new OdxCLJException(25534);
    }
  }

  protected void checkUpdatable() throws OdxCLJException {
    if (m_concurrency == ResultSet.CONCUR_READ_ONLY) {
      throw new OdxCLJException(25536);
    }
  }

  /**
   * Reallocates all five metadata arrays to the new size, which discards any earlier setColumnInfo
   * data. It must be called before setColumnInfo, or those arrays are still null.
   */
  protected void setColumnCount (int columnCount) {
    m_columnCount       = columnCount;
    m_columnNames       = new String[m_columnCount];
    m_columnDatatypes   = new int[m_columnCount];
    m_columnLengths     = new int[m_columnCount];
    m_columnPrecisions  = new int[m_columnCount];
    m_columnScales      = new int[m_columnCount];
  }

  /**
   * Takes a 1-based index and shifts it to 0-based for the arrays. No range check is made here, so
   * an index outside 1..count ends in an ArrayIndexOutOfBoundsException.
   */
  protected void setColumnInfo(int columnIndex, String columnName, int datatype, int length, int precision, int scale) {
    columnIndex--;
    m_columnNames[columnIndex]      = columnName;
    m_columnDatatypes[columnIndex]  = datatype;
    m_columnLengths[columnIndex]    = length;
    m_columnPrecisions[columnIndex] = precision;
    m_columnScales[columnIndex]     = scale;
  }

  /**
   * Shorthand for non-numeric columns: precision is set to the length and scale to 0, so CHAR(10)
   * records length 10, precision 10, scale 0.
   */
  protected void setColumnInfo(int columnIndex, String columnName, int datatype, int length) {
    setColumnInfo(columnIndex, columnName, datatype, length, length, 0);
  }

  protected void setMaxRows(int maxRows) {
    m_maxRows = maxRows;
  }

  protected void setMaxFieldSize(int maxFieldSize) {
    m_maxFieldSize = maxFieldSize;
  }

  protected void setType(int type) {
    m_type = type;
  }

  protected void setConcurrency(int concurrency) {
    m_concurrency = concurrency;
  }

  protected void setRowCount(int rowCount) {
    m_rowCount = rowCount;
  }

  protected void setRow(int row) {
    m_row = row;
  }

  protected int getMaxRows() {
    return m_maxRows;
  }

  protected boolean isQueryMode() { return (m_mode == QUERY); };

  protected boolean isUpdateMode() { return (m_mode == UPDATE); };

  protected boolean isInsertMode() { return (m_mode == INSERT); };

  protected void setQueryMode() { m_mode = QUERY; }

  protected void setUpdateMode() { m_mode = UPDATE; }

  protected void setInsertMode() { m_mode = INSERT; }

  protected int getMode() { return m_mode; }

  protected void setMode(int mode) { m_mode = mode; }

  /**
   * Raw-value hooks: every conversion getter below reads data only through these methods, so
   * overriding them supplies the actual row contents. The defaults give "", false, 0, 0.0,
   * timestamp 0 and not-null.
   */
  protected String getValueString(int columnIndex) {return(m_blank);}

  protected String getValueString(int columnIndex, boolean trimmed) {
    // Provided to allow special treatment of CHAR vs VARCHAR datatypes.
    return(m_blank);
  }

  protected boolean getValueBoolean(int columnIndex) {return false;}

  protected String getValueBigInt(int columnIndex) {return(m_blank);}

  protected int getValueInt(int columnIndex) {return(0);}

  protected double getValueDouble(int columnIndex) {return(0.0);}

  protected long getValueTimestamp(int columnIndex) {return(0L);}

  /**
   * Must report SQL NULL for the column in the current row. Each getter copies the result into
   * m_wasNull before converting.
   */
  protected boolean getNullFlag(int columnIndex) {return false;}

  /**
   * Column-level type query, unlike the no-argument getType that returns the cursor type. After
   * the open check it returns 0, and the index is not validated.
   */
  public int getType(int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(0);
  }

  public int getSubtype(int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(0);
  }

  public String getColumnEnvironment (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(m_blank);
  }

  public String getColumnDatabase (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(m_blank);
  }

  public String getColumnTable (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(m_blank);
  }

  /**
   * Label and alias both come from getColumnName, so they share its open and index checks and its
   * 25501/25503 errors.
   */
  public String getColumnLabel (int columnIndex) throws OdxCLJException {
    return getColumnName(columnIndex);
  }

  public String getAlias (int columnIndex) throws OdxCLJException {
    return getColumnName(columnIndex);
  }

  public int getOccurrences (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(1);
  }

  public int getUsage (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(0);
  }

  public String getOptions (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(m_blank);
  }

  /**
   * Passes through to the stored datatype and length, so the required values always match the
   * described ones.
   */
  public int getRequiredDatatype(int columnIndex) throws OdxCLJException {
    return(getColumnDatatype(columnIndex));
  }

  public int getRequiredLength (int columnIndex) throws OdxCLJException {
    return(getColumnLength(columnIndex));
  }

  public int getRequiredUsage (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(0);
  }

  public String getRequiredOptions (int columnIndex) throws OdxCLJException {
    checkResultSet();
    return(m_blank);
  }

  /**
   * Returns true for every index, including indexes outside the column range, without any check.
   */
  public boolean isReadOnly(int columnIndex) {
    // All columns are read-only.
    return true;
  }

  /**
   * Reports only the most recent getColumnValue* call. A getter that throws before reading the
   * null flag leaves the earlier value in place.
   */
  public boolean wasNull() {return(m_wasNull);}

  /**
   * The row counter goes up before the end test, so it keeps climbing on repeated calls. With
   * m_rowCount 2, calls return true, true, false, and then getters raise 25514 until nothing
   * resets the cursor.
   */
  public boolean next() throws OdxCLJException {
    m_row++;
    return !isAfterLast();
  }

  /**
   * With m_rowCount 0 and m_row 0, both isBeforeFirst and isLast return true, because isLast only
   * compares m_row with m_rowCount.
   */
  public boolean isBeforeFirst() throws OdxCLJException {
    checkResultSet();
    return m_row == 0;
  }

  public boolean isFirst() throws OdxCLJException {
    checkResultSet();
    return m_row == 1;
  }

  public boolean isAfterLast() throws OdxCLJException {
    checkResultSet();
    return m_row > m_rowCount;
  }

  public boolean isLast() throws OdxCLJException {
    checkResultSet();
    return m_row == m_rowCount;
  }

  /**
   * Positioning, scrolling and row-changing calls are not supported here, and each one raises
   * 25500 no matter the cursor type or concurrency.
   */
  public void beforeFirst() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void afterLast() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public boolean first() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public boolean last() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public boolean absolute(int row) throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public boolean relative(int rows) throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public boolean previous() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void updateColumnValue(int columnIndex, String value) throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void deleteRow() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void cancelRowUpdates() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void updateRow() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void moveToInsertRow() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void insertRow() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  public void moveToCurrentRow() throws OdxCLJException {
    throw new OdxCLJException(25500);
  }

  /**
   * Searches case-insensitively by upper-casing the request. Stored names are compared as they
   * were given to setColumnInfo.
   */
  public int getColumnNumber(String columnName) throws OdxCLJException {
    Integer columnNumber = null;
    String columnKey     = columnName.toUpperCase();

    // On the first call the map is created and the lookup is skipped, so the scan below starts at
    // column 1.
    if (m_columnNumbers == null) {
      m_columnNumbers = new HashMap();
    } else {
      columnNumber = (Integer) m_columnNumbers.get(columnKey);
    }

    if (columnNumber == null) {
      // The scan resumes after the entries already cached, so no column is read twice. With 5
      // columns, a search that matches column 3 caches 1–3. A later miss scans 4 and 5 and raises
      // 25506 if neither matches.
      for (int idx = m_columnNumbers.size() + 1; idx <= m_columnCount; idx++) {
        String name = getColumnName(idx);
        m_columnNumbers.put(name, new Integer(idx));
        if (name.equals(columnKey)) {
          return(idx);
        }
      }

      throw new OdxCLJException(25506);
    }

    return(columnNumber.intValue());
  }

  public String getColumnName (int columnIndex) throws OdxCLJException {
    checkResultSet();
    checkColumnNumber(columnIndex);
    return(m_columnNames[columnIndex - 1]);
  }

  public int getColumnDatatype (int columnIndex) throws OdxCLJException {
    checkResultSet();
    checkColumnNumber(columnIndex);
    return(m_columnDatatypes[columnIndex - 1]);
  }

  public int getColumnLength (int columnIndex) throws OdxCLJException {
    checkResultSet();
    checkColumnNumber(columnIndex);
    return(m_columnLengths[columnIndex - 1]);
  }

  /**
   * CHAR and VARCHAR report their declared length. Every other type reports a fixed width of 32,
   * for example a DOUBLE column gives 32.
   */
  public int getColumnDisplaySize (int columnIndex) throws OdxCLJException {
    checkResultSet();
    checkColumnNumber(columnIndex);

    switch (m_columnDatatypes[columnIndex - 1]) {
      case Types.CHAR:
      case Types.VARCHAR: {
        return(m_columnLengths[columnIndex - 1]);
      }
      default: {
        return(32);
      }
    }
  }

  public int getPrecision (int columnIndex) throws OdxCLJException {
    checkResultSet();
    checkColumnNumber(columnIndex);
    return(m_columnPrecisions[columnIndex - 1]);
  }

  public int getScale (int columnIndex) throws OdxCLJException {
    checkResultSet();
    checkColumnNumber(columnIndex);
    return(m_columnScales[columnIndex - 1]);
  }

  public int getColumnCount() {return(m_columnCount);}

  public int getRow() {return(m_row);}

  public int getType() {return(m_type);}

  public int getConcurrency() {return(m_concurrency);}

  public int getFetchDirection() {return(m_fetchDirection);}

  /**
   * A forward-only cursor accepts only FETCH_FORWARD and raises 25505 for any other direction.
   * Scrollable types accept any value without checking it.
   */
  public void setFetchDirection(int direction) throws OdxCLJException {
    if (m_type == ResultSet.TYPE_FORWARD_ONLY && direction != ResultSet.FETCH_FORWARD) {
      throw new OdxCLJException(25505);
    }
    m_fetchDirection = direction;
  }

  public int getFetchSize() {return(m_fetchSize);}

  /**
   * Stored and reported back only. Nothing in this class reads it to change fetching.
   */
  public void setFetchSize(int fetchSize) {
    m_fetchSize = fetchSize;
  }

  /**
   * A null column returns null with wasNull true. A non-null value can still come back null, when
   * the timestamp is 0 or the type code is not handled below.
   */
  public String getColumnValueString(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return null;
    }

    String value        = null;
    int columnDatatype  = getColumnDatatype(columnIndex);

    switch (columnDatatype) {
      case Types.BIT: {
        value = String.valueOf(getValueBoolean(columnIndex));
        break;
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        value = String.valueOf(getValueInt(columnIndex));
        break;
      }
      case Types.BIGINT: {
        value = getValueBigInt(columnIndex);
        break;
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        // Always six decimals with rounding, so 2.5 becomes "2.500000" and 1.23456789 becomes
        // "1.234568". The decimal separator follows the default locale.
        value = new DecimalFormat("0.000000").format(getValueDouble(columnIndex));
        break;
      }
      case Types.CHAR: {
        value = getValueString(columnIndex);
        break;
      }
      case Types.VARCHAR: {
        // CHAR and VARCHAR differ only in which text hook they call. VARCHAR passes trimmed=true,
        // so a subclass can keep CHAR padding while trimming VARCHAR.
        value = getValueString(columnIndex, true);
        break;
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        long valueTimestamp = getValueTimestamp(columnIndex);
        // A timestamp of 0 is treated as "no value", so value stays null while m_wasNull is false.
        // DATE uses the default locale's date style, while TIME and TIMESTAMP use the JDBC escape
        // format.
        if (valueTimestamp != 0) {
          switch (columnDatatype) {
            case Types.DATE: {
              value = DateFormat.getDateInstance().format(new Date(valueTimestamp));
              break;
            }
            case Types.TIME: {
              value = new Time(valueTimestamp).toString();
              break;
            }
            case Types.TIMESTAMP: {
              value = new Timestamp(valueTimestamp).toString();
              break;
            }
          }
        }
        break;
      }
    }

    // A limit of 0 means unlimited. With a limit of 4, "abcdef" is cut to "abcd". Text from every
    // type is cut, not only character columns.
    if (m_maxFieldSize != 0 && value != null && value.length() > m_maxFieldSize) {
      value = value.substring(0, m_maxFieldSize);
    }

    return(value);
  }

  /**
   * Numbers are true when non-zero. Text is true only for "true" in any letter case, so "yes" and
   * "1" give false. BIGINT text that is not numeric throws NumberFormatException.
   */
  public boolean getColumnValueBoolean(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return false;
    }

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT: {
        return getValueBoolean(columnIndex);
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        return getValueInt(columnIndex) != 0;
      }
      case Types.BIGINT: {
        return Long.parseLong(getValueBigInt(columnIndex)) != 0;
      }
      case Types.CHAR: {
        return Boolean.valueOf(getValueString(columnIndex)).booleanValue();
      }
      case Types.VARCHAR: {
        return Boolean.valueOf(getValueString(columnIndex, true)).booleanValue();
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        return getValueDouble(columnIndex) != 0;
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        return false;
      }
      default:
        return false;
    }
  }

  /**
   * Integer and floating values are narrowed by casting, so an int of 300 becomes 44 and 3.9
   * becomes 3. Text and BIGINT are parsed instead, and "300" throws NumberFormatException.
   */
  public byte getColumnValueByte(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return(0);
    }

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT: {
        return(byte)(getValueBoolean(columnIndex) ? 1 : 0);
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        return (byte) getValueInt(columnIndex);
      }
      case Types.BIGINT: {
        return Byte.parseByte(getValueBigInt(columnIndex));
      }
      case Types.CHAR: {
        return Byte.parseByte(getValueString(columnIndex));
      }
      case Types.VARCHAR: {
        return Byte.parseByte(getValueString(columnIndex, true));
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        return (byte) getValueDouble(columnIndex);
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        return(0);
      }
      default:
        return(0);
    }
  }

  /**
   * Same path as the byte getter at short width. A cast wraps 40000 to -25536, while parsing
   * "40000" throws NumberFormatException.
   */
  public short getColumnValueShort(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return(0);
    }

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT: {
        return(short)(getValueBoolean(columnIndex) ? 1 : 0);
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        return (short) getValueInt(columnIndex);
      }
      case Types.BIGINT: {
        return Short.parseShort(getValueBigInt(columnIndex));
      }
      case Types.CHAR: {
        return Short.parseShort(getValueString(columnIndex));
      }
      case Types.VARCHAR: {
        return Short.parseShort(getValueString(columnIndex, true));
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        return (short) getValueDouble(columnIndex);
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        return(0);
      }
      default:
        return(0);
    }
  }

  /**
   * BIGINT text is parsed as an int, so a value beyond the int range throws NumberFormatException
   * rather than being truncated. Floating values are cast toward zero, so -2.7 gives -2.
   */
  public int getColumnValueInt(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return 0;
    }

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT: {
        return getValueBoolean(columnIndex) ? 1 : 0;
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        return getValueInt(columnIndex);
      }
      case Types.BIGINT: {
        return Integer.parseInt(getValueBigInt(columnIndex));
      }
      case Types.CHAR: {
        return Integer.parseInt(getValueString(columnIndex));
      }
      case Types.VARCHAR: {
        return Integer.parseInt(getValueString(columnIndex, true));
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        return (int) getValueDouble(columnIndex);
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        return(0);
      }
    }

    // Reached for type codes with no case above, so unknown types read as 0 with wasNull false.
    return 0;
  }

  /**
   * Parsing BIGINT text here keeps the full 64-bit range. For example "9000000000" comes back
   * exactly, where the int getter would throw.
   */
  public long getColumnValueLong(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return 0;
    }

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT: {
        return getValueBoolean(columnIndex) ? 1 : 0;
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        return getValueInt(columnIndex);
      }
      case Types.BIGINT: {
        return Long.parseLong(getValueBigInt(columnIndex));
      }
      case Types.CHAR: {
        return Long.parseLong(getValueString(columnIndex));
      }
      case Types.VARCHAR: {
        return Long.parseLong(getValueString(columnIndex, true));
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        return (long) getValueDouble(columnIndex);
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        return(0);
      }
    }

    return 0;
  }

  /**
   * BIGINT and text values are parsed as float, so large integers lose precision. For example,
   * 16777217 reads as 16777216.0.
   */
  public float getColumnValueFloat(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return 0;
    }

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT: {
        return getValueBoolean(columnIndex) ? 1 : 0;
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        return getValueInt(columnIndex);
      }
      case Types.BIGINT: {
        return Float.parseFloat(getValueBigInt(columnIndex));
      }
      case Types.CHAR: {
        return Float.parseFloat(getValueString(columnIndex));
      }
      case Types.VARCHAR: {
        return Float.parseFloat(getValueString(columnIndex, true));
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        return (float) getValueDouble(columnIndex);
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        return(0);
      }
    }

    return 0;
  }

  /**
   * Integer types widen exactly. BIGINT and text go through Double.parseDouble, and date/time
   * columns give 0.
   */
  public double getColumnValueDouble(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return 0;
    }

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT: {
        return getValueBoolean(columnIndex) ? 1 : 0;
      }
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT: {
        return getValueInt(columnIndex);
      }
      case Types.BIGINT: {
        return Double.parseDouble(getValueBigInt(columnIndex));
      }
      case Types.CHAR: {
        return Double.parseDouble(getValueString(columnIndex));
      }
      case Types.VARCHAR: {
        return Double.parseDouble(getValueString(columnIndex, true));
      }
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        return getValueDouble(columnIndex);
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        return 0;
      }
    }

    return 0;
  }

  /**
   * Numeric types yield null. Text must be in yyyy-[m]m-[d]d form, or Date.valueOf throws
   * IllegalArgumentException. Date, time and timestamp columns all turn their millisecond value
   * into a Date.
   */
  public Date getColumnValueDate(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return null;
    }

    Date date = null;

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT:
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT:
      case Types.BIGINT:
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        date = null;
        break;
      }
      case Types.CHAR: {
        date = Date.valueOf(getValueString(columnIndex));
        break;
      }
      case Types.VARCHAR: {
        date = Date.valueOf(getValueString(columnIndex, true));
        break;
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        long valueTimestamp = getValueTimestamp(columnIndex);
        // A zero timestamp gives null even though wasNull stays false. The missing break is
        // harmless because this is the last case.
        if (valueTimestamp != 0) {
          date = new Date(valueTimestamp);
        }
      }
    }

    return date;
  }

  /**
   * Text must be in hh:mm:ss form for Time.valueOf. A DATE or TIMESTAMP column is turned into a
   * Time from the same millisecond value, with the date part kept inside the object.
   */
  public Time getColumnValueTime(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return null;
    }

    Time time = null;

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT:
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT:
      case Types.BIGINT:
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        time = null;
        break;
      }
      case Types.CHAR: {
        time = Time.valueOf(getValueString(columnIndex));
        break;
      }
      case Types.VARCHAR: {
        time = Time.valueOf(getValueString(columnIndex, true));
        break;
      }
      case Types.TIME:
      case Types.TIMESTAMP:
      case Types.DATE: {
        long valueTimestamp = getValueTimestamp(columnIndex);
        if (valueTimestamp != 0) {
          time = new Time(valueTimestamp);
        }
      }
    }

    return time;
  }

  /**
   * Text must match yyyy-mm-dd hh:mm:ss with optional fractional seconds, or Timestamp.valueOf
   * throws IllegalArgumentException. Any date or time column with a non-zero value becomes a
   * Timestamp.
   */
  public Timestamp getColumnValueTimestamp(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return null;
    }

    Timestamp timestamp = null;

    switch (getColumnDatatype(columnIndex)) {
      case Types.BIT:
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT:
      case Types.BIGINT:
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE: {
        timestamp = null;
        break;
      }
      case Types.CHAR: {
        timestamp = Timestamp.valueOf(getValueString(columnIndex));
        break;
      }
      case Types.VARCHAR: {
        timestamp = Timestamp.valueOf(getValueString(columnIndex, true));
        break;
      }
      case Types.TIME:
      case Types.TIMESTAMP:
      case Types.DATE: {
        long valueTimestamp = getValueTimestamp(columnIndex);
        if (valueTimestamp != 0) {
          timestamp = new Timestamp(valueTimestamp);
        }
      }
    }

    return timestamp;
  }

  /**
   * The boxed type follows the column type: TINYINT→Byte, SMALLINT→Short, INTEGER→Integer,
   * BIGINT→Long parsed from text, FLOAT/DOUBLE→Double, REAL→Float. Date and time columns give
   * their java.sql type or null.
   */
  public Object getColumnValueObject(int columnIndex) throws OdxCLJException {
    checkRow();
    m_wasNull = getNullFlag(columnIndex);
    if (m_wasNull) {
      return null;
    }

    Object value        = null;
    int columnDatatype  = getColumnDatatype(columnIndex);

    switch (columnDatatype) {
      case Types.BIT: {
        value = new Boolean(getValueBoolean(columnIndex));
        break;
      }
      case Types.TINYINT: {
        value = new Byte((byte) getValueInt(columnIndex));
        break;
      }
      case Types.INTEGER: {
        value = new Integer(getValueInt(columnIndex));
        break;
      }
      case Types.SMALLINT: {
        value = new Short((short) getValueInt(columnIndex));
        break;
      }
      case Types.BIGINT: {
        value = new Long(getValueBigInt(columnIndex));
        break;
      }
      case Types.FLOAT:
      case Types.DOUBLE: {
        value = new Double(getValueDouble(columnIndex));
        break;
      }
      case Types.REAL: {
        value = new Float((float) getValueDouble(columnIndex));
        break;
      }
      case Types.CHAR: {
        value = getValueString(columnIndex);
        // Unlike the string getter, only character columns are shortened to m_maxFieldSize here.
        // Numeric and date objects are returned whole.
        if (m_maxFieldSize != 0 && value != null && ((String)value).length() > m_maxFieldSize) {
          value = ((String)value).substring(0, m_maxFieldSize);
        }
        break;
      }
      case Types.VARCHAR: {
        value = getValueString(columnIndex, true);
        if (m_maxFieldSize != 0 && value != null && ((String)value).length() > m_maxFieldSize) {
          value = ((String)value).substring(0, m_maxFieldSize);
        }
        break;
      }
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP: {
        long valueTimestamp = getValueTimestamp(columnIndex);
        if (valueTimestamp != 0) {
          switch (columnDatatype) {
            case Types.DATE: {
              value = new Date(valueTimestamp);
              break;
            }
            case Types.TIME: {
              value = new Time(valueTimestamp);
              break;
            }
            case Types.TIMESTAMP: {
              value = new Timestamp(valueTimestamp);
              break;
            }
          }
        }
        break;
      }
    }

    return value;
  }

  /**
   * Clears the name cache and the metadata and zeroes the counters. Dropping m_open makes every
   * later checked call raise 25501, while the unchecked getters such as getColumnCount simply
   * return 0.
   */
  public void close() throws OdxCLJException {
    if (m_columnNumbers != null) {
      m_columnNumbers.clear();
      m_columnNumbers = null;
    }
    m_columnNames       = null;
    m_columnDatatypes   = null;
    m_columnLengths     = null;
    m_columnPrecisions  = null;
    m_columnScales      = null;
    m_maxFieldSize      = 0;
    m_maxRows           = 0;
    m_fetchSize         = 0;
    m_columnCount       = 0;
    m_row               = 0;
    m_rowCount          = 0;
    m_open              = false;
  }
}
