package belretix.client;

/**
 * Table metadata result set with five columns, in the layout of JDBC getTables.
 */
public final class OdxCLJTableInfo extends OdxCLJResultSet
{
    private byte[] m_tableInfo;

    protected OdxCLJTableInfo initialize(
        OdxCLJStatus p_status,
        String p_catalogPattern,
        String p_schemaPattern,
        String p_tablePattern,
        String[] p_types )
    throws OdxCLJException
    {
        int types;

        // If one or more of the specified table types are found valid, then create a query table of these value(s).
        // If the query table is not created, then return an empty query table.
        // If query table is created successfully, then create the query table's meta data.

        if ( p_types != null )
        {
            // Mask bits: TABLE 1, LOCAL TEMPORARY 2, SYSTEM TABLE 4. Unknown names are ignored, so
            // {"TABLE","VIEW"} gives 1. A null list means all three (0x7).
            types = 0;
            for ( int i = 0; i < p_types.length; i++ )
            {
                if ( p_types[ i ].equalsIgnoreCase( "TABLE" ) )
                    types |= 1;
                else
                if ( p_types[ i ].equalsIgnoreCase( "SYSTEM TABLE" ) )
                    types |= 4;
                else
                if ( p_types[ i ].equalsIgnoreCase( "LOCAL TEMPORARY" ) )
                    types |= 2;
            }
        }
        else
            types = 0x7;

        // With mask 0 there is no native call, and m_tableInfo stays null.
        if ( types == 0 )
            setRowCount( 0 );
        else
        {
            m_tableInfo = p_status.getTableInfo( p_catalogPattern, p_schemaPattern, p_tablePattern, types );
            setRowCount( OdxCLJNative.getInfoCount( m_tableInfo ) );
        }

        setColumnCount( 5 );
        
        setColumnInfo( 1, "TABLE_CAT",   java.sql.Types.CHAR, 32 );
        setColumnInfo( 2, "TABLE_SCHEM", java.sql.Types.CHAR, 32 );
        setColumnInfo( 3, "TABLE_NAME",  java.sql.Types.CHAR, 32 );
        setColumnInfo( 4, "TABLE_TYPE",  java.sql.Types.CHAR, 20 );
        setColumnInfo( 5, "REMARKS",     java.sql.Types.CHAR, 60 );

        return this;
    }

    @Override
    protected String getValueString( int p_column )
    {
        // REMARKS is always empty and never read from the native info.
        if ( p_column == 5 )
            return "";
        else
            return OdxCLJNative.getTableInfoValue( m_tableInfo, getRow(), p_column );
    }

    @Override
    public void close()
    throws OdxCLJException
    {
        super.close();
        m_tableInfo = null;
    }
}
