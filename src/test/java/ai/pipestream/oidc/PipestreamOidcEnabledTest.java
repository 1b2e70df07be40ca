/*
 * Runs the same application under the oidc-on config profile and checks that the endpoint admits
 * only a verified bearer token, using tokens obtained through the token source.
 */
package ai.pipestream.oidc;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.is;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import jakarta.inject.Inject;

import java.time.Duration;

import org.junit.jupiter.api.Test;

@QuarkusTest
@TestProfile(PipestreamOidcEnabledTest.OidcOn.class)
class PipestreamOidcEnabledTest {

    /**
     * A distinct test profile makes Quarkus start a separate application for this class with the
     * oidc-on properties active.
     */
    public static class OidcOn implements QuarkusTestProfile {
        @Override
        public String getConfigProfile() {
            return "oidc-on";
        }
    }

    @Inject
    PipestreamOidcTokenSource tokenSource;

    @Test
    void onlyAVerifiedTokenReachesTheEndpoint() {
        // A missing token and a malformed one are both rejected with 401; only a fetched token
        // succeeds, and its principal comes back as quarkus-app with the service role.
        given().get("/identity").then().statusCode(401);
        given().auth().oauth2("not-a-token").get("/identity").then().statusCode(401);
        String token = tokenSource.accessTokenBlocking(Duration.ofSeconds(10)).orElseThrow();
        given().auth().oauth2(token).get("/identity").then().statusCode(200).body(is("quarkus-app [pipestream-service]"));
    }

    @Test
    void authorizationHeaderCarriesAFetchedToken() {
        // The returned value is sent unchanged as the whole Authorization header; orElseThrow
        // fails the test if it comes back empty.
        String header = tokenSource.authorizationHeader().await().atMost(Duration.ofSeconds(10)).orElseThrow();
        given().header("Authorization", header).get("/identity").then().statusCode(200);
    }
}
