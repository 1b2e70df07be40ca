/*
 * Hands SmallRye Config one source of PipeStream OIDC defaults. The context is not consulted, so
 * the same fixed set is produced on every call.
 */
package ai.pipestream.oidc.config;

import io.smallrye.config.ConfigSourceContext;
import io.smallrye.config.ConfigSourceFactory;

import java.util.List;

import org.eclipse.microprofile.config.spi.ConfigSource;

public class PipestreamOidcConfigSourceFactory implements ConfigSourceFactory {

    @Override
    public Iterable<ConfigSource> getConfigSources(ConfigSourceContext context) {
        return List.of(new PipestreamOidcDefaultsConfigSource());
    }
}
