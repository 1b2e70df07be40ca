package ai.pipestream.oidc;

import io.quarkus.security.identity.SecurityIdentity;

import jakarta.annotation.security.RolesAllowed;
import jakarta.inject.Inject;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;

/**
 * Test endpoint guarded by the service role; answers with the caller's name and roles.
 */
@Path("/identity")
public class IdentityResource {

    @Inject
    SecurityIdentity identity;

    @GET
    @RolesAllowed(PipestreamOidcRoles.SERVICE)
    public String identity() {
        return identity.getPrincipal().getName() + " " + identity.getRoles();
    }
}
