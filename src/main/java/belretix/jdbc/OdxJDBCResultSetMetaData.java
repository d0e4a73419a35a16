/*
 * Answers ResultSetMetaData questions by passing each column number unchanged to the
 * OdxCLJResultSet it wraps, so its numbering matches the getters of an OdxJDBCResultSet over the
 * same result set. The remaining questions throw SQLFeatureNotSupportedException.
 */
package belretix.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import belretix.client.OdxCLJResultSet;

/**
 * The JDBC face of the column information of an OdxCLJResultSet.
 */
public final class OdxJDBCResultSetMetaData implements ResultSetMetaData
{
    /**
     * This is the same object the OdxJDBCResultSet reads from, not a copy, so both see one set of
     * columns.
     */
    private OdxCLJResultSet m_resultSet;

    protected OdxJDBCResultSetMetaData( OdxCLJResultSet p_resultSet )
    {
        m_resultSet = p_resultSet;
    }

    public int getColumnCount() throws SQLException
    {
        return m_resultSet.getColumnCount();
    }

    public String getColumnName( int p_column ) throws SQLException
    {
        // getColumnName and getColumnLabel read separate values from m_resultSet, and
        // OdxJDBCResultSet hands the label it is given to getColumnNumber.
        return m_resultSet.getColumnName( p_column );
    }

    public String getColumnLabel( int p_column ) throws SQLException
    {
        return m_resultSet.getColumnLabel( p_column );
    }

    public int getColumnDisplaySize( int p_column ) throws SQLException
    {
        return m_resultSet.getColumnDisplaySize( p_column );
    }

    public int getColumnType( int p_column ) throws SQLException
    {
        // The value from getColumnDatatype is returned as the JDBC type code, so generic tools
        // read it against the java.sql.Types constants.
        return m_resultSet.getColumnDatatype( p_column );
    }

    public int getPrecision( int p_column ) throws SQLException
    {
        return m_resultSet.getPrecision( p_column );
    }

    public int getScale( int p_column ) throws SQLException
    {
        return m_resultSet.getScale( p_column );
    }

    public String getTableName( int p_column ) throws SQLException
    {
        // getTableName maps to getColumnTable, and the schema and catalog names further down
        // throw, so the table name is the only location given.
        return m_resultSet.getColumnTable( p_column );
    }

    public boolean isReadOnly( int p_column ) throws SQLException
    {
        // isReadOnly answers while isWritable and isDefinitelyWritable throw, so writability can
        // be judged only from this result.
        return m_resultSet.isReadOnly( p_column );
    }

    // Not supported

    public boolean isAutoIncrement( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isCaseSensitive( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isSearchable( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isCurrency( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * isNullable throws rather than returning columnNullableUnknown, so nullability shows only by
     * reading a value and calling wasNull.
     */
    public int isNullable( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isSigned( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getSchemaName( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getCatalogName( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The type name and class name throw, so getColumnType is the only type information offered.
     */
    public String getColumnTypeName( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWritable( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isDefinitelyWritable( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getColumnClassName( int p_column ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * unwrap and isWrapperFor throw here as they do on the result set.
     */
    public <T> T unwrap( Class<T> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor( Class<?> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
