package ai.pipestream.oidc;

/**
 * Shared role constants for PipeStream OIDC.
 */
public final class PipestreamOidcRoles {

    public static final String SERVICE = "pipestream-service";

    private PipestreamOidcRoles() {
    }
}
