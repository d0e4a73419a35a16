/*
 * Answers JDBC metadata queries for one connection. The client connection builds the table and
 * schema lists from the server's status, and they are returned wrapped in OdxJDBCResultSet. The
 * product version and read-only flag come from the same client connection, while the driver and
 * JDBC versions are constants in OdxCLJStatus. getConnection returns the JDBC wrapper that created
 * this object. Every other DatabaseMetaData method throws SQLFeatureNotSupportedException instead
 * of giving a default answer, so callers must be ready for an exception on any question beyond
 * these.
 */
package belretix.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import belretix.client.OdxCLJConnection;
import belretix.client.OdxCLJStatus;

/**
 * The JDBC face of a connection's table and database lists and versions.
 */
public final class OdxJDBCDatabaseMetaData implements DatabaseMetaData
{
    /**
     * The wrapper that getConnection hands back, so callers get the same Connection object they
     * asked for metadata from.
     */
    private OdxJDBCConnection m_jdbcConnection;
    /**
     * The client connection behind that wrapper; table, schema, version and read-only queries all
     * go to it.
     */
    private OdxCLJConnection m_connection;

    /**
     * Protected, so it is built within belretix.jdbc; OdxJDBCConnection.getMetaData passes itself
     * and its client connection.
     */
    protected OdxJDBCDatabaseMetaData( OdxJDBCConnection p_jdbcConnection, OdxCLJConnection p_connection )
    {
        m_jdbcConnection = p_jdbcConnection;
        m_connection = p_connection;
    }

    public ResultSet getTables( String p_catalog, String p_schemaPattern, String p_tableNamePattern, String[] p_types ) throws SQLException
    {
        // The catalog argument is passed on as the client's catalog pattern, alongside the schema
        // and table patterns and the type filter. The client builds a new table list from the
        // status on every call, and that list is wrapped as a result set with null as its first
        // argument.
        return new OdxJDBCResultSet( null, m_connection.getTableInfo( p_catalog, p_schemaPattern, p_tableNamePattern, p_types ) );
    }

    public ResultSet getSchemas() throws SQLException
    {
        // The schema list is the client's database list. It is built new on each call and wrapped
        // the same way as in getTables, while the catalog-and-pattern form of getSchemas further
        // down throws instead.
        return new OdxJDBCResultSet( null, m_connection.getDatabaseInfo() );
    }

    public String getDatabaseProductVersion() throws SQLException
    {
        // The version the server reported for this connection, read from its status; unlike the
        // driver versions below, it can differ from one connection to the next.
        return m_connection.getVersion();
    }

    public String getDriverVersion() throws SQLException
    {
        // A constant of the client library, so it is the same for every connection.
        return OdxCLJStatus.VERSION;
    }

    public int getDriverMajorVersion()
    {
        // Comes from a constant, like the minor version below; getDriverName throws even though
        // these numbers are available.
        return OdxCLJStatus.MAJOR_VERSION;
    }

    public int getDriverMinorVersion()
    {
        // Paired with the major version above; both come from OdxCLJStatus and ignore the server.
        return OdxCLJStatus.MINOR_VERSION;
    }

    public int getJDBCMajorVersion() throws SQLException
    {
        // The JDBC version this driver claims, from OdxCLJStatus constants and independent of the
        // server.
        return OdxCLJStatus.JDBC_MAJOR_VERSION;
    }

    public int getJDBCMinorVersion() throws SQLException
    {
        // Read together with the major version to tell callers which JDBC level to expect, even
        // though many methods of that level throw here.
        return OdxCLJStatus.JDBC_MINOR_VERSION;
    }

    /**
     * Gives the same answer as OdxJDBCConnection.isReadOnly, since both read the client
     * connection's status.
     */
    public boolean isReadOnly() throws SQLException
    {
        return m_connection.isReadOnly();
    }

    public Connection getConnection() throws SQLException
    {
        // Returns the stored wrapper rather than a new one, so isClosed on it reflects a close
        // made by any holder.
        return m_jdbcConnection;
    }

    // Not supported

