/*
 * Provides low-priority Quarkus OIDC defaults, built once in the constructor into a map that every
 * ConfigSource method reads from.
 */
package ai.pipestream.oidc.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.microprofile.config.spi.ConfigSource;

public class PipestreamOidcDefaultsConfigSource implements ConfigSource {

    private static final String NAME = "PipestreamOidcDefaults";
    /**
     * MicroProfile Config lets higher ordinals win, so 100 sits below application.properties
     * (250), environment variables and system properties, and any of them can override these
     * defaults.
     */
    private static final int ORDINAL = 100;

    private final Map<String, String> properties = new HashMap<>();

    public PipestreamOidcDefaultsConfigSource() {
        // SmallRye Config expands this expression, tying the Quarkus OIDC tenant to the pipestream
        // flag; with that flag unset it resolves to false.
        properties.put("quarkus.oidc.tenant-enabled", "${pipestream.oidc.enabled:false}");
        properties.put("quarkus.oidc.application-type", "service");
        properties.put("quarkus.oidc.roles.role-claim-path", "groups");

        // Keeps Keycloak dev services off and defers OIDC client token fetching to first use
        // rather than startup.
        properties.put("quarkus.keycloak.devservices.enabled", "false");
        properties.put("quarkus.oidc-client.early-tokens-acquisition", "false");
    }

    @Override
    public Map<String, String> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    @Override
    public Set<String> getPropertyNames() {
        return properties.keySet();
    }

    @Override
    public String getValue(String propertyName) {
        return properties.get(propertyName);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getOrdinal() {
        return ORDINAL;
    }
}
