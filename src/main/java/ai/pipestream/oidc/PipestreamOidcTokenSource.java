/*
 * Supplies outbound OIDC access tokens, gated by pipestream.oidc.client.enabled. When the flag is
 * false, each method yields an empty Optional and the OidcClient is never called; otherwise tokens
 * come from OidcClient.getTokens. The reactive methods return a Uni, the header form wraps the
 * token as a Bearer value, and a blocking variant waits up to a caller-given limit.
 */
package ai.pipestream.oidc;

import io.quarkus.oidc.client.OidcClient;
import io.quarkus.oidc.client.Tokens;
import io.smallrye.mutiny.Uni;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Optional;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Client-side helper for obtaining OIDC access tokens.
 */
@ApplicationScoped
public class PipestreamOidcTokenSource {

    @ConfigProperty(name = "pipestream.oidc.client.enabled", defaultValue = "false")
    boolean clientEnabled;

    @Inject
    OidcClient oidcClient;

    public boolean isEnabled() {
        return clientEnabled;
    }

    public Uni<Optional<String>> accessToken() {
        if (!clientEnabled) {
            return Uni.createFrom().item(Optional.empty());
        }
        return oidcClient.getTokens().map(tokens -> Optional.of(tokens.getAccessToken()));
    }

    public Uni<Optional<String>> authorizationHeader() {
        // Builds on accessToken, so a disabled client gives an empty Optional here too, not a bare
        // prefix.
        return accessToken().map(token -> token.map(t -> "Bearer " + t));
    }

    public Optional<String> accessTokenBlocking(Duration timeout) {
        if (!clientEnabled) {
            return Optional.empty();
        }
        // Blocks the calling thread. If tokens do not arrive within timeout, Mutiny fails the wait
        // with a timeout exception instead of returning empty.
        Tokens tokens = oidcClient.getTokens().await().atMost(timeout);
        return Optional.of(tokens.getAccessToken());
    }
}
