package standin;

import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.context.PropertyPlaceholderAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.MultipartAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;

import java.util.Arrays;

/**
 * Stand-in server: one program on 127.0.0.1 for the remote hosts that cannot be had here, each
 * host under its own path prefix (see README). Every host keeps its state in memory, seeded from
 * its data file under standin/ on the classpath. Only the web server's own auto-configuration is
 * used, so the stand-in starts the same way inside any module's tests.
 */
@SpringBootConfiguration
@ImportAutoConfiguration({PropertyPlaceholderAutoConfiguration.class, ServletWebServerFactoryAutoConfiguration.class,
        DispatcherServletAutoConfiguration.class, WebMvcAutoConfiguration.class,
        HttpMessageConvertersAutoConfiguration.class, JacksonAutoConfiguration.class, MultipartAutoConfiguration.class})
@ComponentScan("standin")
public class StandInServer {

    public static void main(String[] args) {
        builder().run(args);
    }

    /**
     * Starts the stand-in in-process (as the tests do), each property given as "name=value";
     * server.port=0 gives a free port, read back with {@link #port(ConfigurableApplicationContext)}.
     */
    public static ConfigurableApplicationContext start(String... properties) {
        return builder().run(Arrays.stream(properties).map(p -> "--" + p).toArray(String[]::new));
    }

    public static int port(ConfigurableApplicationContext context) {
        return Integer.parseInt(context.getEnvironment().getProperty("local.server.port"));
    }

    /**
     * Reads a host's seed data file, standin/{name}.json on the classpath.
     */
    public static JSONObject seed(String name) {
        return JSONUtil.parseObj(ResourceUtil.readUtf8Str("standin/" + name + ".json"));
    }

    private static SpringApplicationBuilder builder() {
        return new SpringApplicationBuilder(StandInServer.class)
                .properties("spring.config.name=standin", "server.address=127.0.0.1");
    }
}
