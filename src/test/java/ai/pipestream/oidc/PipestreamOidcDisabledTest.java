/*
 * Checks the behaviour when OIDC is switched off: the guarded identity endpoint still answers
 * without a token, the merged configuration holds the expected OIDC values, and the token source
 * yields nothing from each of its accessors.
 */
package ai.pipestream.oidc;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Optional;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.junit.jupiter.api.Test;

@QuarkusTest
class PipestreamOidcDisabledTest {

    @Inject
    PipestreamOidcTokenSource tokenSource;

    @Test
    void requestWithoutTokenGetsTheDisabledIdentity() {
        // With no bearer token the request still passes the service-role check, so the identity
        // used while OIDC is off must carry pipestream-service; the body is the principal name, a
        // space, then the role set.
        given().get("/identity").then().statusCode(200).body(is("pipestream-oidc-disabled [pipestream-service]"));
    }

    @Test
    void defaultsApplyAndTheServiceSettingsWin() {
        Config config = ConfigProvider.getConfig();
        // The values are read from the merged runtime configuration, so these assertions hold only
        // if nothing later overrides them.
        assertEquals("false", config.getValue("quarkus.oidc.tenant-enabled", String.class));
        assertEquals("service", config.getValue("quarkus.oidc.application-type", String.class));
        assertEquals("groups", config.getValue("quarkus.oidc.roles.role-claim-path", String.class));
        assertEquals("false", config.getValue("quarkus.keycloak.devservices.enabled", String.class));
        // set in src/test/resources/application.properties
        assertEquals("true", config.getValue("quarkus.oidc-client.early-tokens-acquisition", String.class));
    }

    @Test
    void tokenSourceAnswersEmptyWhenTheClientIsOff() {
        assertFalse(tokenSource.isEnabled());
        // These awaits have no timeout, so the test relies on the disabled source completing on
        // its own.
        assertEquals(Optional.empty(), tokenSource.accessToken().await().indefinitely());
        assertEquals(Optional.empty(), tokenSource.authorizationHeader().await().indefinitely());
        // The blocking form takes a timeout and, with the client off, gives back an empty Optional
        // instead of throwing.
        assertEquals(Optional.empty(), tokenSource.accessTokenBlocking(Duration.ofSeconds(1)));
    }
}