    public boolean allProceduresAreCallable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * This method, the one just above it and each method from here to the end of the class throw
     * SQLFeatureNotSupportedException rather than a default answer such as false, zero or an empty
     * result set.
     */
    public boolean allTablesAreSelectable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getURL and getUserName throw, so the datasource and user of a connection cannot be read back
     * here.
     */
    public String getURL() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getUserName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Null ordering is not reported, so callers that sort result rows cannot learn from here where
     * nulls fall.
     */
    public boolean nullsAreSortedHigh() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean nullsAreSortedLow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean nullsAreSortedAtStart() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean nullsAreSortedAtEnd() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getDatabaseProductName throws while getDatabaseProductVersion works, so callers that ask for
     * both get an exception on the name.
     */
    public String getDatabaseProductName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getDriverName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Whether the server keeps data in local files is not reported either way.
     */
    public boolean usesLocalFiles() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean usesLocalFilePerTable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * None of the identifier case questions is answered, so callers cannot learn from here how the
     * table names passed to getTables are matched.
     */
    public boolean supportsMixedCaseIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean storesUpperCaseIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean storesLowerCaseIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean storesMixedCaseIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * With no identifier quote string reported, callers must know the server's quoting on their
     * own.
     */
    public String getIdentifierQuoteString() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getSQLKeywords() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getNumericFunctions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getStringFunctions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getSystemFunctions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getTimeDateFunctions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getSearchStringEscape throws, so callers cannot learn from here how to escape the wildcard
     * characters in the patterns that getTables takes.
     */
    public String getSearchStringEscape() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getExtraNameCharacters() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Support for ALTER TABLE and for column aliasing is not reported.
     */
    public boolean supportsAlterTableWithAddColumn() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsAlterTableWithDropColumn() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsColumnAliasing() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean nullPlusNonNullIsNull() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsConvert() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsConvert( int p_fromType, int p_toType ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsTableCorrelationNames() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsDifferentTableCorrelationNames() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsExpressionsInOrderBy() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsOrderByUnrelated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * SQL grammar support is not described, from these GROUP BY questions through the outer join
     * questions below.
     */
    public boolean supportsGroupBy() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsGroupByUnrelated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsGroupByBeyondSelect() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsLikeEscapeClause() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Multiple result sets and multiple transactions are not reported; the connection offers no
     * transaction calls at all.
     */
    public boolean supportsMultipleResultSets() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsMultipleTransactions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsNonNullableColumns() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsMinimumSQLGrammar() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsCoreSQLGrammar() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsExtendedSQLGrammar() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsANSI92EntryLevelSQL() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsANSI92IntermediateSQL() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsANSI92FullSQL() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsIntegrityEnhancementFacility() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsOuterJoins() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsFullOuterJoins() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsLimitedOuterJoins() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getSchemaTerm throws even though getSchemas above lists the client's databases, so callers
     * get no name for that level.
     */
    public String getSchemaTerm() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getProcedureTerm() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getCatalogTerm() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isCatalogAtStart() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public String getCatalogSeparator() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Whether schema and catalog names are accepted in data manipulation, procedure calls or
     * definitions is not reported.
     */
    public boolean supportsSchemasInDataManipulation() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSchemasInProcedureCalls() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSchemasInTableDefinitions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSchemasInIndexDefinitions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsCatalogsInDataManipulation() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsCatalogsInProcedureCalls() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsCatalogsInTableDefinitions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Positioned updates and deletes, SELECT FOR UPDATE and stored procedures are not reported;
     * prepareCall on the connection throws as well.
     */
    public boolean supportsPositionedDelete() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsPositionedUpdate() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSelectForUpdate() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsStoredProcedures() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Subquery support is not reported in any form.
     */
    public boolean supportsSubqueriesInComparisons() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSubqueriesInExists() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSubqueriesInIns() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsSubqueriesInQuantifieds() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsCorrelatedSubqueries() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * UNION support is not reported.
     */
    public boolean supportsUnion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsUnionAll() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Behaviour of cursors and statements across commit or rollback is not reported, in line with
     * commit and rollback throwing on the connection.
     */
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * None of the size limits is reported, so no maximum length is given for the names passed to
     * getTables.
     */
    public int getMaxBinaryLiteralLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxCharLiteralLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxColumnNameLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxColumnsInGroupBy() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxColumnsInIndex() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxColumnsInOrderBy() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxColumnsInSelect() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxColumnsInTable() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * No maximum is reported, and lockConnection in the client opens a new pooled connection
     * whenever its free list is empty, with no count kept.
     */
    public int getMaxConnections() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxCursorNameLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxIndexLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxSchemaNameLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxProcedureNameLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxCatalogNameLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxRowSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxStatementLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * No maximum is reported, and the client connection adds every created statement to its list
     * with no cap.
     */
    public int getMaxStatements() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxTableNameLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxTablesInSelect() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getMaxUserNameLength() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getDefaultTransactionIsolation() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Transaction questions throw, in line with commit, rollback and setTransactionIsolation
     * throwing on the connection.
     */
    public boolean supportsTransactions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsTransactionIsolationLevel( int p_level ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Only tables and schemas are listed. Procedures, catalogs, table types, columns, privileges,
     * keys and type info all throw.
     */
    public ResultSet getProcedures( String p_catalog, String p_schemaPattern, String p_procedureNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getProcedureColumns( String p_catalog, String p_schemaPattern, String p_procedureNamePattern, String p_columnNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getCatalogs throws, so the catalog argument of getTables cannot be taken from a list given
     * here.
     */
    public ResultSet getCatalogs() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getTableTypes throws, so the values that are valid in the type filter of getTables are not
     * listed here.
     */
    public ResultSet getTableTypes() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * getColumns throws, so column names cannot be found through metadata.
     */
    public ResultSet getColumns( String p_catalog, String p_schemaPattern, String p_tableNamePattern, String p_columnNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getColumnPrivileges( String p_catalog, String p_schema, String p_table, String p_columnNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getTablePrivileges( String p_catalog, String p_schemaPattern, String p_tableNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getBestRowIdentifier( String p_catalog, String p_schema, String p_table, int p_scope, boolean p_nullable ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getVersionColumns( String p_catalog, String p_schema, String p_table ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Primary, imported and exported keys and cross references are not listed.
     */
    public ResultSet getPrimaryKeys( String p_catalog, String p_schema, String p_table ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getImportedKeys( String p_catalog, String p_schema, String p_table ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getExportedKeys( String p_catalog, String p_schema, String p_table ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getCrossReference( String p_parentCatalog, String p_parentSchema, String p_parentTable, String p_foreignCatalog, String p_foreignSchema, String p_foreignTable ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getTypeInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getIndexInfo( String p_catalog, String p_schema, String p_table, boolean p_unique, boolean p_approximate ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * supportsResultSetType and supportsResultSetConcurrency throw even though createStatement on
     * the connection accepts any type and concurrency.
     */
    public boolean supportsResultSetType( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsResultSetConcurrency( int p_type, int p_concurrency ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Visibility and detection of updates, deletes and inserts are not reported for any result set
     * type.
     */
    public boolean ownUpdatesAreVisible( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean ownDeletesAreVisible( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean ownInsertsAreVisible( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean othersUpdatesAreVisible( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean othersDeletesAreVisible( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean othersInsertsAreVisible( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean updatesAreDetected( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean deletesAreDetected( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean insertsAreDetected( int p_type ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Batch updates are not reported either way.
     */
    public boolean supportsBatchUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getUDTs( String p_catalog, String p_schemaPattern, String p_typeNamePattern, int[] p_types ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Savepoint support is not reported, and setSavepoint on the connection throws.
     */
    public boolean supportsSavepoints() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsNamedParameters() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsMultipleOpenResults() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * supportsGetGeneratedKeys throws, matching the prepareStatement forms for generated keys on
     * the connection, which also throw.
     */
    public boolean supportsGetGeneratedKeys() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getSuperTypes( String p_catalog, String p_schemaPattern, String p_typeNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getSuperTables( String p_catalog, String p_schemaPattern, String p_tableNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getAttributes( String p_catalog, String p_schemaPattern, String p_typeNamePattern, String p_attributeNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsResultSetHoldability( int p_holdability ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Holdability is not reported, in line with the createStatement form with holdability throwing
     * on the connection.
     */
    public int getResultSetHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The numeric database versions throw; only the version string from getDatabaseProductVersion
     * is available.
     */
    public int getDatabaseMajorVersion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getDatabaseMinorVersion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The SQL state type is not reported, and OdxCLJException passes null as its SQL state,
     * carrying only the vendor code.
     */
    public int getSQLStateType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean locatorsUpdateCopy() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsStatementPooling() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * RowId lifetime is not reported.
     */
    public RowIdLifetime getRowIdLifetime() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The catalog-and-pattern form of getSchemas throws, while the no-argument getSchemas above
     * lists the client's databases with no filter.
     */
    public ResultSet getSchemas( String p_catalog, String p_schemaPattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Client info properties are not listed, just as getClientInfo and setClientInfo on the
     * connection throw.
     */
    public ResultSet getClientInfoProperties() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Functions, their columns and pseudo columns are not listed.
     */
    public ResultSet getFunctions( String p_catalog, String p_schemaPattern, String p_functionNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getFunctionColumns( String p_catalog, String p_schemaPattern, String p_functionNamePattern, String p_columnNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public ResultSet getPseudoColumns( String p_catalog, String p_schemaPattern, String p_tableNamePattern, String p_columnNamePattern ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * Whether generated keys are always returned is not reported.
     */
    public boolean generatedKeyAlwaysReturned() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * unwrap and isWrapperFor throw, so the client connection can be reached only through the
     * methods above.
     */
    public <T> T unwrap( Class<T> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor( Class<?> p_iface ) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
