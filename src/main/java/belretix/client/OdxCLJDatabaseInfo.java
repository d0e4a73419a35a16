package belretix.client;

/**************************************************************************
*
*  Name:        OdxCLJDatabaseInfo
*
*  Description:
*
*  Return database information for a database environment.
*
**************************************************************************/
public final class OdxCLJDatabaseInfo
       extends OdxCLJResultSet
{
// Private variables

private OdxCLJStatus m_status;

/*----------------------------------------------------------------------------*
*
*  initialize
*
*  Initialize the object information.
*
*----------------------------------------------------------------------------*/
protected OdxCLJDatabaseInfo initialize(OdxCLJStatus status)
    throws OdxCLJException
{
    m_status = status;
    setRowCount(m_status.getDatabaseCount());
    setColumnCount(1);
    setColumnInfo(1, "TABLE_SCHEM", java.sql.Types.CHAR, 32);
    return (this);
}

/*----------------------------------------------------------------------------*
*
*  getValueXxx
*
*  Return value for the current row and column.
*
*----------------------------------------------------------------------------*/
protected String getValueString(int col)
{
    return (m_status.getDatabaseName(getRow()));
}

/*-----------------------------------------------------------------------------
*
*  close
*
*  Close the result set and clear the fields.
*
*----------------------------------------------------------------------------*/
public void close()              // Free more than just the fetched data
    throws OdxCLJException
{
    super.close();
    m_status = null;
}

}
