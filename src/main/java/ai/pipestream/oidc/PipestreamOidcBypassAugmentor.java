/*
 * Stands in for real authentication when pipestream.oidc.enabled is false. Quarkus runs this
 * augmentor on each built identity. It either passes that identity through unchanged or swaps it
 * for a fixed, non-anonymous principal holding one configured role, so role checks for that role
 * still pass without a token provider.
 */
package ai.pipestream.oidc;

import io.quarkus.security.identity.AuthenticationRequestContext;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.identity.SecurityIdentityAugmentor;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.smallrye.mutiny.Uni;

import jakarta.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Adds a default identity when OIDC is disabled for pipestream services.
 */
@ApplicationScoped
public class PipestreamOidcBypassAugmentor implements SecurityIdentityAugmentor {

    @ConfigProperty(name = "pipestream.oidc.enabled", defaultValue = "false")
    boolean oidcEnabled;

    /**
     * Defaults to the shared service role constant. It is only used on the disabled path, where it
     * becomes the single role of the substitute identity.
     */
    @ConfigProperty(name = "pipestream.oidc.role", defaultValue = PipestreamOidcRoles.SERVICE)
    String role;

    @Override
    public Uni<SecurityIdentity> augment(SecurityIdentity identity, AuthenticationRequestContext context) {
        if (oidcEnabled) {
            return Uni.createFrom().item(identity);
        }

        // The incoming identity, anonymous or not, is discarded rather than extended, so every
        // request sees the same principal name and role set.
        QuarkusSecurityIdentity enriched = QuarkusSecurityIdentity.builder()
                .setPrincipal(new QuarkusPrincipal("pipestream-oidc-disabled"))
                .addRole(role)
                .setAnonymous(false)
                .build();
        return Uni.createFrom().item(enriched);
    }
}
