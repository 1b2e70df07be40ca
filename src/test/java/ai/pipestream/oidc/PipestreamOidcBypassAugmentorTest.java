package ai.pipestream.oidc;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.is;

import io.quarkus.test.junit.QuarkusTest;

import org.junit.jupiter.api.Test;

@QuarkusTest
class PipestreamOidcBypassAugmentorTest {

    @Test
    void requestWithoutTokenGetsTheDisabledIdentityWhenOidcIsOff() {
        given().get("/identity").then().statusCode(200).body(is("pipestream-oidc-disabled [pipestream-service]"));
    }
}
