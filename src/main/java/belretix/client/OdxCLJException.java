package belretix.client;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

/**
 * An error of the client library or of the server. The error code is the vendor code, so the JDBC
 * layer passes this on as the SQLException it is.
 */
public class OdxCLJException extends SQLException
{
    /**
     * The client's own errors, 25500 to 25542, with the message for that code.
     */
    public OdxCLJException( int p_code )
    {
        super( OdxCLJStatus.getErrorMessage( p_code ), null, p_code );
    }

    /**
     * An error that the native side returned, with its message in the buffer.
     */
    public OdxCLJException( byte[] p_buffer, int p_code )
    {
        super( new String( p_buffer, StandardCharsets.UTF_8 ), null, p_code );
    }
}
